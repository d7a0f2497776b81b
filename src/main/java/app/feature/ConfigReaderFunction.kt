/*
 * Adapts a UserEntry into a function that returns getProperty's result for a key.
 */
package app.feature

import app.model2.UserEntry

class ConfigReaderFunction(val reader: UserEntry) : (String) -> String? {
    override fun invoke(config: String): String? {
        return reader.getProperty(config)
    }
}
