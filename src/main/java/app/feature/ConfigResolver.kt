/*
 * Function from a key to its ConfigStore value, giving null when no store was supplied.
 */
package app.feature

import app.config.flags.ConfigStore

class ConfigResolver(val configStore: ConfigStore?) : (String) -> String? {
    override fun invoke(config: String): String? {
        return configStore?.getValueOrNull(config)
    }

}
