package com.norvivex.flex.app.main.view

import android.view.View
import android.widget.TextView

/** Shared long-click listeners of the preference fields, by role. */
internal object LongClick {
    /** Selects all instead of the default long-press handling (UneditablePasswordEditTextPreference). */
    @JvmField
    val UNEDITABLE: View.OnLongClickListener = UneditableLongClickListener.INSTANCE
}

/** Shared editor-action listeners of the preference fields, by role. */
internal object EditorAction {
    /** Done hides the keyboard (UneditablePasswordEditTextPreference). */
    @JvmField
    val HIDE_KEYBOARD_ON_DONE: TextView.OnEditorActionListener = EditorActionListener.INSTANCE
}

/** The human-entered password phrase as the password preference reads it. */
internal val com.norvivex.flex.SettingsStore.huserPhrase: String get() = getHuserPhrase()

/** The stored (hashed) password phrase as the password preference reads it. */
internal val com.norvivex.flex.SettingsStore.userPhrase: String get() = getUserPhrase()
