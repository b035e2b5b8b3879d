package com.vc.launcher.desktop.tray

import javax.swing.SwingUtilities

/**
 * Reveals the primary window on the AWT EDT and then schedules native activation.
 *
 * Runs immediately when already on the EDT, otherwise queues the reveal there.
 */
class JvmLauncherWindowRevealCoordinator(
    private val trayWindowBridge: JvmLauncherTrayWindowBridge,
) {
    fun reveal(onRequestShowWindow: () -> Unit) {
        val revealOnEdt =
            Runnable {
                onRequestShowWindow()
                trayWindowBridge.scheduleActivateOnEdt()
            }
        // Inline on the EDT the window shows before activation is queued; otherwise both run in
        // order on the EDT.
        if (SwingUtilities.isEventDispatchThread()) {
            revealOnEdt.run()
        } else {
            SwingUtilities.invokeLater(revealOnEdt)
        }
    }
}
