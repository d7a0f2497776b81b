package app.di2

import app.model2.UserEntry

/**
 * Mapper for MessageRepositoryDefinition's current-user stream (BeaconImporter only waits for its
 * first item, i.e. a signed-in user). GUESS: passes the user on unchanged; the original
 * mapping (a header of the user, or a default) is not in the tree.
 */
object BaseLoginFragment {
    @JvmStatic
    fun getHeaderOrDefault(user: UserEntry): Any = user
}
