package map

/**
 * Ignores its argument, re-sends every cached MapUser to the controller with removeEmergency
 * false, then sets the self marker from the current user.
 */
class ResetMapHandler(owner: AudioRouter) : (Any?) -> Unit {

    private val owner: AudioRouter = owner

    override fun invoke(data: Any?) {
        val users: Iterator<MapUser> = owner.users.values.iterator()

        while (true) {
            if (!users.hasNext()) break
            owner.controller.updateUser(users.next(), false)
        }
        owner.controller.setSelfUser(owner.toMapUser(owner.userProvider.currentUser, false))
    }
}
