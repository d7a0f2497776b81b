package app.covert.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * Base of the card-style dialogs that FlexDialogActivity hosts. The topmost one is offered the
 * hardware keys first; returning false lets the activity handle the key.
 */
open class ShadowCardDialogFragment : DialogFragment() {

    /** Key-down of a media or PTT key; false when this dialog does not take it. */
    open fun handleMediaKey(keyCode: Int, event: KeyEvent): Boolean = false

    /** Key-up of any key; false when this dialog does not take it. */
    open fun handleOtherKey(keyCode: Int, event: KeyEvent): Boolean = false

    /** The dialog's content view; dialogs that build their view here need not override onCreateView. */
    open fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        createContentView(inflater, container)
}
