package com.norvivex.flex.features.migration.settings

import kq.i_2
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

class ForgetMigrationAction(private val dialog: SettingsMigrationDialog) : (MigrationFeature) -> Unit {

    override fun invoke(feature: MigrationFeature) {
        // Read before any async work, so the dialog must still be attached when this runs.
        val context = dialog.requireContext()
        AutoTagLogger.debug(MigrateSettingsTag)

        val disposables = feature.disposables
        val interactor = feature.interactor
        AutoTagLogger.debug(GetConfigDiffLog)

        // Collect the old fields, build the diff and upload it off the main thread
        val fieldsToMigrate = cq.l_2.fromIterable(MigrationFields.defaults.fields)
            .filter(MigrationFieldReader(interactor))
            .toList()
        // Mapping into a diff runs on the io2 scheduler, keeping settings reads off the main
        // thread.
        val diff = qq.n_2(fieldsToMigrate, MigrationFieldsMapper(interactor))
            .q(interactor.scheduler.io2())
            .m(interactor.scheduler.io2())
        // The upload result is delivered on the main scheduler, since its handlers use the
        // dialog's context.
        val upload = qq.k_2(diff, MigrationUploader(interactor))
            .e(ActionTaskRunnable(interactor, 1))
            .l(feature.schedulers.main())

        val onComplete = MigrationAction(context, 0)
        val onError = MigrationErrorHandler(context)
        // One observer carries both outcomes: MigrationErrorHandler on failure, MigrationAction on
        // success.
        val observer = i_2(onError, onComplete)
        upload.a(observer)
        // Registered with the feature's disposables, so the work is tied to the feature's lifetime
        // rather than the dialog's.
        kp.a_2.a(disposables, observer)
    }
}
