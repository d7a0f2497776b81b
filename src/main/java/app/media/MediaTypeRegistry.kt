package app.media

/**
 * Tells the kind of a file from its mime type.
 */
object MediaTypeRegistry {
    fun isImage(mimeType: String): Boolean = mimeType.startsWith("image/")
}
