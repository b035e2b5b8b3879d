/*
 * Tests the Koin graph started by startKoin, the runOnUiThread helper, and packaged Compose
 * resources read through the generated Res object. The Koin test stops Koin in finally, so later
 * tests can start it again.
 */
package di

import androidx.compose.material3.SnackbarHostState
import com.vc.launcher.ui.snackbar.SnackbarController
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import lordenix.desktopapp.generated.resources.Res
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.koin.core.context.stopKoin
import org.koin.core.error.KoinApplicationAlreadyStartedException
import utils.runOnUiThread
import javax.swing.SwingUtilities

class AppTest {
    @Test
    fun koinHandsOneSnackbarHostToTheControllerAndStartsOnce() {
        val koin = startKoin().koin
        try {
            val hostState = koin.get<SnackbarHostState>()
            // SnackbarHostState and SnackbarController must each be a single instance.
            assertSame(hostState, koin.get<SnackbarHostState>())
            assertSame(koin.get<SnackbarController>(), koin.get<SnackbarController>())
            runBlocking {
                // showSnackbar suspends until the snackbar is dismissed, so the call runs in its
                // own job, which is cancelled once checked.
                val shown = launch { koin.get<SnackbarController>().showMessage("Saved") }
                // yield lets the launched job run on the runBlocking thread until the snackbar is
                // posted.
                while (hostState.currentSnackbarData == null) yield()
                assertEquals("Saved", hostState.currentSnackbarData?.visuals?.message)
                shown.cancel()
            }
            // A second start while Koin is running must throw.
            assertThrows(KoinApplicationAlreadyStartedException::class.java) { startKoin() }
        } finally {
            stopKoin()
        }
    }

    @Test
    fun runOnUiThreadReturnsResultsAndRethrowsFailures() {
        assertTrue(runOnUiThread { SwingUtilities.isEventDispatchThread() })
        // A nested call from the UI thread must return rather than deadlock.
        assertEquals(42, runOnUiThread { runOnUiThread { 42 } })
        val failure = IllegalStateException("boom")
        // The very same exception object must come out, not a wrapper.
        assertSame(failure, assertThrows(IllegalStateException::class.java) { runOnUiThread<Unit> { throw failure } })
    }

    @Test
    fun resReadsPackagedComposeResources() {
        val bytes = runBlocking { Res.readBytes("files/sample.txt") }
        assertEquals("LordeNix test resource\n", bytes.decodeToString())
        assertTrue(Res.getUri("files/sample.txt").endsWith("composeResources/lordenix.desktopapp.generated.resources/files/sample.txt"))
    }
}
