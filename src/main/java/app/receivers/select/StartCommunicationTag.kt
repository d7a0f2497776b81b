/*
 * Singleton that returns one fixed log message text each time it is invoked.
 */
package app.receivers.select

object StartCommunicationTag : () -> String {
    override fun invoke(): String {
        return "onStartCommunication" 
    }
}
