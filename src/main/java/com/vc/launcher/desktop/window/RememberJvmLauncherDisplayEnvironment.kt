/*
 * Keeps a Compose state holding the host window's display environment and refreshes it whenever
 * AWT reports something that could change the layout. An initial reading comes from
 * JvmLauncherWindowWorkAreaProbe, then a DisposableEffect registers toolkit,
 * graphics-configuration, component and window listeners that all funnel into refresh, which runs
 * the probe on the event dispatch thread. publish compares layout fingerprints, so only a changed
 * layout updates state and invokes the callback. Listeners are removed in onDispose, and the
 * effect restarts when the window argument changes.
 */
package com.vc.launcher.desktop.window

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState

import java.awt.Toolkit
import java.awt.Window
import java.awt.event.ComponentAdapter
import java.awt.event.ComponentEvent
import java.awt.event.WindowAdapter
import java.awt.event.WindowEvent
import java.beans.PropertyChangeListener

import javax.swing.SwingUtilities

/** Toolkit property names that report a change of the display environment. */
private val DISPLAY_ENVIRONMENT_TOOLKIT_PROPERTY_NAMES =
    setOf(
        "displayChanged",
        "desktop",
        "graphicsEnvironment",
    )

/**
 * Watches the display environment of the host Compose [Window].
 *
 * Listens to the window's `graphicsConfiguration`, moves, resizes and activation, together with
 * the Toolkit's desktop and OS device settings.
 */
@Composable
fun rememberJvmLauncherDisplayEnvironment(
        window: Window,
        onEnvironmentChanged: (JvmLauncherDisplayEnvironment) -> Unit = {},
): JvmLauncherDisplayEnvironment {
    // Keyed on window so a different window gets a fresh reading instead of keeping the previous
    // window's state.
    val environment = remember(window) {
        mutableStateOf(JvmLauncherWindowWorkAreaProbe.readDisplayEnvironmentForWindow(window))
    }
    // Lets the long-lived listeners call the latest callback without being re-registered on every
    // recomposition.
    val onEnvironmentChangedUpdated = rememberUpdatedState(onEnvironmentChanged)

    DisposableEffect(window) {
        // Seeded from the initial reading so an event that yields the same layout publishes
        // nothing; this variable is reset each time the effect restarts.
        var lastFingerprint = environment.value.layoutFingerprint()

        // Updates state and notifies only when the layout fingerprint changes.
        fun publish(next: JvmLauncherDisplayEnvironment) {
            val nextFingerprint = next.layoutFingerprint()
            if (nextFingerprint == lastFingerprint) return
            lastFingerprint = nextFingerprint
            environment.value = next
            onEnvironmentChangedUpdated.value(next)
        }

        fun refreshOnEdt() {
            publish(JvmLauncherWindowWorkAreaProbe.readDisplayEnvironmentForWindow(window))
        }

        fun refresh() {
            // Probing and state writes happen on the event dispatch thread; calls from any other
            // thread are queued with invokeLater.
            if (SwingUtilities.isEventDispatchThread()) {
                refreshOnEdt()
            } else {
                SwingUtilities.invokeLater(::refreshOnEdt)
            }
        }

        val toolkit = Toolkit.getDefaultToolkit()

        val toolkitListener =
            PropertyChangeListener {
                refresh()
            }
        val graphicsConfigListener =
            PropertyChangeListener {
                refresh()
            }
        val componentListener =
            object : ComponentAdapter() {
                override fun componentResized(event: ComponentEvent?) {
                    refresh()
                }

                override fun componentMoved(event: ComponentEvent?) {
                    refresh()
                }
            }
        // Repeated activations cost only a probe, because publish drops readings whose fingerprint
        // is unchanged.
        val windowFocusListener =
            object : WindowAdapter() {
                override fun windowActivated(event: WindowEvent?) {
                    refresh()
                }
            }

        DISPLAY_ENVIRONMENT_TOOLKIT_PROPERTY_NAMES.forEach { propertyName ->
            toolkit.addPropertyChangeListener(propertyName, toolkitListener)
        }
        window.addPropertyChangeListener("graphicsConfiguration", graphicsConfigListener)
        window.addComponentListener(componentListener)
        window.addWindowListener(windowFocusListener)

        // Removal uses the same listener instances and names as registration; any left attached
        // would keep calling refresh after disposal.
        onDispose {
            DISPLAY_ENVIRONMENT_TOOLKIT_PROPERTY_NAMES.forEach { propertyName ->
                toolkit.removePropertyChangeListener(propertyName, toolkitListener)
            }
            window.removePropertyChangeListener("graphicsConfiguration", graphicsConfigListener)
            window.removeComponentListener(componentListener)
            window.removeWindowListener(windowFocusListener)
        }
    }

    // Reading value here makes the caller recompose whenever publish stores a new environment.
    return environment.value
}
