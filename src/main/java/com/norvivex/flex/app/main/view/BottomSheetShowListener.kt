/*
 * When its dialog is shown, finds the dialog's Material bottom-sheet container and opens it fully
 * expanded. It also sets skipCollapsed, so hiding the sheet does not stop at the collapsed height.
 */
package com.norvivex.flex.app.main.view

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.norvivex.flex.novatek.R

internal class BottomSheetShowListener(private val dialog: Dialog) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        // If the view is missing or is not a FrameLayout, behavior is null and onShow does
        // nothing.
        val behavior = R.id.design_bottom_sheet.let {
            (dialog.findViewById<View?>(it) as? FrameLayout)?.let {
                BottomSheetBehavior.from(it)
            }
        }

        behavior?.let {
            it.state = BottomSheetBehavior.STATE_EXPANDED

            it.skipCollapsed = true
        }
    }
}
