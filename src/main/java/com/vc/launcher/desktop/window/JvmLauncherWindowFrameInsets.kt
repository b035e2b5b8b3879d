package com.vc.launcher.desktop.window

import com.vc.launcher.ui.layout.FrameInsetsPx
import java.awt.Window

/** Native frame insets of a showing window; [FrameInsetsPx.NONE] otherwise. */
fun Window.frameInsetsPx(): FrameInsetsPx =
    if (isShowing) {
        FrameInsetsPx(
            top = insets.top,
            left = insets.left,
            bottom = insets.bottom,
            right = insets.right,
        )
    } else {
        // Hidden windows report no insets, so sizing treats the frame as zero-width.
        FrameInsetsPx.NONE
    }
