/*
 * Pixel rectangles for placing windows. clientWorkArea moves the origin by the left and top insets
 * and shrinks each axis by both of its insets. For example, (10,20,1000,800) with top 30 and the
 * other sides 4 gives (14,50,992,766).
 */
package com.vc.launcher.ui.layout

/** Screen area in device pixels that a window may occupy. */
data class WorkAreaPx(
    val x: Int,
    val y: Int,
    val width: Int,
    val height: Int,
)

/** Native frame decoration thickness on each side, in device pixels. */
data class FrameInsetsPx(
    val top: Int,
    val left: Int,
    val bottom: Int,
    val right: Int,
) {
    companion object {
        /**
         * With NONE, clientWorkArea returns an area equal to its input.
         */
        val NONE: FrameInsetsPx = FrameInsetsPx(top = 0, left = 0, bottom = 0, right = 0)
    }
}

/** The part of [outerWorkArea] left for window content once the frame decorations are taken off. */
fun clientWorkArea(
    outerWorkArea: WorkAreaPx,
    frameInsets: FrameInsetsPx,
): WorkAreaPx =
    WorkAreaPx(
        x = outerWorkArea.x + frameInsets.left,
        y = outerWorkArea.y + frameInsets.top,
        width = outerWorkArea.width - frameInsets.left - frameInsets.right,
        height = outerWorkArea.height - frameInsets.top - frameInsets.bottom,
    )
