package app.model2

import app.config.flags.ConfigStore
import app.di.AppComponentHolder

/**
 * Flags and timestamp of the remote settings.
 */
object RemoteFlags {
    /**
     * Provide the timestamp of the remote settings update.
     *
     * @return timestamp of last remote settings update
     */
    fun getTimestamp(): Long = AppComponentHolder.component!!.getComponent(ConfigStore::class.java).remoteUpdateTimestamp()

    /**
     * Nullable, so callers must treat null apart from true and false.
     */
    val isFallbackEnabled: Boolean?
        get() = AppComponentHolder.getModule(ConfigStore::class.java).readFlag("il_fb")
}
