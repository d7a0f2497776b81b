/*
 * Shows a long toast about a wrong panic call number, using the context of the PanicCallSender it
 * holds.
 */
package emergency2

import android.widget.Toast
import app.ui.support.showToastRes
import com.norvivex.flex.novatek.R

class ShowNumberWrongToast(private val owner: PanicCallSender) : () -> Unit {
    override fun invoke() {
        owner.context.showToastRes(R.string.panic_call_number_wrong, Toast.LENGTH_LONG)
    }
}
