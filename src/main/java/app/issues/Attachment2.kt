/*
 * Keeps an attachment's metadata and exposes it through Attachable, where the content URL and the
 * download URL both come from the same stored contentUrl.
 */
package app.issues

data class Attachment2(
    private var author: AttachmentAuthor2?,
    private var contentType: String?,
    private var contentUrl: String?,
    private var createdOn: String?,
    private var description: String?,
    private var fileName: String?,
    private var fileSize: Int,
    private var attachmentId: Int
) : Attachable {

    override fun getContentUrl(): String? {
        return contentUrl
    }

    override fun getDownloadUrl(): String? {
        return contentUrl
    }

    /**
     * Joins description and file name with an underscore; a null description becomes the text
     * null, e.g. "null_a.png".
     */
    override fun getFileName(): String {
        return "${description}_$fileName"
    }

    override fun toString(): String {
        return "Attachment(author=$author, content_type=$contentType, content_url=$contentUrl, " +
            "created_on=$createdOn, description=$description, filename=$fileName, filesize=$fileSize, " +
            "id=$attachmentId)"
    }
}
