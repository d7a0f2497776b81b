/*
 * Decides whether one user's stored settings still need migrating, and records when migration is
 * finished. A stored completion flag ends the check at once. Otherwise the settings store is
 * probed for the old field names, and finding none counts as finished.
 */
package com.norvivex.flex.features.migration.settings

import connection.ConnectionApi
import app.analytics.AutoTagLogger
import com.norvivex.flex.SettingsStore
import app.diff2.DefaultSchedulers
import app.diff2.SchedulerProvider
import app.migration2.MigrationFieldConverter
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleDoOnSuccess

class MigrationInteractor(
    val settings: SettingsStore,
    val interactor: MigrationFieldConverter,
    val userId: Int,
    val migrationRepository: ConnectionApi,
) {
    val scheduler: SchedulerProvider = DefaultSchedulers()

    fun checkIfMigrationNeeded(): Single<Boolean> {
        val migrationCompleteForThisUser = settings.isMigrationComplete(userId)

        AutoTagLogger.debug { "checkIfMigrationNeeded: migrationCompleteForThisUser=$migrationCompleteForThisUser" }

        return if (migrationCompleteForThisUser) {
            Single.just(false)
        } else {
            // first(false) yields true as soon as any field has an old value and false when none
            // do, so an empty field list also gives false.
            val oldValueFound = Observable.fromIterable(MigrationFields.defaults.fields)
                .filter { field -> settings.hasValue(field.oldName) }
                .map { field ->
                    AutoTagLogger.debug { "checkIfMigrationNeeded: old value found: ${field.oldName}" }
                    true
                }
                .first(false)
            // When nothing old is found, the user is marked complete here, so the next call
            // returns false from the stored flag without scanning again.
            SingleDoOnSuccess(oldValueFound) { hasOldValues: Boolean ->
                if (!hasOldValues) {
                    AutoTagLogger.debug { "checkIfMigrationNeeded: no old values found, migration complete" }

                    finishMigration()
                }
            }
                .subscribeOn(scheduler.io2())
                .observeOn(scheduler.io2())
        }
    }

    fun finishMigration() {
        AutoTagLogger.debug { "finishMigration" }
        settings.markMigrationComplete(userId)
    }
}
