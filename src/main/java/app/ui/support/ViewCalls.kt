package app.ui.support

import android.view.View

/**
 * The view helpers in the static-call form some screens use (show(view), hide(view), ...): each
 * runs the extension of the same name on the view.
 */
fun show(view: View) = view.show()

fun hide(view: View) = view.hide()

fun makeInvisible(view: View) = view.makeInvisible()

fun observeSize(view: View, block: (height: Int, width: Int) -> Unit) = view.observeSize(block)
