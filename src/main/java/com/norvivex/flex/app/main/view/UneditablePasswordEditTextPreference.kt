/*
 * A password preference whose value is never returned: getText always yields an empty string, and
 * the field's hint shows a fixed placeholder only when huserPhrase or userPhrase is non-empty. All
 * three constructors configure the same field: select-all on focus and on click,
 * LongClick.UNEDITABLE for long press, a keyboard-hiding call on focus loss, and
 * HIDE_KEYBOARD_ON_DONE as the editor action.
 */
package com.norvivex.flex.app.main.view

import android.content.Context
import android.preference.EditTextPreference
import android.util.AttributeSet
import android.widget.EditText
import app.ui.support.hideKeyboardResult
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.novatek.R
import android.view.View
import android.widget.TextView

class UneditablePasswordEditTextPreference : EditTextPreference {
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val edit = editText
        // All field setup is skipped when editText is null.
        if (edit != null) {
            edit.setSelectAllOnFocus(true)
            val settings = SettingsStore(edit.context)
            // With userPhrase empty but huserPhrase set, the hint is still the placeholder; it is
            // an empty string only when both are empty.
            edit.hint = if (settings.huserPhrase.isNotEmpty() || settings.userPhrase.isNotEmpty()) {
                edit.context.getString(R.string.settings_summary_fake_hash_password)
            } else {
                ""
            }
            // Clicking a field that already has focus selects all its text again, because
            // select-all on focus only acts when focus is gained.
            edit.setOnClickListener { v -> (v as? EditText)?.selectAll() }
            edit.setOnLongClickListener(LongClick.UNEDITABLE)
            edit.setOnFocusChangeListener { v, has ->
                if (!has) {
                    // This call runs only when focus is lost, never when it is gained.
                    v.hideKeyboardResult()
                }
            }
            edit.setOnEditorActionListener(EditorAction.HIDE_KEYBOARD_ON_DONE)
        }
    }
    /**
     * Repeats the three-argument setup for inflation from XML without a default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val edit = editText
        if (edit != null) {
            edit.setSelectAllOnFocus(true)
            val settings = SettingsStore(edit.context)
            edit.hint = if (settings.huserPhrase.isNotEmpty() || settings.userPhrase.isNotEmpty()) {
                edit.context.getString(R.string.settings_summary_fake_hash_password)
            } else {
                ""
            }
            edit.setOnClickListener { v -> (v as? EditText)?.selectAll() }
            edit.setOnLongClickListener(LongClick.UNEDITABLE)
            edit.setOnFocusChangeListener { v, has ->
                if (!has) {
                    v.hideKeyboardResult()
                }
            }
            edit.setOnEditorActionListener(EditorAction.HIDE_KEYBOARD_ON_DONE)
        }
    }
    constructor(context: Context) : super(context) {
        val edit = editText
        if (edit != null) {
            edit.setSelectAllOnFocus(true)
            val settings = SettingsStore(edit.context)
            edit.hint = if (settings.huserPhrase.isNotEmpty() || settings.userPhrase.isNotEmpty()) {
                edit.context.getString(R.string.settings_summary_fake_hash_password)
            } else {
                ""
            }
            // Same setup as the other constructors, except that the click listener is
            // SelectAllClickListener.INSTANCE instead of a lambda.
            edit.setOnClickListener(SelectAllClickListener.INSTANCE)
            edit.setOnLongClickListener(LongClick.UNEDITABLE)
            edit.setOnFocusChangeListener { v, has ->
                if (!has) {
                    v.hideKeyboardResult()
                }
            }
            edit.setOnEditorActionListener(EditorAction.HIDE_KEYBOARD_ON_DONE)
        }
    }
    /**
     * Returning an empty string means the stored value is never exposed through getText, whatever
     * has been persisted.
     */
    override fun getText(): String {
        return ""
    }

    companion object {
        /** The field's long press (UneditableLongClickListener): selects the whole entry. */
        @JvmStatic
        fun selectAllOnFocus(view: View) {
            (view as? EditText)?.selectAll()
        }

        /** The field's editor action (EditorActionListener): Done hides the keyboard. */
        @JvmStatic
        fun hideKeyboardOnEditorDone(textView: TextView, actionId: Int): Boolean =
            EditorActionListener2.onEditorAction(textView, actionId, null)
    }
}
