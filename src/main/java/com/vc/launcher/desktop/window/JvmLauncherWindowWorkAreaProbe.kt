/*
 * Reads the usable screen area and pixel scale from AWT, either for the primary display or for the
 * display a given window is on, and packs them into WorkAreaPx and JvmLauncherDisplayEnvironment
 * values. The primary readers use the local GraphicsEnvironment's default device, while the window
 * readers use the window's own graphics configuration. No state is kept, so every call queries AWT
 * again.
 */
package com.vc.launcher.desktop.window

import com.vc.launcher.ui.layout.WorkAreaPx
import java.awt.GraphicsEnvironment
import java.awt.Toolkit
import java.awt.Window

object JvmLauncherWindowWorkAreaProbe {
    fun readPrimaryDisplayEnvironment(): JvmLauncherDisplayEnvironment =
        JvmLauncherDisplayEnvironment(
            outerWorkArea = readPrimaryWorkArea(),
            density = readPrimaryScreenDensity()
        )

    fun readDisplayEnvironmentForWindow(window: Window): JvmLauncherDisplayEnvironment =
        JvmLauncherDisplayEnvironment(
            outerWorkArea = readWorkAreaForWindow(window),
            density = readDensityForWindow(window)
        )

    fun readPrimaryWorkArea(): WorkAreaPx {
        val graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment()
        val maximumBounds = graphicsEnvironment.maximumWindowBounds
        return WorkAreaPx(
            x = maximumBounds.x,
            y = maximumBounds.y,
            width = maximumBounds.width,
            height = maximumBounds.height
        )
    }

    fun readWorkAreaForWindow(window: Window): WorkAreaPx {
        val graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment()
        val graphicsConfiguration = window.graphicsConfiguration
        val bounds =
            if (graphicsConfiguration.device == graphicsEnvironment.defaultScreenDevice) {
                graphicsEnvironment.maximumWindowBounds
            } else {
                // Non-primary screen: subtract the screen insets (taskbars, docks) from the device bounds.
                val deviceBounds = graphicsConfiguration.bounds
                // Example: a device at x=1920 with width 2560 and a 40 px left inset gives x=1960
                // and width 2520.
                val insets = Toolkit.getDefaultToolkit().getScreenInsets(graphicsConfiguration)
                java.awt.Rectangle(
                    deviceBounds.x + insets.left,
                    deviceBounds.y + insets.top,
                    deviceBounds.width - insets.left - insets.right,
                    deviceBounds.height - insets.top - insets.bottom
                )
            }
        return WorkAreaPx(
            x = bounds.x,
            y = bounds.y,
            width = bounds.width,
            height = bounds.height
        )
    }

    /**
     * Only the horizontal scale is read, for example 1.5 at 150% scaling. The clamp keeps the
     * result at 0.01 or above even when the transform reports zero or a negative scale.
     */
    fun readPrimaryScreenDensity(): Float {
        return GraphicsEnvironment.getLocalGraphicsEnvironment()
            .defaultScreenDevice
            .defaultConfiguration
            .defaultTransform
            .scaleX
            .toFloat()
            .coerceAtLeast(0.01f)
    }

    /**
     * Reads the scale of the screen the window is on, so the density follows the window when it
     * moves between monitors of different scaling.
     */
    fun readDensityForWindow(window: Window): Float =
        window.graphicsConfiguration
            .defaultTransform
            .scaleX
            .toFloat()
            .coerceAtLeast(0.01f)
}
