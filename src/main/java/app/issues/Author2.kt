/*
 * Author id and name held by Issue2, with a readable toString.
 */
package app.issues

data class Author2(
    var authorId: Int,
    var authorName: String?
) {

    override fun toString(): String {
        return "Author(id=$authorId, name=$authorName)"
    }
}
