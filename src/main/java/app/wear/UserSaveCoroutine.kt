/*
 * Suspend callable that writes the user's name and state as key pairs under "/ptt/user" through
 * owner.putValues.
 */
package app.wear

class UserSaveCoroutine(
    val owner: WearDataSender,
    val userName: String,
    val userState: Int
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        owner.putValues("/ptt/user", setOf(
            "name" to userName,
            "state" to userState))
    }
}
