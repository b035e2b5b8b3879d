/*
 * Registers SnackbarHostState and SnackbarController as Koin singletons, each built once through
 * its constructor reference.
 */
package di

import androidx.compose.material3.SnackbarHostState
import com.vc.launcher.ui.snackbar.SnackbarController
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

val appModule: Module = module {
    singleOf(::SnackbarHostState)
    singleOf(::SnackbarController)
}
