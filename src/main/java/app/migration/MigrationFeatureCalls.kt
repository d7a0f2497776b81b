package app.migration

import app.dialog.DialogManager
import com.norvivex.flex.AppSettings
import com.norvivex.flex.features.migration.settings.SettingsMigrationDialog

/**
 * GUESS: no migration-disabled flag exists anywhere in the tree (no preference key, no config
 * field), so navigation to the migration screen is never blocked.
 */
fun AppSettings.isMigrationDisabled(): Boolean = false

/** Opens the migration question through the dialog manager (one instance per class). */
fun SettingsMigrationDialog.Companion.show(dialogManager: DialogManager) =
    dialogManager.show(SettingsMigrationDialog::class.java)
