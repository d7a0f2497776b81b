/*
 * Builds a log message naming the config file id being updated.
 */
package config

internal class UpdateUserConfigLog(private val fileId: String) : () -> String {

    override fun invoke() = "updateUserConfig: fileId=$fileId"
}
