/*
 * Starts Koin, then runs a Compose desktop application with one main window and a tray icon. The
 * tray's open action goes through the reveal coordinator, which works on the bridge that the
 * window attaches itself to. The window's first size comes from the primary display, read before
 * the window exists. Once the window is created, its bounds are fitted to its real display and
 * fitted again whenever that display changes. The content is a scaffold whose snackbar host uses
 * the SnackbarHostState held in Koin.
 */
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.ApplicationScope
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.WindowPosition
import androidx.compose.ui.window.application
import androidx.compose.ui.window.isTraySupported
import androidx.compose.ui.window.rememberWindowState
import com.vc.launcher.desktop.tray.JvmLauncherComposeTray
import com.vc.launcher.desktop.tray.JvmLauncherTrayWindowBridge
import com.vc.launcher.desktop.tray.JvmLauncherWindowRevealCoordinator
import com.vc.launcher.desktop.window.JvmLauncherMainWindowHandleRegistry
import com.vc.launcher.desktop.window.JvmLauncherWindowBoundsApplier
import com.vc.launcher.desktop.window.JvmLauncherWindowWorkAreaProbe
import com.vc.launcher.desktop.window.rememberJvmLauncherDisplayEnvironment
import di.startKoin
import org.koin.core.context.GlobalContext

fun main() {
    // This must run before application, because the composable reads SnackbarHostState from
    // GlobalContext, and GlobalContext.get() throws if Koin has not been started.
    startKoin()
    application {
        LordeNixApplication()
    }
}

/** The main window and the tray icon; Koin must already be started. */
@Composable
fun ApplicationScope.LordeNixApplication() {
    val trayWindowBridge = remember { JvmLauncherTrayWindowBridge() }
    val revealCoordinator = remember { JvmLauncherWindowRevealCoordinator(trayWindowBridge) }
    // This drives the Window's visible flag: closing sets it false where a tray exists, and the
    // tray's open action sets it true again.
    var isWindowVisible by remember { mutableStateOf(true) }

    JvmLauncherComposeTray(
        isIntegrationEnabled = true,
        onOpenLauncher = { revealCoordinator.reveal { isWindowVisible = true } },
        onExitApplication = ::exitApplication,
    )

    // The display is read once, before any window exists, so it can only describe the primary
    // display; remember keeps recomposition from reading it again.
    val startupEnvironment = remember { JvmLauncherWindowWorkAreaProbe.readPrimaryDisplayEnvironment() }
    val startupBounds = remember { startupEnvironment.resolveStartupBoundsBeforeWindow() }
    val windowState =
        rememberWindowState(
            size = DpSize(startupBounds.startupWidthDp, startupBounds.startupHeightDp),
            position = WindowPosition(Alignment.Center),
        )
    Window(
        // Closing hides the window while the tray can bring it back.
        onCloseRequest = { if (isTraySupported) isWindowVisible = false else exitApplication() },
        state = windowState,
        visible = isWindowVisible,
        title = "LordeNix",
    ) {
        // The effect is keyed on window, so a new window object gets the bridge, the handle
        // provider and the bounds set again, after onDispose has cleared the old attachment.
        DisposableEffect(window) {
            trayWindowBridge.attach(window)
            JvmLauncherMainWindowHandleRegistry.installProvider(trayWindowBridge::resolveAttachedWindowHandleOrNull)
            JvmLauncherWindowBoundsApplier.scheduleApply(window, windowState, startupEnvironment)
            onDispose { trayWindowBridge.clear() }
        }
        rememberJvmLauncherDisplayEnvironment(
            window,
            onEnvironmentChanged = { JvmLauncherWindowBoundsApplier.scheduleApply(window, windowState, it) },
        )

        val snackbarHostState = remember { GlobalContext.get().get<SnackbarHostState>() }
        Scaffold(snackbarHost = { SnackbarHost(snackbarHostState) }) { contentPadding ->
            Text("LordeNix", Modifier.padding(contentPadding).padding(24.dp))
        }
    }
}
