/*
 * Reads a whole file as UTF-8 text; a missing file throws.
 */
package app.map.features

import java.io.File

internal object ReadTextFunction : (String) -> String {

    override fun invoke(path: String): String {
        return File(path).readText()
    }

}
