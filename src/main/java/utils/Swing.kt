/*
 * Runs a block on the Swing event dispatch thread and returns its result to the caller, blocking
 * until done.
 */
package utils

import javax.swing.SwingUtilities

fun <T> runOnUiThread(block: () -> T): T {
    // On the event thread the block runs directly, since invokeAndWait throws when called from
    // that thread.
    return if (SwingUtilities.isEventDispatchThread()) {
        block()
    } else {
        var result: T? = null
        var throwable: Throwable? = null
        SwingUtilities.invokeAndWait {
            try {
                result = block()
            } catch (t: Throwable) {
                throwable = t
            }
        }

        // Catching inside and rethrowing here gives the caller the block's own exception rather
        // than an InvocationTargetException.
        throwable?.let { throw it }

        @Suppress("UNCHECKED_CAST")
        result as T
    }
}
