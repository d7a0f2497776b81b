/*
 * Uploads the old settings when invoked with the migration feature. Old fields that pass
 * MigrationFieldReader are gathered into a list, MigrationFieldsMapper turns that list into a
 * diff, and MigrationUploader sends the diff as a Completable. The mapping runs on the
 * interactor's io2 scheduler, and the result is delivered on the feature's main scheduler, where
 * MigrationAction or MigrationErrorHandler reacts using the dialog's context.
 */
package com.norvivex.flex.features.migration.settings

import io.reactivex.internal.observers.CallbackCompletableObserver
import listening.ActionTaskRunnable
import app.analytics.AutoTagLogger
import app.migration.MigrateSettingsTag
import migration.MigrationAction
import app.migration.MigrationErrorHandler
import app.migration.MigrationFeature
import app.migration2.GetConfigDiffLog
import app.migration2.MigrationFieldReader
import app.migration2.MigrationFieldsMapper
import app.migration2.MigrationUploader
import io.reactivex.Observable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.internal.operators.single.SingleFlatMapCompletable

class ForgetMigrationAction(private val dialog: SettingsMigrationDialog) : (MigrationFeature) -> Unit {

    override fun invoke(feature: MigrationFeature) {
        val context = dialog.requireContext()
        AutoTagLogger.debug(MigrateSettingsTag)

        val disposables = feature.disposables
        val interactor = feature.interactor
        AutoTagLogger.debug(GetConfigDiffLog)

        // Collect the old fields, build the diff and upload it off the main thread
        val fieldsToMigrate = Observable.fromIterable(MigrationFields.defaults.fields)
            .filter(MigrationFieldReader(interactor))
            .toList()
        // The diff is computed only once the whole filtered list is ready, because toList emits a
        // single time after the source completes.
        val diff = SingleMap(fieldsToMigrate, MigrationFieldsMapper(interactor))
            .subscribeOn(interactor.scheduler.io2())
            .observeOn(interactor.scheduler.io2())
        val upload = SingleFlatMapCompletable(diff, MigrationUploader(interactor))
            .doOnComplete(ActionTaskRunnable(interactor, 1))
            .observeOn(feature.schedulers.main())

        val onComplete = MigrationAction(context, 0)
        val onError = MigrationErrorHandler(context)
        val observer = CallbackCompletableObserver(onError, onComplete)
        upload.subscribe(observer)
        // Adding the observer to the feature's disposables lets the upload be disposed together
        // with the feature.
        disposables.plusAssign(observer)
    }
}
