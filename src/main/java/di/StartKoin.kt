/*
 * Starts the global Koin context with the full launcher module list; a second call fails while
 * Koin is running.
 */
package di

import org.koin.core.KoinApplication
import org.koin.core.context.startKoin

fun startKoin(): KoinApplication =
    startKoin {
        modules(lordeNixKoinModules())
    }
