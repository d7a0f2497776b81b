/*
 * Maps any UserEntry to the captured CallConfig's value, ignoring the entry itself.
 */
package app.call6

import app.call6.CallManager2.CallConfig
import app.model2.UserEntry

class ConfigValueMapper(val callback: CallConfig) : (UserEntry) -> Any? {
    override fun invoke(session: UserEntry): Any? {
        return callback.value
    }
}
