/*
 * Polls the condition every 20 ms; once the deadline passes, check throws IllegalStateException.
 */
package utils

/** Waits up to five seconds for [condition], read on the UI thread. */
fun waitUntil(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 5_000
    while (!runOnUiThread(condition)) {
        check(System.currentTimeMillis() < deadline) { "condition not met in time" }
        Thread.sleep(20)
    }
}
