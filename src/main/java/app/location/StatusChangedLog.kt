/*
 * Builds the onStatusChanged log line from the provider name and the numeric status code.
 */
package app.location

class StatusChangedLog(val provider: String?, val status: Int) : () -> String {
    override fun invoke(): String {
        return StringBuilder("onStatusChanged provider=").append(provider).append(" status=").append(status)
            .toString()
    }
}
