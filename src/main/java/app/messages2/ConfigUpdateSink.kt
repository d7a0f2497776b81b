/*
 * Map step for ConfigObservable that logs the update and passes on the triple's third element, the
 * boolean value.
 */
package app.messages2

import app.analytics.AutoTagLogger

class ConfigUpdateSink(private val params: ConfigObservable.ConfigParams) : (Triple<Int, String, Boolean>) -> Boolean {
    override fun invoke(t: Triple<Int, String, Boolean>): Boolean {
        val update = t.third
        AutoTagLogger.debug(ConfigUpdateLog(params,update))
        return update
    }

}
