/*
 * Shows a tray icon whose primary activation and "open" menu item call the open callback, and
 * whose exit item calls the exit callback. Nothing is shown when integration is off or the
 * platform lacks tray support. The callbacks are read through rememberUpdatedState, so the tray
 * always invokes the latest lambdas.
 */
package com.vc.launcher.desktop.tray

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.window.ApplicationScope
import androidx.compose.ui.window.isTraySupported
import androidx.compose.ui.window.rememberTrayState

private const val TRAY_MENU_EXIT: String = "Выход"

@Composable
public fun ApplicationScope.JvmLauncherComposeTray(
    isIntegrationEnabled: Boolean,
    onOpenLauncher: () -> Unit,
    onExitApplication: () -> Unit,
) {
    // After this early return, the tray composable is no longer emitted.
    if (!isIntegrationEnabled || !isTraySupported) return
    // Updated-state holders let the tray's lambdas stay stable while still calling whatever
    // callback the caller passed last.
    val openLauncherUpdated = rememberUpdatedState(onOpenLauncher)
    val exitApplicationUpdated = rememberUpdatedState(onExitApplication)

    val trayState = rememberTrayState()
    // Built once and reused across recompositions, since remember has no key.
    val trayIconImage = remember { createLordeNixTrayMultiResolutionImage() }
    JvmLauncherMultiResolutionTray(
        applicationScope = this,
        trayMultiResolutionIcon = trayIconImage,
        trayState = trayState,
        tooltipText = "LordeNix",
        onPrimaryTrayActivated = { openLauncherUpdated.value() },
        menuContent = {
            Item(text = trayMenuOpenLabel(), onClick = { openLauncherUpdated.value() })
            Item(text = TRAY_MENU_EXIT, onClick = { exitApplicationUpdated.value() })
        },
    )
}

private fun trayMenuOpenLabel(): String = "Открыть LordeNix"
