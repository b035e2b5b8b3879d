/*
 * Keeps a Compose boolean state in step with JvmLauncherWindowSurfacePolicy.isPresent for one
 * window. The state is created once per window with the policy's current answer. A
 * DisposableEffect then attaches a window listener and a hierarchy listener to that window, and
 * each listener re-reads the policy and writes into the same state. The listeners are detached
 * when the effect leaves the composition or the window changes.
 */
package com.vc.launcher.desktop.lifecycle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.awt.ComposeWindow
import com.vc.launcher.desktop.window.JvmLauncherWindowSurfacePolicy
import java.awt.event.HierarchyListener
import java.awt.event.WindowAdapter
import java.awt.event.WindowEvent

/**
 * Хранит признак присутствия поверхности окна по [JvmLauncherWindowSurfacePolicy.isPresent].
 *
 * Значение перечитывается при свёртывании/развёртывании и активации/деактивации окна,
 * а также при изменениях иерархии AWT-компонента.
 */
@Composable
public fun rememberJvmLauncherWindowSurfacePresentState(
    composeWindow: ComposeWindow,
): MutableState<Boolean> {
    // Keyed on composeWindow, so passing a different window discards the old state and starts a
    // new one from that window's current value.
    val surfacePresentState =
        remember(composeWindow) {
            mutableStateOf(
                JvmLauncherWindowSurfacePolicy.isPresent(window = composeWindow),
            )
        }

    DisposableEffect(composeWindow) {
        fun syncSurfacePresentFromWindow() {
            // Assigning through value lets composables that read it recompose, and the default
            // structural equality means writing an unchanged Boolean triggers nothing.
            surfacePresentState.value =
                JvmLauncherWindowSurfacePolicy.isPresent(window = composeWindow)
        }

        // Iconify, deiconify, activation and deactivation all run the same re-read, so the
        // handlers differ only in which event starts it.
        val surfacePresentWindowListener =
            object : WindowAdapter() {
                override fun windowIconified(event: WindowEvent?) {
                    syncSurfacePresentFromWindow()
                }

                override fun windowDeiconified(event: WindowEvent?) {
                    syncSurfacePresentFromWindow()
                }

                override fun windowActivated(event: WindowEvent?) {
                    syncSurfacePresentFromWindow()
                }

                override fun windowDeactivated(event: WindowEvent?) {
                    syncSurfacePresentFromWindow()
                }
            }
        val surfacePresentHierarchyListener =
            HierarchyListener {
                syncSurfacePresentFromWindow()
            }
        composeWindow.addWindowListener(surfacePresentWindowListener)
        composeWindow.addHierarchyListener(surfacePresentHierarchyListener)
        // Re-reading after both listeners are attached covers any change between the initial
        // remember and registration, when no listener was yet in place.
        syncSurfacePresentFromWindow()
        // Removes the exact listener instances added above; without this, a discarded window would
        // keep writing into state nobody reads.
        onDispose {
            composeWindow.removeWindowListener(surfacePresentWindowListener)
            composeWindow.removeHierarchyListener(surfacePresentHierarchyListener)
        }
    }

    return surfacePresentState
}
