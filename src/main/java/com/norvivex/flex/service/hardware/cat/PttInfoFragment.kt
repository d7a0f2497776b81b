/*
 * Cancelable dialog that shows the Cat PTT info layout; its OK button gets a ClickHandler built
 * with this fragment and 2. On cancel it has the app's DialogManager remove the
 * CatKeyReceiverDialog entry, then dismisses itself.
 */
package com.norvivex.flex.service.hardware.cat

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.analytics.AutoTagLogger
import app.covert.ui.ShadowCardDialogFragment
import app.di.AppComponentHolder
import app.dialog.DialogManager
import app.diag.OnCreateViewLog
import com.norvivex.flex.app.main.view.ClickHandler
import com.norvivex.flex.novatek.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import com.norvivex.flex.SettingsStore

class PttInfoFragment : ShadowCardDialogFragment(), KoinComponent {

    /**
     * Exposed as the Lazy itself, so SettingsStore is resolved from Koin only when value is first
     * read.
     */
    val service: Lazy<SettingsStore> = lazy {
        get<SettingsStore>()
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        AutoTagLogger.debug(OnCreateViewLog)
        val view = inflater.inflate(R.layout.fragment_cat_ptt_info, container, false)
            (view.findViewById<View>(R.id.buttonOk) as Button).setOnClickListener(
                ClickHandler(this, 2)
            )

        // Allows back-press cancellation, which routes through onCancel below.
        setCancelable(true)
        return view
    }

    override fun onCancel(dialog: DialogInterface) {
        AutoTagLogger.debug { "onCancel" }
            // component must already be set; otherwise the !! throws NullPointerException before
            // dismiss runs.
            AppComponentHolder.component!!.getComponent(
                DialogManager::class.java)
                .removeDialog(CatKeyReceiverDialog::class.java)
            dismiss()

    }

    companion object {

        const val FLAG_NONE: Int = 0
    }
}
