package utils

import javax.swing.SwingUtilities

fun <T> runOnUiThread(block: () -> T): T {
    // Run inline on the EDT, because invokeAndWait throws when called from it.
    return if (SwingUtilities.isEventDispatchThread()) {
        block()
    } else {
        // Use an array wrapper so we can pass a mutable reference into invokeAndWait.
        val result: Array<Any?> = arrayOf(null)
        var throwable: Throwable? = null
        SwingUtilities.invokeAndWait {
            try {
                result[0] = block()
            } catch (t: Throwable) {
                throwable = t
            }
        }

        // Rethrow the block's failure on the calling thread.
        throwable?.let { throw it }

        @Suppress("UNCHECKED_CAST")
        result[0] as T
    }
}
