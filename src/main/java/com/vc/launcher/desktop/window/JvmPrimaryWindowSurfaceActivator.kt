/*
 * Brings a window forward for the user: it shows the window if hidden, un-minimizes it if it is a
 * Frame, then raises and focuses it.
 */
package com.vc.launcher.desktop.window

import java.awt.Frame
import java.awt.Window

object JvmPrimaryWindowSurfaceActivator {
    fun activatePrimaryWindowSurface(window: Window) {
        if (!window.isVisible) {
            window.isVisible = true
        }

        if (window is Frame) {
            val extendedState = window.extendedState
            val isIconified = (extendedState and Frame.ICONIFIED) == Frame.ICONIFIED
            if (isIconified) {
                // Clears only the ICONIFIED bit, so a window that was maximized before being
                // minimized comes back maximized.
                window.extendedState = extendedState and Frame.ICONIFIED.inv()
            }
        }

        window.toFront()
        window.requestFocus()
    }
}
