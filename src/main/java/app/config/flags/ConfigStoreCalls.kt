package app.config.flags

/** The server's configuration value under [key] ([ConfigStore.getValueOrNull]); null when it sent none. */
internal fun ConfigStore.getString(key: String): String? = getValueOrNull(key)
