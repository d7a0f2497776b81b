/*
 * Status reference of an issue, as id plus nullable name.
 */
package app.issues

data class StatusRef(val id: Int, val name: String?) {
    override fun toString() = "Status(id=$id, name=$name)"
}
