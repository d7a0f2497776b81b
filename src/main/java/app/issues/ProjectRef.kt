/*
 * Project reference of an issue; toString labels it IssueProject.
 */
package app.issues

data class ProjectRef(val id: Int, val name: String?) {
    override fun toString() = "IssueProject(id=$id, name=$name)"
}
