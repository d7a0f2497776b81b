/*
 * Builds a log line naming the field of one config request.
 */
package app.debugconfig

class RequestConfigLogMessage(
    private val fieldName: String
) : () -> String {
    override fun invoke(): String {
        return "requestServerConfig: fieldName=$fieldName"
    }
}
