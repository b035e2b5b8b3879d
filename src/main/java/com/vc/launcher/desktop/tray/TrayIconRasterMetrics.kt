/*
 * Decides which square tray icon sizes, in pixels, are loaded for each JVM platform. The list
 * order becomes the variant order of the tray image, so its first side is the base image. Every
 * side listed needs a matching PNG resource, or icon creation throws.
 */
package com.vc.launcher.desktop.tray

import com.vc.launcher.jvm.JvmOsPlatform

object TrayIconRasterMetrics {
    private const val COMPOSE_TRAY_ICON_SIDE_WINDOWS_PX: Int = 16
    private const val COMPOSE_TRAY_ICON_SIDE_LINUX_MAC_PX: Int = 22
    private const val COMPOSE_TRAY_ICON_SIDE_FALLBACK_PX: Int = 32

    private const val WINDOWS_TRAY_EXTRA_SIDE_PX_20: Int = 20
    private const val WINDOWS_TRAY_EXTRA_SIDE_PX_24: Int = 24
    private const val WINDOWS_TRAY_EXTRA_SIDE_PX_32: Int = 32

    /**
     * Raster side lengths to load as MultiResolutionImage variants: several sizes on Windows,
     * a single raster on Linux/macOS and unknown platforms.
     */
    fun resolutionSidesPx(os: JvmOsPlatform): List<Int> =
        when (os) {
            // Windows gets 16 as the base, plus 20, 24 and 32 as nearer matches for larger
            // requested sizes.
            JvmOsPlatform.Windows -> {
                listOf(
                    COMPOSE_TRAY_ICON_SIDE_WINDOWS_PX,
                    WINDOWS_TRAY_EXTRA_SIDE_PX_20,
                    WINDOWS_TRAY_EXTRA_SIDE_PX_24,
                    WINDOWS_TRAY_EXTRA_SIDE_PX_32,
                )
            }

            JvmOsPlatform.Linux,
            JvmOsPlatform.MacOs,
            -> listOf(COMPOSE_TRAY_ICON_SIDE_LINUX_MAC_PX)

            JvmOsPlatform.Unknown -> listOf(COMPOSE_TRAY_ICON_SIDE_FALLBACK_PX)
        }
}
