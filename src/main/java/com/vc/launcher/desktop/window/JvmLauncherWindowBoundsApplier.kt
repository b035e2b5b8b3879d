/*
 * Sizes and centers the launcher window on the Swing event thread. It reads a fresh display
 * environment, writes the dp size to the Compose WindowState and clamps the native frame into the
 * work area.
 */
package com.vc.launcher.desktop.window

import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.window.WindowState
import java.awt.Dimension
import java.awt.Window
import javax.swing.SwingUtilities

object JvmLauncherWindowBoundsApplier {
    /** Applies bounds on the EDT, then once more on the following event-loop pass. */
    fun scheduleApply(
        window: Window,
        windowState: WindowState,
        displayEnvironment: JvmLauncherDisplayEnvironment,
    ) {
        SwingUtilities.invokeLater {
            applyNow(window, windowState, displayEnvironment)
            // Queued from inside the first pass, so it runs later and repeats the work on the
            // resulting state.
            SwingUtilities.invokeLater {
                applyNow(window, windowState, displayEnvironment)
            }
        }
    }

    fun applyNow(
        window: Window,
        windowState: WindowState,
        displayEnvironment: JvmLauncherDisplayEnvironment,
    ) {
        // Off the EDT it only requeues itself and returns.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater { applyNow(window, windowState, displayEnvironment) }
            return
        }
        // A zero minimum lets the frame shrink past a stale minimum; the new minimum is set after
        // the first clamp, and the second clamp rechecks any bounds it may have enlarged.
        window.minimumSize = Dimension(0, 0)
        val latestEnvironment = JvmLauncherWindowWorkAreaProbe.readDisplayEnvironmentForWindow(window)
        val startupBounds = latestEnvironment.resolveStartupBounds(window)
        windowState.size = DpSize(startupBounds.startupWidthDp, startupBounds.startupHeightDp)
        JvmLauncherWindowBoundsClamper.fitAndCenterOuterFrame(window, latestEnvironment.outerWorkArea)
        window.minimumSize =
            Dimension(
                startupBounds.minimumWidthPx,
                startupBounds.minimumHeightPx,
            )
        JvmLauncherWindowBoundsClamper.fitAndCenterOuterFrame(window, latestEnvironment.outerWorkArea)
    }
}
