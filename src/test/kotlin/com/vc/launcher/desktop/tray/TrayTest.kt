/*
 * Checks the tray pieces on a live desktop: the raster sizes per platform and their bundled PNGs,
 * variant choice in the multi-resolution image, the composed tray icon with its menu and actions,
 * window reveal, and the main-window handle registry. UI work goes through runOnUiThread, and
 * asynchronous results are polled with waitUntil. Several tests count every icon in the system
 * tray, so they expect no other icon to be present.
 */
package com.vc.launcher.desktop.tray

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.awt.ComposeWindow
import androidx.compose.ui.window.ApplicationScope
import com.sun.jna.Native
import com.vc.launcher.desktop.window.JvmLauncherMainWindowHandleRegistry
import com.vc.launcher.jvm.JvmOsPlatform
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import utils.runOnUiThread
import utils.waitUntil
import java.awt.Frame
import java.awt.MenuItem
import java.awt.SystemTray
import java.awt.event.ActionEvent
import java.awt.image.BufferedImage

class TrayTest {
    @Test
    fun rasterSidesPerPlatformAllHaveResources() {
        assertEquals(listOf(16, 20, 24, 32), TrayIconRasterMetrics.resolutionSidesPx(JvmOsPlatform.Windows))
        assertEquals(listOf(22), TrayIconRasterMetrics.resolutionSidesPx(JvmOsPlatform.Linux))
        assertEquals(listOf(22), TrayIconRasterMetrics.resolutionSidesPx(JvmOsPlatform.MacOs))
        assertEquals(listOf(32), TrayIconRasterMetrics.resolutionSidesPx(JvmOsPlatform.Unknown))
        for (side in listOf(16, 20, 22, 24, 32)) {
            val image = javax.imageio.ImageIO.read(javaClass.getResource("/icons/tray/vc_launcher_tray_$side.png"))
            assertEquals(side to side, image.width to image.height)
        }
        // The current platform must be Linux, so this test passes only on a Linux machine.
        assertEquals(JvmOsPlatform.Linux, JvmOsPlatform.current())
    }

    @Test
    fun multiResolutionImagePicksTheNearestVariant() {
        val variants = listOf(16, 20, 24, 32).map { BufferedImage(it, it, BufferedImage.TYPE_INT_ARGB) }
        val image = LordeNixTrayMultiResolutionImage(variants)
        // A 20x24 request must yield the 24 variant, not 20, so the larger requested side decides.
        assertEquals(24, image.getResolutionVariant(20.0, 24.0).getWidth(null))
        // 18 is 2 away from both 16 and 20, and the test expects the smaller variant.
        assertEquals(16, image.getResolutionVariant(18.0, 18.0).getWidth(null))
        // A request beyond the largest variant gets the largest, and a zero request gets the
        // smallest.
        assertEquals(32, image.getResolutionVariant(64.0, 64.0).getWidth(null))
        assertEquals(16, image.getResolutionVariant(0.0, 0.0).getWidth(null))
    }

    @Test
    fun composeTrayAddsIconAndMenuUntilIntegrationIsOff() {
        val scope = object : ApplicationScope { override fun exitApplication() {} }
        val enabled = mutableStateOf(true)
        var opened = 0
        var exited = 0
        val window =
            runOnUiThread {
                ComposeWindow().apply {
                    setContent {
                        with(scope) { JvmLauncherComposeTray(enabled.value, { opened++ }, { exited++ }) }
                    }
                    isVisible = true
                }
            }
        val tray = SystemTray.getSystemTray()
        // Two menu items show that the menu content has been composed into the AWT popup.
        waitUntil { tray.trayIcons.size == 1 && tray.trayIcons[0].popupMenu.itemCount == 2 }
        val icon = tray.trayIcons.single()
        assertEquals("LordeNix", icon.toolTip)
        assertTrue(icon.isImageAutoSize)

        runOnUiThread {
            // Firing the icon's own action counts as one open, separate from the menu's open item.
            icon.actionListeners.forEach { it.actionPerformed(ActionEvent(icon, ActionEvent.ACTION_PERFORMED, "")) }
            val items = (0 until 2).map { icon.popupMenu.getItem(it) }
            assertEquals(listOf("Открыть LordeNix", "Выход"), items.map(MenuItem::getLabel))
            items.forEach { it.dispatchEvent(ActionEvent(it, ActionEvent.ACTION_PERFORMED, "")) }
        }
        // There are two opens, from the icon action and item 0, and one exit, from item 1.
        assertEquals(2 to 1, opened to exited)

        // Turning integration off must remove the icon from the system tray.
        enabled.value = false
        waitUntil { tray.trayIcons.isEmpty() }
        runOnUiThread { window.dispose() }
    }

    @Test
    fun revealShowsAndDeiconifiesTheHiddenWindow() {
        val bridge = JvmLauncherTrayWindowBridge()
        val window = runOnUiThread { ComposeWindow().apply { setSize(300, 200); extendedState = Frame.ICONIFIED } }
        bridge.attach(window)
        JvmLauncherWindowRevealCoordinator(bridge).reveal { window.isVisible = true }
        // The window must be shown again with its ICONIFIED bit cleared; the infix and binds
        // tighter than ==.
        waitUntil { window.isVisible && window.extendedState and Frame.ICONIFIED == 0 }
        runOnUiThread { window.dispose() }
    }

    @Test
    fun registryResolvesTheBridgeWindowHandle() {
        // The registry is a global object, so this expects that no earlier test has installed a
        // provider.
        assertNull(JvmLauncherMainWindowHandleRegistry.resolveOrNull())
        val bridge = JvmLauncherTrayWindowBridge()
        JvmLauncherMainWindowHandleRegistry.installProvider(bridge::resolveAttachedWindowHandleOrNull)
        val window = runOnUiThread { ComposeWindow().apply { setSize(300, 200) } }
        bridge.attach(window)
        // Attached but never shown, the window has no handle yet.
        assertNull(JvmLauncherMainWindowHandleRegistry.resolveOrNull())

        runOnUiThread { window.isVisible = true }
        val handle = JvmLauncherMainWindowHandleRegistry.resolveOrNull()
        assertNotNull(handle)
        // The handle must be exactly the one JNA reports for the window.
        assertEquals(Native.getWindowID(window), handle)

        bridge.clear()
        // Clearing the bridge makes the installed provider answer null again.
        assertNull(JvmLauncherMainWindowHandleRegistry.resolveOrNull())
        runOnUiThread { window.dispose() }
    }
}
