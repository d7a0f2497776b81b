/*
 * Reads serverId from AppComponentHolder's ConfigStore module again on every call.
 */
package app.di2

import app.config.flags.ConfigStore
import app.di.AppComponentHolder

object ServerIdProvider2 : () -> Int
{
    override operator fun invoke() : Int
    {
        return AppComponentHolder.getModule(ConfigStore::class.java).serverId
    }
}
