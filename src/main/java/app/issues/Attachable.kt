package app.issues

/** A file attached to a task. */
interface Attachable {
    fun getContentUrl(): String?

    fun getDownloadUrl(): String?

    fun getFileName(): String
}
