/*
 * Shows a ToastMessage as a long toast from a BeldaRixFragment, acting as a function reference to
 * its showNotification. The string is resolved from the message's resource id, with its args as
 * format arguments. Nothing shows when the fragment has no context.
 */
package app.beldarix

import android.view.Gravity
import android.widget.Toast
import app.beacon9.ToastMessage
import kotlin.jvm.internal.FunctionReferenceImpl

class ShowToastFunction(owner: Any) :
        FunctionReferenceImpl(1, owner, BeldaRixFragment::class.java, "showNotification", "showNotification(Lcom/norvivex/flex/features/beacon_placement/presentation/StringResWrapper;)V", 0), (ToastMessage) -> Any? {
    override fun invoke(message: ToastMessage) {
        // The cast throws ClassCastException if the owner passed in is not a BeldaRixFragment.
        with(receiver as BeldaRixFragment) {
            context?.let {
                val toast = Toast.makeText(it, it.getString(message.resId, *message.args), Toast.LENGTH_LONG)
                toast.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, 200)
                toast.show()
            }
        }
    }
}
