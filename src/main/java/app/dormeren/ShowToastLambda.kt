/*
 * Shows a message as a short toast on the application context, and does nothing if the fragment
 * has no context.
 */
package app.dormeren

import android.widget.Toast

class ShowToastLambda(private val fragment: WelsaFenTodoFragment) : (String) -> Unit {

    override fun invoke(message: String) {
        val context = fragment.context?.applicationContext ?: return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

}
