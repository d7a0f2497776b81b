/*
 * When the dialog is shown, finds its bottom-sheet frame and forces it fully expanded with
 * collapsing skipped, so the sheet opens at full height.
 */
package app.diff2

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.norvivex.flex.novatek.R

class BottomSheetShowListener(val dialog: Dialog) : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface?) {
        val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout
        // A dialog without a bottom-sheet frame is left unchanged.
        if (bottomSheet == null) return
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true
    }
}
