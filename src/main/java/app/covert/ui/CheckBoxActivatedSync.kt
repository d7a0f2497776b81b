/*
 * Copies each checked-state change onto the MaterialCheckBox's activated state, whichever button
 * sent the change.
 */
package app.covert.ui

import android.widget.CompoundButton
import android.widget.CompoundButton.OnCheckedChangeListener
import com.google.android.material.checkbox.MaterialCheckBox

class CheckBoxActivatedSync(
    val checkBox: MaterialCheckBox,
) : OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        checkBox.isActivated = isChecked
    }
}
