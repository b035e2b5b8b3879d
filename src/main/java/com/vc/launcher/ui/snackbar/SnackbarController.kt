/*
 * Wraps the shared host state. showMessage suspends for as long as Material3's showSnackbar does,
 * which is until the snackbar is dismissed.
 */
package com.vc.launcher.ui.snackbar

import androidx.compose.material3.SnackbarHostState

/** Shows messages on the app-wide [SnackbarHostState]. */
class SnackbarController(
    private val snackbarHostState: SnackbarHostState,
) {
    suspend fun showMessage(message: String) {
        snackbarHostState.showSnackbar(message)
    }
}
