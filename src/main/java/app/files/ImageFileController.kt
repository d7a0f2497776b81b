package app.files

/**
 * Prepares the files the camera writes photos into.
 */
interface ImageFileController {
    /** Chooses a new photo file whose name starts with [prefix]. */
    fun prepareFile(prefix: String)

    /** Creates the photo folder of the user [name]. */
    fun createFolder(name: String)
}
