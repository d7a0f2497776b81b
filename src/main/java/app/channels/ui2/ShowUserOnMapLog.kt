/*
 * Builds a log text naming the user id; for example, id 7 gives "showUserOnMap: id=7".
 */
package app.channels.ui2

class ShowUserOnMapLog(private val userId: Int) : () -> String {

    override operator fun invoke(): String {
        return "showUserOnMap: id=" + userId
    }
}
