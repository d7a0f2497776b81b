/*
 * Attachment author's id and name, with a readable toString.
 */
package app.issues

data class AttachmentAuthor2(
    var authorId: Int,
    var authorName: String?
) {

    override fun toString(): String {
        return "AttachmentAuthor(id=$authorId, name=$authorName)"
    }
}
