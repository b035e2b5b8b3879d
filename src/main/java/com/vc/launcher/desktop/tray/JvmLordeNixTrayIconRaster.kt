/*
 * Loads one PNG resource per side length that TrayIconRasterMetrics picks for the running OS, and
 * wraps the decoded images, in that order, into one multi-resolution tray image.
 */
package com.vc.launcher.desktop.tray

import com.vc.launcher.jvm.JvmOsPlatform
import java.awt.Image
import java.awt.image.BufferedImage
import javax.imageio.ImageIO

/**
 * Builds a multi-resolution tray image from the PNG resources sized for the current platform.
 */
fun createLordeNixTrayMultiResolutionImage(): Image {
    val os = JvmOsPlatform.current()
    val sidesPx = TrayIconRasterMetrics.resolutionSidesPx(os)
    val variants =
        sidesPx.map { side ->
            renderLordeNixTrayBufferedImage(side)
        }
    return LordeNixTrayMultiResolutionImage(variants)
}

private fun renderLordeNixTrayBufferedImage(sidePx: Int): BufferedImage {
    val resourcePath = "/icons/tray/vc_launcher_tray_$sidePx.png"
    // A missing resource fails with IllegalArgumentException naming the path instead of passing on
    // a null stream.
    val stream =
        requireNotNull(object {}.javaClass.getResourceAsStream(resourcePath)) {
            "Missing tray icon resource: $resourcePath"
        }
    return stream.use(ImageIO::read)
}
