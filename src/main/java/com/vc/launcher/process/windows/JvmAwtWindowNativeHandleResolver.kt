/*
 * Turns an AWT window into its native handle as a Long through JNA, returning null instead of
 * throwing when there is no usable handle.
 */
package com.vc.launcher.process.windows

import com.sun.jna.Native
import java.awt.Window

/** Native handle of an AWT window: the HWND on Windows, the X11 window id on Linux. */
object JvmAwtWindowNativeHandleResolver {
    /** Null while the window is not displayable or the platform gives no handle. */
    fun resolveOrNull(window: Window): Long? {
        if (!window.isDisplayable) return null
        // JNA throws for a window without a native peer or on a headless toolkit.
        val handle = runCatching { Native.getWindowID(window) }.getOrNull() ?: return null
        // A zero handle is treated as no handle and also becomes null.
        return handle.takeIf { it != 0L }
    }
}
