/*
 * Runs the whole application end to end. The window opens fitted to the display together with its
 * tray icon, closing hides it, and the tray's action brings it back. The menu's exit item ends the
 * application and removes the icon. The application runs on Dispatchers.Default, which leaves the
 * test thread free to poll.
 */
import androidx.compose.ui.awt.ComposeWindow
import androidx.compose.ui.window.awaitApplication
import di.startKoin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.koin.core.context.stopKoin
import utils.runOnUiThread
import utils.waitUntil
import java.awt.Dimension
import java.awt.GraphicsEnvironment
import java.awt.SystemTray
import java.awt.Window
import java.awt.event.ActionEvent
import java.awt.event.WindowEvent

class MainTest {
    @Test
    fun startOpensTheFittedWindowAndTrayThatHidesRevealsAndExits() {
        startKoin()
        try {
            runBlocking {
                val app = launch(Dispatchers.Default) { awaitApplication { LordeNixApplication() } }
                val tray = SystemTray.getSystemTray()
                lateinit var window: ComposeWindow
                waitUntil {
                    window = Window.getWindows().filterIsInstance<ComposeWindow>().firstOrNull { it.isShowing } ?: return@waitUntil false
                    // An 800x600 minimum shows the bounds have been applied; this holds only at
                    // density 1 on a display at least that large.
                    window.minimumSize == Dimension(800, 600) && tray.trayIcons.size == 1
                }
                assertEquals("LordeNix", window.title)
                assertTrue(GraphicsEnvironment.getLocalGraphicsEnvironment().maximumWindowBounds.contains(window.bounds))

                runOnUiThread { window.dispatchEvent(WindowEvent(window, WindowEvent.WINDOW_CLOSING)) }
                waitUntil { !window.isVisible }
                val icon = tray.trayIcons.single()
                runOnUiThread { icon.actionListeners.forEach { it.actionPerformed(ActionEvent(icon, ActionEvent.ACTION_PERFORMED, "")) } }
                waitUntil { window.isVisible }

                // Item 1 is the exit item, in the menu order that TrayTest checks.
                val exit = icon.popupMenu.getItem(1)
                runOnUiThread { exit.dispatchEvent(ActionEvent(exit, ActionEvent.ACTION_PERFORMED, "")) }
                app.join()
                // Leaving the application must take the tray icon with it.
                assertEquals(0, tray.trayIcons.size)
            }
        } finally {
            stopKoin()
        }
    }
}
