/*
 * Builds the debug message giving how many migration fields were collected for the diff.
 */
package com.norvivex.flex.features.migration.settings

import app.migration2.MigrationField

class FieldsSizeLogger(private val fields: List<MigrationField>) : () -> String {
    override fun invoke(): String = "createDiffFromFields: fieldsToMigrate.size=${fields.size}"
}
