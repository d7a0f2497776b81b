/*
 * Treats the received value as a string resource id and shows it as a long toast. Any earlier
 * toast is cancelled first, and the new one is kept on the owner.
 */
package app.map5

import android.widget.Toast

class ToastShower(
    private val owner: MapboxMapFragment
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val message = value as Int?
        owner.toast?.cancel()
        owner.context?.let { context ->
            Toast.makeText(context, message!!, Toast.LENGTH_LONG).let {
                owner.toast = it
                it.show()
            }
        }
    }
}
