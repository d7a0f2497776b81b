/*
 * Names an issue priority by id, with a nullable name.
 */
package app.issues

data class PriorityRef(val id: Int, val name: String?) {
    override fun toString() = "Priority(id=$id, name=$name)"
}
