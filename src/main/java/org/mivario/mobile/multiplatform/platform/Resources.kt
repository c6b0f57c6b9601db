/*
 * Reads a bundled classpath resource at path/name as text. Any failure is logged, and an empty
 * string is returned instead.
 */
package org.mivario.mobile.multiplatform.platform

import java.io.InputStreamReader
import kotlin.io.readText
import kotlin.io.use
import org.mivario.mobile.multiplatform.model.Analytics

internal object Resources {
    fun read(path: String, name: String): String = try {
        // A missing resource yields a null stream, so building the reader throws and control lands
        // in the catch.
        javaClass.classLoader!!.getResourceAsStream("$path/$name").use {
            InputStreamReader(it).use {
                it.readText()
            }
        }
    } catch (e: Exception) {
        Analytics.logERR("Resources.read(path: $path, name: $name)")
        ""
    }
}
