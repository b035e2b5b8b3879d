package com.vc.launcher.desktop.window

import java.util.concurrent.atomic.AtomicReference

/**
 * Holds a host-provided resolver for the main launcher window handle.
 */
object JvmLauncherMainWindowHandleRegistry {
    /**
     * Before a provider is installed, resolveOrNull returns null.
     */
    private val providerRef = AtomicReference<() -> Long?>({ null })

    fun installProvider(provider: () -> Long?) {
        providerRef.set(provider)
    }

    fun resolveOrNull(): Long? = providerRef.get().invoke()
}
