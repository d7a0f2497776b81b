/*
 * Holds an assignee's user id and login behind the User2 interface; reset does nothing.
 */
package app.issues

data class Assignee(
    var userId: Int,
    private var login: String?
) : User2 {

    override fun reset() {
    }

    override fun getId(): Int {
        return userId
    }

    override fun getLogin(): String? {
        return login
    }

    override fun toString(): String {
        return "Assigned(_id=$userId, name=$login)"
    }
}
