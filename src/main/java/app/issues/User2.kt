/*
 * User contract with id, login and a reset hook; Assignee implements it.
 */
package app.issues

interface User2 {

    fun getId(): Int?

    fun getLogin(): String?

    fun reset()
}
