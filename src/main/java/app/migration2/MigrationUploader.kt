/*
 * Uploads migrated settings. Each map entry becomes a key-value item added to one UserState
 * builder that carries the user id. Once all entries are collected, a single StoreCallable stores
 * that builder. An empty map still runs the store, with no config items.
 */
package app.migration2

import app.analytics.AutoTagLogger
import com.norvivex.flex.NorvivexProto
import com.norvivex.flex.features.migration.settings.MigrationInteractor
import io.reactivex.Completable
import io.reactivex.Observable
import overlay.download.StoreCallable

class MigrationUploader(private val settings: MigrationInteractor) :
        (Map<String, String>) -> Completable {

    override fun invoke(configMapEntries: Map<String, String>): Completable {
        settings.run {
            AutoTagLogger.debug { "uploadMigratedSettings: configMapSize=${configMapEntries.size}" }
            val userStateBuilder = NorvivexProto.UserState.newBuilder()
            userStateBuilder.userId = userId

            return Observable
                    .fromIterable(configMapEntries.entries)
                    .map { (key, value) ->
                        val item = NorvivexProto.KeyValue.newBuilder()
                                .setKey(key)
                                .setValue(value)

                        // Appends to the builder shared by this invoke, so resubscribing to the
                        // returned Completable adds the entries again.
                        userStateBuilder.addConfig(item)
                    }
                    .toList()
                    .flatMapCompletable { Completable.fromCallable(StoreCallable(settings, userStateBuilder, 1)) }
        }
    }
}
