/*
 * Derives a window's first size in dp and its minimum size in device pixels from a requested size,
 * a work area and a display density.
 */
package com.vc.launcher.ui.layout

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

/**
 * The startup size is in dp, for Compose's window size; the minimum is in pixels, which
 * WindowBoundsTest compares with the AWT frame's minimumSize.
 */
data class LordeNixWindowStartupBoundsResult(
    val startupWidthDp: Dp,
    val startupHeightDp: Dp,
    val minimumWidthPx: Int,
    val minimumHeightPx: Int,
)

/**
 * For example, 1200x820 dp on a 2000x1080 work area at density 2 gives 1000x540 dp. The minimum is
 * 1600x1080, because 600 dp would be 1200 px.
 */
object LordeNixWindowStartupBounds {
    private const val MINIMUM_WIDTH_DP: Float = 800f
    private const val MINIMUM_HEIGHT_DP: Float = 600f

    /**
     * The asked size, cut on each side to what [workArea] holds at [density]; the minimum size is
     * 800x600 dp, never more than the work area.
     */
    fun resolve(
        widthDp: Float,
        heightDp: Float,
        workArea: WorkAreaPx,
        density: Float,
    ): LordeNixWindowStartupBoundsResult =
        LordeNixWindowStartupBoundsResult(
            startupWidthDp = widthDp.coerceAtMost(workArea.width / density).dp,
            startupHeightDp = heightDp.coerceAtMost(workArea.height / density).dp,
            minimumWidthPx = (MINIMUM_WIDTH_DP * density).roundToInt().coerceAtMost(workArea.width),
            minimumHeightPx = (MINIMUM_HEIGHT_DP * density).roundToInt().coerceAtMost(workArea.height),
        )
}
