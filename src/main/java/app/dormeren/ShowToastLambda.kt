package app.dormeren

import android.widget.Toast
import app.ui.support.showToast

class ShowToastLambda(private val fragment: WelsaFenTodoFragment) : (String) -> Unit {

    override fun invoke(message: String) {
        // Does nothing if the fragment is detached; the application context avoids holding the
        // fragment's context.
        val context = fragment.context?.applicationContext ?: return
        showToast(context, message, Toast.LENGTH_SHORT)
    }

}
