/*
 * Dialog fragment offering an app update. onCreateView inflates the layout, sets the regular
 * typeface on every text and button, shows the current and available versions from UpdateInfo, and
 * makes the fragment the click listener for both buttons. onClick starts the update check with the
 * host activity or cancels the update, then dismisses the dialog.
 */
package com.norvivex.flex.service.managers.version

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import app.covert.ui.ShadowCardDialogFragment
import app.di.AppComponentHolder
import app.versionupdate.UpdateInfo
import com.norvivex.flex.novatek.R
import fonts.AppTypeface

open class NewVersionFragment : ShadowCardDialogFragment(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        // The title bar is removed here because window features must be requested before the
        // dialog's content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val fragment = inflater.inflate(R.layout.fragment_new_version, container, false)
        (fragment.findViewById<View>(R.id.tvUpdateTitle) as TextView).typeface = AppTypeface.regular
        (fragment.findViewById<View>(R.id.tvUpdateAlert) as TextView).typeface = AppTypeface.regular
        val twFromTo = fragment.findViewById<View>(R.id.twFromTo) as TextView
        twFromTo.typeface = AppTypeface.regular
        val btnUpdate = fragment.findViewById<View>(R.id.btnUpdate) as Button
        btnUpdate.typeface = AppTypeface.regular
        val btnLater = fragment.findViewById<View>(R.id.btnLater) as Button
        btnLater.typeface = AppTypeface.regular

        // The !! throws if AppComponentHolder has no component yet.
        val updateInfo = AppComponentHolder.component!!.getComponent(UpdateInfo::class.java)
        // For versions 1.2 and 1.3 this shows "1.2 → 1.3".
        twFromTo.text = "${updateInfo.currentVersion} \u2192 ${updateInfo.availableVersion}"

        btnUpdate.setOnClickListener(this)
        btnLater.setOnClickListener(this)
        return fragment
    }


    override fun onClick(view: View) {
        // Clicks from any other view are ignored and leave the dialog open.
        if (view.id == R.id.btnUpdate) {
            AppComponentHolder.component!!.getComponent(UpdateInfo::class.java).checkUpdate(requireActivity())
            dismiss()
        } else if (view.id == R.id.btnLater) {
            AppComponentHolder.component!!.getComponent(UpdateInfo::class.java).cancelUpdate()
            dismiss()
        }
    }
}
