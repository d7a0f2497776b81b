/*
 * A text preference that stores its value in coded form: setText passes non-blank input through
 * WordCodec.encodeWord before storing it, and getText decodes on every read, so the edit box and
 * callers see plain text. Every constructor installs the same single-line edit-box setup. The
 * change listener is also kept in a field, because setText reports each stored value to it
 * directly.
 */
package com.norvivex.flex.features.e2e

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import io.WordCodec

class EncryptedEditTextPreference : EditTextPreference {
    private var onChangeListener: Preference.OnPreferenceChangeListener? = null

    constructor(
            context: Context,
            attrs: AttributeSet?,
            defStyleAttr: Int,
            defStyleRes: Int,
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        setOnBindEditTextListener { configureSingleLine(it) }
    }

    constructor(
            context: Context,
            attrs: AttributeSet?,
            defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr) {
        setOnBindEditTextListener { configureSingleLine(it) }
    }

    constructor(
            context: Context,
            attrs: AttributeSet?,
    ) : super(context, attrs) {
        setOnBindEditTextListener { configureSingleLine(it) }
    }

    constructor(context: Context) : super(context) {
        setOnBindEditTextListener { configureSingleLine(it) }
    }

    /**
     * Decodes whatever the base class holds, so the stored coded value never reaches the edit box.
     */
    override fun getText(): String? {
        return super.getText().let(WordCodec::decodeWord)
    }

    /**
     * Kept here as well so setText can call it; the base class still gets the same listener.
     */
    override fun setOnPreferenceChangeListener(onPreferenceChangeListener: Preference.OnPreferenceChangeListener?) {
        onChangeListener = onPreferenceChangeListener
        onPreferenceChangeListener.also {
            super.setOnPreferenceChangeListener(onPreferenceChangeListener)
        }
    }

    override fun setText(text: String?) {
        // Null or blank values are stored as they are, anything else encrypted
        val encryptedText = if (text.isNullOrBlank()) text else WordCodec.encodeWord(text)
        super.setText(encryptedText)
        // The listener gets the coded value, not the typed text, and is called after the value is
        // stored, so its boolean result cannot stop the change.
        onChangeListener?.onPreferenceChange(this, encryptedText)
    }

    companion object {
        /**
         * Lets Java callers use it as a static method.
         */
        @JvmStatic
        fun configureSingleLine(it: EditText) {
            it.maxLines = 1
            it.setSingleLine(true)
            it.setSelectAllOnFocus(true)
        }
    }
}
