/*
 * Refreshes the activity's adapter whenever a compound button's checked state changes, regardless
 * of button or new state.
 */
package app.volume.ui

import android.widget.CompoundButton
import com.norvivex.flex.features.volume_control.VolumeControlActivity

class VolumeCheckListener(val activity: VolumeControlActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        activity.adapter.refresh()
    }
}
