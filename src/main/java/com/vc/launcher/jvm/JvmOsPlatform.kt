/*
 * Lowercases the os.name property and matches it by prefix, so "Mac OS X" gives MacOs. A missing
 * property matches no prefix and yields Unknown, as does any other name.
 */
package com.vc.launcher.jvm

/** Desktop platform the JVM runs on, read from the `os.name` system property. */
enum class JvmOsPlatform {
    Windows,
    Linux,
    MacOs,
    Unknown,
    ;

    companion object {
        fun current(): JvmOsPlatform {
            val osName = System.getProperty("os.name").orEmpty().lowercase()
            return when {
                osName.startsWith("windows") -> Windows
                osName.startsWith("linux") -> Linux
                osName.startsWith("mac") -> MacOs
                else -> Unknown
            }
        }
    }
}
