/*
 * Copies user-made slider changes into the activity's shared volumes array at this row's index.
 * Programmatic progress changes (fromUser false) and touch start/stop events are ignored.
 */
package com.norvivex.flex.features.volume_control

import android.widget.SeekBar

class VolumeSeekBarListener(
    private val activity: VolumeControlActivity,
    private val progressIndex: Int
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            activity.volumes.intVolumes[progressIndex] = progress
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

}
