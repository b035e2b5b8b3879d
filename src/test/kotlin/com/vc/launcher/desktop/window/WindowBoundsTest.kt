/*
 * Covers window sizing from plain arithmetic up to a live display: startup bounds, client work
 * area, frame shrinking and centring, the applier on a real frame, when display changes are
 * reported, and how surface presence follows hiding and iconifying. The display-change test
 * resizes the X screen with the xrandr command and restores it afterwards. It therefore needs an X
 * server that allows this.
 */
package com.vc.launcher.desktop.window

import androidx.compose.ui.awt.ComposeWindow
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.WindowState
import com.vc.launcher.desktop.lifecycle.rememberJvmLauncherWindowSurfacePresentState
import com.vc.launcher.ui.layout.FrameInsetsPx
import com.vc.launcher.ui.layout.LordeNixWindowStartupBounds
import com.vc.launcher.ui.layout.LordeNixWindowStartupBoundsResult
import com.vc.launcher.ui.layout.WorkAreaPx
import com.vc.launcher.ui.layout.clientWorkArea
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test
import utils.runOnUiThread
import utils.waitUntil
import java.awt.Dimension
import java.awt.Frame
import java.awt.GraphicsEnvironment
import java.awt.Rectangle
import java.awt.event.WindowEvent
import java.util.concurrent.CopyOnWriteArrayList

class WindowBoundsTest {
    @Test
    fun startupBoundsFitTheWorkAreaAndDensity() {
        // Every case asks for 1200x820 dp; only the work area and the density vary.
        fun resolve(width: Int, height: Int, density: Float) =
            LordeNixWindowStartupBounds.resolve(1200f, 820f, WorkAreaPx(0, 0, width, height), density)

        assertEquals(LordeNixWindowStartupBoundsResult(1200.dp, 820.dp, 800, 600), resolve(2560, 1400, 1f))
        // The area is smaller than the request, so the startup size is cut to 1024x700, while the
        // 800x600 minimum still fits.
        assertEquals(LordeNixWindowStartupBoundsResult(1024.dp, 700.dp, 800, 600), resolve(1024, 700, 1f))
        // At density 2 the area holds 1000x540 dp; the minimum would be 1600x1200 px, and its
        // height is capped to 1080.
        assertEquals(LordeNixWindowStartupBoundsResult(1000.dp, 540.dp, 1600, 1080), resolve(2000, 1080, 2f))
    }

    @Test
    fun clientWorkAreaTakesOffTheFrameInsets() {
        val outer = WorkAreaPx(10, 20, 1000, 800)
        // x and y move by the left and top insets; width loses 4 + 4 and height loses 30 + 4.
        assertEquals(WorkAreaPx(14, 50, 992, 766), clientWorkArea(outer, FrameInsetsPx(top = 30, left = 4, bottom = 4, right = 4)))
        assertEquals(outer, clientWorkArea(outer, FrameInsetsPx.NONE))
    }

    @Test
    fun clamperShrinksAndCentresTheFrame() {
        val frame = Frame()
        val workArea = WorkAreaPx(100, 50, 800, 600)
        frame.setBounds(0, 0, 1000, 700)
        JvmLauncherWindowBoundsClamper.fitAndCenterOuterFrame(frame, workArea)
        // Too large on both axes, the frame is shrunk to the work area and placed at its origin.
        assertEquals(Rectangle(100, 50, 800, 600), frame.bounds)

        frame.setBounds(0, 0, 400, 300)
        JvmLauncherWindowBoundsClamper.fitAndCenterOuterFrame(frame, workArea)
        // A fitting 400x300 frame is centred: x = 100 + (800 - 400) / 2 = 300, and y = 50 + (600 -
        // 300) / 2 = 200.
        assertEquals(Rectangle(300, 200, 400, 300), frame.bounds)
        frame.dispose()
    }

    @Test
    fun applierSizesTheWindowInsideTheWorkArea() {
        val frame = runOnUiThread { Frame().apply { setBounds(0, 0, 5000, 5000) } }
        val windowState = WindowState()
        val environment = JvmLauncherWindowWorkAreaProbe.readPrimaryDisplayEnvironment()
        JvmLauncherWindowBoundsApplier.scheduleApply(frame, windowState, environment)
        // Two empty round trips through the UI thread let work that scheduleApply queued there
        // finish before the checks.
        runOnUiThread {}
        runOnUiThread {}

        val workArea = GraphicsEnvironment.getLocalGraphicsEnvironment().maximumWindowBounds
        val expected = environment.resolveStartupBoundsBeforeWindow()
        assertEquals(DpSize(expected.startupWidthDp, expected.startupHeightDp), windowState.size)
        assertEquals(Dimension(expected.minimumWidthPx, expected.minimumHeightPx), frame.minimumSize)
        // Starting at 5000x5000, the frame must end inside the display's maximum window bounds.
        assert(workArea.contains(frame.bounds)) { "${frame.bounds} outside $workArea" }
        runOnUiThread { frame.dispose() }
    }

    @Test
    fun displayEnvironmentReportsOnlyAChangedLayout() {
        val reported = CopyOnWriteArrayList<JvmLauncherDisplayEnvironment>()
        val window =
            runOnUiThread {
                ComposeWindow().apply {
                    setContent { rememberJvmLauncherDisplayEnvironment(this@apply) { reported += it } }
                    setBounds(0, 0, 400, 300)
                    isVisible = true
                }
            }
        val screen = runOnUiThread { GraphicsEnvironment.getLocalGraphicsEnvironment().maximumWindowBounds }
        runOnUiThread { window.setLocation(20, 20) }
        runOnUiThread {}
        // A move on an unchanged display must report nothing.
        assertEquals(emptyList<JvmLauncherDisplayEnvironment>(), reported)

        // The display shrinks under the window, as when a monitor's resolution is lowered.
        fun resizeScreen(size: String) = ProcessBuilder("xrandr", "--fb", size).inheritIO().start().waitFor()
        resizeScreen("900x700")
        try {
            // This waits until the probe itself sees the new width before moving the window.
            waitUntil { JvmLauncherWindowWorkAreaProbe.readDisplayEnvironmentForWindow(window).outerWorkArea.width == 900 }
            runOnUiThread { window.setLocation(40, 40) }
            waitUntil { reported.isNotEmpty() }
            // There must be exactly one report, carrying the shrunk outer work area.
            assertEquals(listOf(WorkAreaPx(0, 0, 900, 700)), reported.map { it.outerWorkArea })
        } finally {
            // Restores the size read before the resize, even when an assertion has failed.
            resizeScreen("${screen.width}x${screen.height}")
            runOnUiThread { window.dispose() }
        }
    }

    @Test
    fun surfacePresenceFollowsHideAndIconify() {
        var present: androidx.compose.runtime.MutableState<Boolean>? = null
        val window =
            runOnUiThread {
                ComposeWindow().apply {
                    setContent { present = rememberJvmLauncherWindowSurfacePresentState(this@apply) }
                    setSize(400, 300)
                    isVisible = true
                }
            }
        waitUntil { present?.value == true }

        runOnUiThread {
            window.extendedState = Frame.ICONIFIED
            window.dispatchEvent(WindowEvent(window, WindowEvent.WINDOW_ICONIFIED))
        }
        // This is checked without waiting, so presence must drop during the event dispatch itself.
        assertFalse(present!!.value)
        runOnUiThread {
            window.extendedState = Frame.NORMAL
            window.dispatchEvent(WindowEvent(window, WindowEvent.WINDOW_DEICONIFIED))
        }
        waitUntil { present!!.value }

        runOnUiThread { window.isVisible = false }
        // Hiding the window must also clear presence.
        waitUntil { !present!!.value }
        runOnUiThread { window.dispose() }
    }
}
