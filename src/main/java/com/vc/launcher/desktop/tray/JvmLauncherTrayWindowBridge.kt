/*
 * Keeps the attached launcher window in an atomic reference so any thread can resolve its native
 * handle or queue its activation on the Swing event thread; both return quietly when nothing is
 * attached.
 */
package com.vc.launcher.desktop.tray

import androidx.compose.ui.awt.ComposeWindow
import com.vc.launcher.desktop.window.JvmPrimaryWindowSurfaceActivator
import com.vc.launcher.process.windows.JvmAwtWindowNativeHandleResolver
import java.util.concurrent.atomic.AtomicReference
import javax.swing.SwingUtilities

/**
 * Attaches the launcher [ComposeWindow] and exposes native window handle resolution and activation.
 */
class JvmLauncherTrayWindowBridge {
    private val windowRef = AtomicReference<ComposeWindow?>(null)

    fun attach(window: ComposeWindow) {
        windowRef.set(window)
    }

    fun clear() {
        windowRef.set(null)
    }

    fun resolveAttachedWindowHandleOrNull(): Long? {
        val window = windowRef.get() ?: return null
        return JvmAwtWindowNativeHandleResolver.resolveOrNull(window)
    }

    fun scheduleActivateOnEdt() {
        SwingUtilities.invokeLater {
            // Reads the reference when the task runs, so a clear or re-attach made before then
            // wins.
            val window = windowRef.get() ?: return@invokeLater
            JvmPrimaryWindowSurfaceActivator.activatePrimaryWindowSurface(window)
        }
    }
}
