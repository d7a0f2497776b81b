/*
 * Shows the stored message as a short toast, using the context held by AppComponentHolder each
 * time it is invoked.
 */
package app.diagnostics

import android.widget.Toast
import app.di.AppComponentHolder
import app.ui.support.showToast

class ToastAction( private val message: String ) : Function0<Unit> {
	
	override fun invoke() {
		
		showToast( context = AppComponentHolder.context, text = message, Toast.LENGTH_SHORT )
		
	}
	
}
