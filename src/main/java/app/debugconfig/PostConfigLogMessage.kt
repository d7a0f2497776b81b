/*
 * Builds a log line naming the field and value of one config upload.
 */
package app.debugconfig

class PostConfigLogMessage(
    private val fieldName: String,
    private val fieldValue: String
) : () -> String {
    override fun invoke(): String {
        return "postConfigToServer: fieldName=$fieldName, fieldValue=$fieldValue"
    }
}
