/*
 * Shows a short toast with the given string resource, or nothing when the fragment has no context.
 */
package app.renrarex

import android.widget.Toast

class ShowToastAction(
	private val owner: RenraRexFragment,
	private val messageRes: Int
) : () -> Unit {
	override fun invoke() {
		owner.context?.let { context ->
			Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show()
		}
	}
}
