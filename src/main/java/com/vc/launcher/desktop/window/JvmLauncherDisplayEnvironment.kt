/*
 * Carries the monitor work area and density used to size the launcher at startup. It resolves a
 * fixed 1200 by 820 dp request against them, either before a window exists or from a live window.
 */
package com.vc.launcher.desktop.window

import com.vc.launcher.ui.layout.LordeNixWindowStartupBounds
import com.vc.launcher.ui.layout.LordeNixWindowStartupBoundsResult
import com.vc.launcher.ui.layout.WorkAreaPx
import com.vc.launcher.ui.layout.clientWorkArea
import java.awt.Window

/** Snapshot of the outer work area and display density used for startup sizing. */
data class JvmLauncherDisplayEnvironment(
    val outerWorkArea: WorkAreaPx,
    val density: Float,
) {
    /**
     * Equal strings mean an equal work area and density.
     */
    fun layoutFingerprint(): String =
        "${outerWorkArea.x},${outerWorkArea.y},${outerWorkArea.width},${outerWorkArea.height}@$density"

    /**
     * Frame insets are taken off the outer area before resolving; a window that is not yet showing
     * contributes FrameInsetsPx.NONE.
     */
    fun resolveStartupBounds(window: Window): LordeNixWindowStartupBoundsResult =
        LordeNixWindowStartupBounds.resolve(
            widthDp = 1200f,
            heightDp = 820f,
            workArea = clientWorkArea(outerWorkArea, window.frameInsetsPx()),
            density = density,
        )

    fun resolveStartupBoundsBeforeWindow(): LordeNixWindowStartupBoundsResult =
        LordeNixWindowStartupBounds.resolve(
            widthDp = 1200f,
            heightDp = 820f,
            workArea = outerWorkArea,
            density = density,
        )
}
