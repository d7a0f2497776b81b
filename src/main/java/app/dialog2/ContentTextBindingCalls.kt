package app.dialog2

import android.widget.TextView
import com.norvivex.flex.uicommon.databinding.ViewContentTextBinding

/** The name SimpleConfirmDialog gives the message text of view_content_text. */
val ViewContentTextBinding.textViewMessage: TextView
    get() = textView

/** The names ColorPickerDialog gives the swatch and the check mark of item_color_picker. */
val com.norvivex.flex.uicommon.databinding.ItemColorPickerBinding.colorImage: android.widget.ImageView
    get() = imageViewColor

val com.norvivex.flex.uicommon.databinding.ItemColorPickerBinding.checkImage: android.widget.ImageView
    get() = imageViewCheck

/** The name InputDialog gives the text field of view_content_text_input. */
val com.norvivex.flex.uicommon.databinding.ViewContentTextInputBinding.inputField: android.widget.EditText
    get() = editTextInput
