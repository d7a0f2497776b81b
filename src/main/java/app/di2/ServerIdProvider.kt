/*
 * Supplies the current serverId from ConfigStore, fetched through AppComponentHolder on each
 * invoke.
 */
package app.di2

import app.config.flags.ConfigStore
import app.di.AppComponentHolder

object ServerIdProvider : Function0<Int> {
	override fun invoke() = AppComponentHolder.getModule<ConfigStore>().serverId
}
