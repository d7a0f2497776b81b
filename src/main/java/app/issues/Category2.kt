/*
 * Category id and name held by Issue2, with a readable toString.
 */
package app.issues

data class Category2(
    var categoryId: Int,
    var categoryName: String?
) {

    override fun toString(): String {
        return "Category(id=$categoryId, name=$categoryName)"
    }
}
