package com.vc.launcher.desktop.window

import java.awt.Frame
import java.awt.Window

/**
 * Visibility rules for the main launcher surface.
 *
 * - A window with [Window.isVisible]=false is absent.
 * - A frame with [Frame.ICONIFIED] set is absent.
 */
object JvmLauncherWindowSurfacePolicy {
    /** True when the window is visible and not iconified. */
    fun isPresent(window: Window): Boolean {
        if (!window.isVisible) {
            return false
        }
        // Only Frames can be iconified. Only the ICONIFIED bit is tested, so other state bits do
        // not matter.
        if (window is Frame && (window.extendedState and Frame.ICONIFIED) != 0) {
            return false
        }
        return true
    }
}
