package res.attrs

import com.norvivex.flex.novatek.R

/**
 * Attribute arrays the custom views read with obtainStyledAttributes, by index. Each one is the
 * styleable of that view in res/values/attrs.xml, whose attributes stand in the order of the indices
 * the view reads.
 */
object AttrIds {
    /** AlarmClockView. */
    @JvmField
    val ALARM_CLOCK_VIEW_ATTRS: IntArray = R.styleable.AlarmClockView

    /** AudioInputWaveView. */
    @JvmField
    val AUDIO_INPUT_WAVE_VIEW_ATTRS: IntArray = R.styleable.AudioInputWaveView

    /** ProfileStatusIconView. */
    @JvmField
    val PROFILE_STATUS_ICON_VIEW_ATTRS: IntArray = R.styleable.ProfileStatusIconView

    /** ConnectedUsersButton (both the fdx_call and the user_list one). */
    @JvmField
    val CONNECTED_USERS_BUTTON_ATTRS: IntArray = R.styleable.ConnectedUsersButton

    /** GridAutoFitLayoutManager; index 3 is the column width. */
    @JvmField
    val GRID_AUTO_FIT_LAYOUT_MANAGER_ATTRS: IntArray = R.styleable.GridAutoFitLayoutManager
}
