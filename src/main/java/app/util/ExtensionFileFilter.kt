package app.util

import java.io.File
import java.io.FileFilter

/**
 * Accepts the plain files whose name ends with "." + [extension].
 */
class ExtensionFileFilter(private val extension: String) : FileFilter {
    override fun accept(file: File): Boolean = file.isFile && file.name.endsWith(".$extension")
}
