/*
 * Reads the entire file at the given path into a string, using UTF-8 by default.
 */
package app.fileio

import java.io.File

object ReadFileTextFunction : (String) -> String {
    override fun invoke(filePath: String): String {
        return File(filePath).readText()
    }
}
