/*
 * When run, drops the cached beacon for id; missing ids are ignored.
 */
package app.beacon2

import io.reactivex.functions.Action

internal class CacheRemoveTask(private val repo: BeaconRepositoryImpl, private val id: String) : Action {
    override fun run() {
        repo.cache.remove(id)
    }
}
