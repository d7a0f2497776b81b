package multichoice

import android.widget.CheckBox
import android.widget.TextView
import com.norvivex.flex.uicommon.databinding.ItemMultiChoicePickerBinding

/** The names MultiChoiceAdapter gives the label and the check box of item_multi_choice_picker. */
val ItemMultiChoicePickerBinding.textView: TextView
    get() = textViewMultiChoiceItem

val ItemMultiChoicePickerBinding.checkBox: CheckBox
    get() = checkboxMultiChoice
