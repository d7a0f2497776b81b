/*
 * Uploads the given config file through the owner, then emits EMPTY_CONFIG once the upload
 * finishes.
 */
package config

import io.reactivex.Observable

internal class ConfigFileLoader(private val owner: ConfigSyncManager) : (String) -> Observable<MyNorvivexConfig> {

    override fun invoke(fileId: String) = owner.uploadConfigFile(fileId)
        .andThen(Observable.just(EMPTY_CONFIG))
}
