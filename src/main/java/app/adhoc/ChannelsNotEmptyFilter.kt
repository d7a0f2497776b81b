/*
 * Passes every map it is given and ignores the map. The result is true only while the current
 * user's isNcchEnabled() is false.
 */
package app.adhoc

import app.model2.isNcchEnabled

class ChannelsNotEmptyFilter(private val manager: AdhocCallController) :
    (HashMap<Int, Long>) -> Boolean {

    override operator fun invoke(it: HashMap<Int, Long>): Boolean {
        return !manager.userManager.currentUser.isNcchEnabled()
    }
}
