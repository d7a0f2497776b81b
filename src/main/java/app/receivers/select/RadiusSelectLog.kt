/*
 * Supplies log message text that embeds the given radius when invoked.
 */
package app.receivers.select

class RadiusSelectLog(private val radius: Double) : () -> String {
    override fun invoke(): String {
        return "onSelectUsersInRadiusClick: radius=$radius" 
    }
}
