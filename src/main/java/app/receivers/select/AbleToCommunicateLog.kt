/*
 * Lazily builds a log message such as "isAbleToCommunicate: true".
 */
package app.receivers.select

class AbleToCommunicateLog(private val atc: Boolean) : () -> String {

    override fun invoke(): String = StringBuilder("isAbleToCommunicate: ")
        .append(this.atc)
        .toString()
}
