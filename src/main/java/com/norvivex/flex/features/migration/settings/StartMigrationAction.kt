/*
 * Skips migration by logging the skip and marking migration complete for the interactor's user,
 * without uploading anything.
 */
package com.norvivex.flex.features.migration.settings

import app.analytics.AutoTagLogger
import app.migration.MigrationFeature
import app.migration.SkipMigrationTag
import app.migration2.MigrationSkipLog

val StartMigrationAction: (MigrationFeature) -> Unit = { feature ->
    AutoTagLogger.debug(SkipMigrationTag)

    val interactor = feature.interactor
    AutoTagLogger.debug(MigrationSkipLog)
    interactor.finishMigration()
}
