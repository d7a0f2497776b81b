/*
 * Hides the keyboard on the Done editor action and reports it as handled; any other action returns
 * false, leaving it to the view's default handling.
 */
package com.norvivex.flex.app.main.view

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.ui.support.hideKeyboardResult

internal object EditorActionListener2 : TextView.OnEditorActionListener {
  override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
    return if (actionId == EditorInfo.IME_ACTION_DONE) {
      // v!! throws if the callback gets a null view.
      v!!.hideKeyboardResult()
      true
    } else false
  }
}
