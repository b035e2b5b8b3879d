/*
 * Shows an AWT tray icon whose image and tooltip follow the composable's arguments, with a popup
 * menu composed from Compose menu content. The icon and the menu are built once per composition.
 * Later arguments reach them through SideEffect and updated-state holders, not by rebuilding them.
 * On entering composition, the menu is attached and composed, the icon is added to the system
 * tray, and tray notifications are forwarded as AWT messages. Leaving composition disposes the
 * menu composition and removes the icon.
 */
package com.vc.launcher.desktop.tray

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.window.ApplicationScope
import androidx.compose.ui.window.MenuScope
import androidx.compose.ui.window.Notification
import androidx.compose.ui.window.TrayState
import androidx.compose.ui.window.setContent
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.awt.Image
import java.awt.PopupMenu
import java.awt.SystemTray
import java.awt.TrayIcon

/**
 * Tray icon like Compose's `Tray`, but the AWT [TrayIcon] gets [trayMultiResolutionIcon] as it is,
 * so the OS picks the raster variant for its tray size instead of one rasterised painter.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun JvmLauncherMultiResolutionTray(
    applicationScope: ApplicationScope,
    trayMultiResolutionIcon: Image,
    trayState: TrayState,
    tooltipText: String,
    onPrimaryTrayActivated: () -> Unit,
    menuContent: @Composable MenuScope.() -> Unit,
) {
    // The action listener is registered only once, so it reads the latest lambda from this holder
    // instead of keeping the first one.
    val primaryActionUpdated = rememberUpdatedState(onPrimaryTrayActivated)
    val menuContentUpdated = rememberUpdatedState(menuContent)
    val popupMenu = remember { PopupMenu() }
    val trayIcon =
        remember {
            TrayIcon(trayMultiResolutionIcon).apply {
                isImageAutoSize = true
                addActionListener { primaryActionUpdated.value() }
            }
        }
    SideEffect {
        // This runs after every successful recomposition; the image is compared by identity and
        // the tooltip by equality.
        if (trayIcon.image !== trayMultiResolutionIcon) trayIcon.image = trayMultiResolutionIcon
        if (trayIcon.toolTip != tooltipText) trayIcon.toolTip = tooltipText
    }

    val compositionContext = rememberCompositionContext()
    val coroutineScope = rememberCoroutineScope()
    DisposableEffect(Unit) {
        trayIcon.popupMenu = popupMenu
        // The parent composition context lets the menu content recompose together with this
        // composable.
        val menuComposition = popupMenu.setContent(compositionContext) { menuContentUpdated.value(this) }
        SystemTray.getSystemTray().add(trayIcon)
        // Collection runs in the composition's coroutine scope, so it stops when this composable
        // leaves.
        trayState.notificationFlow
            .onEach { notification -> trayIcon.displayMessage(notification.title, notification.message, notification.type.toAwt()) }
            .launchIn(coroutineScope)
        onDispose {
            menuComposition.dispose()
            SystemTray.getSystemTray().remove(trayIcon)
        }
    }
}

private fun Notification.Type.toAwt(): TrayIcon.MessageType =
    when (this) {
        Notification.Type.None -> TrayIcon.MessageType.NONE
        Notification.Type.Info -> TrayIcon.MessageType.INFO
        Notification.Type.Warning -> TrayIcon.MessageType.WARNING
        Notification.Type.Error -> TrayIcon.MessageType.ERROR
    }
