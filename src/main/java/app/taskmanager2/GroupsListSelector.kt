package app.taskmanager2

import app.gateway.Gateway

/**
 * Selector that returns the chat groups list of the gateway.
 */
object GroupsListSelector : (Gateway) -> List<*> {
    override fun invoke(gw: Gateway) = gw.chat.groupsList
}
