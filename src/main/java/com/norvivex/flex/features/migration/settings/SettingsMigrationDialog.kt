/*
 * A yes/no dialog that offers the settings migration. Each button runs an action on the
 * MigrationFeature and then removes this dialog through DialogManager.
 */
package com.norvivex.flex.features.migration.settings

import android.os.Bundle
import android.view.View
import com.norvivex.flex.app.YesNoEditDialogFragment
import com.norvivex.flex.novatek.R
import app.feature.resetpassword.Injector
import app.dialog.DialogManager
import feature.FeatureAccessor
import app.migration.MigrationFeature

class SettingsMigrationDialog : YesNoEditDialogFragment() {

    companion object {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setTitleFromResource(R.string.migration_settings_dialog_title)
        setMessageFromResource(R.string.migration_settings_dialog_message)
        // The move button runs ForgetMigrationAction, which uploads the old settings, and passes
        // this dialog so the action can use its context.
        setupOkButton(R.string.migration_settings_dialog_btn_move, { _, _ ->
            FeatureAccessor(MigrationFeature::class.java).access(ForgetMigrationAction(this))
            Injector.get(DialogManager::class.java).removeDialog(SettingsMigrationDialog::class.java)
        })
        // The forget button runs StartMigrationAction, which only marks migration finished.
        setupCancelButton(R.string.migration_settings_dialog_btn_forget, {
            FeatureAccessor(MigrationFeature::class.java).access(StartMigrationAction)
            Injector.get(DialogManager::class.java).removeDialog(SettingsMigrationDialog::class.java)
        })
    }
}
