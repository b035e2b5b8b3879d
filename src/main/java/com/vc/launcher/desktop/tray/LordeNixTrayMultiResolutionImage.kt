/*
 * Exposes the decoded tray rasters to AWT as one multi-resolution image, answering each size
 * request with the raster whose width is nearest the larger requested side.
 */
package com.vc.launcher.desktop.tray

import java.awt.Image
import java.awt.image.AbstractMultiResolutionImage
import java.awt.image.BufferedImage
import kotlin.math.abs
import kotlin.math.max

/**
 * Multi-resolution tray raster; picks the variant whose width is closest to the requested size.
 */
internal class LordeNixTrayMultiResolutionImage(
    private val resolutionVariants: List<BufferedImage>,
) : AbstractMultiResolutionImage() {
    /**
     * Rejecting an empty list here keeps every first() call below from throwing.
     */
    init {
        require(resolutionVariants.isNotEmpty()) { "Tray icon requires at least one raster size." }
    }

    override fun getBaseImage(): Image = resolutionVariants.first()

    override fun getResolutionVariant(
        destImageWidth: Double,
        destImageHeight: Double,
    ): Image {
        if (resolutionVariants.size == 1) {
            return resolutionVariants.first()
        }
        val side = max(destImageWidth, destImageHeight)
        if (side <= 0.0) {
            return resolutionVariants.first()
        }
        // E.g. an 18x18 request against widths 16, 20, 24 and 32 ties at distance 2; minBy keeps
        // the first match, so 16 wins.
        return resolutionVariants.minBy { variant -> abs(variant.width.toDouble() - side) }
    }

    override fun getResolutionVariants(): List<Image> = resolutionVariants
}
