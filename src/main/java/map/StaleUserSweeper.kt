package map

/**
 * Walks the cached users. Each one not flagged current is re-sent to the controller, and each
 * offline one whose position time is older than owner.staleTimeoutFor(id) in milliseconds is
 * removed from the controller, while its entry stays in owner.users. For example, with a 60000
 * timeout, an offline user whose fix is 90000 ms old is removed. It ends by refreshing the self
 * marker from the current user.
 */
class StaleUserSweeper(owner: AudioRouter) : (Any?) -> Unit {

    private val owner: AudioRouter = owner

    override fun invoke(data: Any?) {
        val entries: Iterator<MutableMap.MutableEntry<Int, MapUser>> =
            owner.users.entries.iterator()
        while (entries.hasNext()) {
            val value: MapUser = entries.next().value
            if (!value.current) {
                owner.controller.updateUser(value)
            }
            if (!value.online) {
                if (System.currentTimeMillis() - value.position.getTime() > owner.staleTimeoutFor(
                        value.id
                    )
                ) {
                    owner.controller.removeUser(value)
                }
            }
        }
        owner.controller.setSelfUser(
            owner.toMapUser(
                owner.userProvider.currentUser,
                false
            )
        )
    }
}
