/*
 * Shows a short toast of string resource notificationId through the fragment's application
 * context, and shows nothing when the fragment's context is null.
 */
package app.zalleno

import android.widget.Toast
import app.ui.support.showToastRes

class NotificationAction(
    private val fragment: WelsaFenDetailsFragment,
    private val notificationId: Int
) : Function0<Unit> {

    override fun invoke() {
        fragment.context?.applicationContext?.showToastRes(notificationId, Toast.LENGTH_SHORT)
    }
}
