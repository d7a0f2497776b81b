/*
 * Sends every key event, of any key, to presenter.onBackKey, and returning false leaves the event
 * unconsumed.
 */
package app.ptt.call

import android.view.KeyEvent
import android.view.View
import com.norvivex.flex.features.ptvm_call.ui.view.TTPtvMActivity

class PttKeyListener(private val activity: TTPtvMActivity) : View.OnKeyListener {

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        activity.presenter.onBackKey()
        return false
    }
}
