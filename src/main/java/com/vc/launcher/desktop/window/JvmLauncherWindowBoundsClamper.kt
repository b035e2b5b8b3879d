/*
 * Shrinks a window's outer bounds to fit the work area and then centers it there. The top-left
 * corner stays inside the area even when the frame is still larger than it.
 */
package com.vc.launcher.desktop.window

import com.vc.launcher.ui.layout.WorkAreaPx
import java.awt.Window
import kotlin.math.max

/** Keeps the native frame (including title bar) inside [WorkAreaPx], shrinking and centering it as needed. */
object JvmLauncherWindowBoundsClamper {
    fun fitAndCenterOuterFrame(
        window: Window,
        outerWorkArea: WorkAreaPx,
    ) {
        // Flooring at 1 keeps the cap positive for a zero or negative area.
        val maxWidth = outerWorkArea.width.coerceAtLeast(1)
        val maxHeight = outerWorkArea.height.coerceAtLeast(1)
        var width = window.bounds.width
        var height = window.bounds.height
        if (width > maxWidth || height > maxHeight) {
            width = width.coerceAtMost(maxWidth)
            height = height.coerceAtMost(maxHeight)
            window.setSize(width, height)
        }
        val frameBounds = window.bounds
        val centeredX = outerWorkArea.x + (outerWorkArea.width - frameBounds.width) / 2
        val centeredY = outerWorkArea.y + (outerWorkArea.height - frameBounds.height) / 2
        val maxX = outerWorkArea.x + outerWorkArea.width - frameBounds.width
        val maxY = outerWorkArea.y + outerWorkArea.height - frameBounds.height
        // Example: an area at x 0 and 1920 wide with a 1000-wide frame gives centered 460 within
        // 0..920; a 2000-wide frame gives centered -40 and maxX -80, so max lifts the upper bound
        // to 0 and X becomes 0.
        val newX = centeredX.coerceIn(outerWorkArea.x, max(outerWorkArea.x, maxX))
        val newY = centeredY.coerceIn(outerWorkArea.y, max(outerWorkArea.y, maxY))
        if (frameBounds.x != newX || frameBounds.y != newY) {
            window.setLocation(newX, newY)
        }
    }
}
