/*
 * Click listener that picks its host by type. 0 dismisses the sort dialog without saving. 1 resets
 * a SelectMultipleReceiversFragment's radius field to "100". Any other value cancels audio
 * recording on a WelsaFenTodoFragment.
 */
package com.norvivex.flex.app.main.view

import android.view.View
import androidx.fragment.app.Fragment
import app.dormeren.WelsaFenTodoFragment
import app.receivers.select.SelectMultipleReceiversFragment

class DialogClickListener(
    private val type: Int,
    private val host: Fragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> (host as SortTypeSelectDialog).run {
                SortTypeSelectDialog.CANCEL_EVENT.dismiss()
            }
            1 -> (host as SelectMultipleReceiversFragment).binding!!.editRadius.setText("100")
            else -> (host as WelsaFenTodoFragment).cancelAudioRecording()
        }
    }
}
