package app.feature

import app.config.flags.ConfigStore

/**
 * Reads a config value; gives null when there is no store.
 */
private class ConfigResolver(val configStore: ConfigStore?) : (String) -> Any? {
    override fun invoke(config: String): Any? {
        return configStore?.readConfig(config)
    }

}
