package com.norvivex.flex.features.migration.settings

import app.migration2.MigrationField

/**
 * The old local settings that move to the user's server config (MigrationInteractor,
 * ForgetMigrationAction). The original list of old names is not known; with no fields the
 * check finds no old value and marks the user's migration complete.
 */
class MigrationFields(val fields: List<MigrationField>) {
    companion object {
        @JvmField
        val defaults = MigrationFields(emptyList())
    }
}
