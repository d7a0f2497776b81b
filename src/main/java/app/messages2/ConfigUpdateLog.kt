/*
 * Lazily builds the debug line naming the option key and its new boolean value.
 */
package app.messages2

class ConfigUpdateLog(private val params: ConfigObservable.ConfigParams,
private val value: Boolean) : () -> String{
    override fun invoke(): String {
        return "configUpdate option=${params.configKey} value=$value"

    }

}
