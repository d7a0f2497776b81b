/*
 * Reacts to focus on the chip search field. On focus it shows a cross icon and the keyboard; on
 * focus loss it shows a search icon and hides the keyboard. In both cases the input's change
 * callback runs afterwards.
 */
package chat.autocomplete

import android.view.View
import app.ui.support.hideKeyboardResult
import app.ui.support.showKeyboard
import com.norvivex.flex.features.chat.presentation.creation.components.ChipSearchInput
import com.norvivex.flex.novatek.R

class ChipFocusListener(
    private val chipSearchInput: ChipSearchInput
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        with(chipSearchInput) {
            if (hasFocus) {
                binding.iconView.setImageResource(R.drawable.ic_cross_thick)
                view!!.showKeyboard()
            } else {
                binding.iconView.setImageResource(R.drawable.ic_search)
                hideKeyboardResult()
            }
            onChanged?.invoke()
        }
    }
}
