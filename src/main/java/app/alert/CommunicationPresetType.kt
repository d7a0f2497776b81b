package app.alert

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.norvivex.flex.novatek.R

/**
 * Kind of communication a preset shortcut starts; the names are the values the server's My
 * Norvivex config uses for it (MyNorvivexConfigMapper). Each kind carries the title and icon its
 * tile and the receiver pickers' confirm action show; no two kinds share a title.
 */
enum class CommunicationPresetType(
    @StringRes val titleResId: Int,
    @StringRes val secondaryTitleResId: Int,
    @DrawableRes val iconResId: Int
) {
    VideoStream(R.string.sidebar_start_call_video_stream, R.string.video_streams_call_action_start_title, R.drawable.ic_action_video_streams_inactive),
    Fdx(R.string.sidebar_start_call_fdx, R.string.action_user_fdx_group_call, R.drawable.ic_fdx_group_call_selection_inactive),
    Ptv(R.string.sidebar_start_call_ptv, R.string.action_user_video_push_title, R.drawable.ic_ptv_inactive),
    Ptvm(R.string.sidebar_start_call_ptvm, R.string.action_user_video_push_ptvm_title, R.drawable.ic_video_push_ptvm_inactive),
    Adhoc(R.string.sidebar_start_call_adhoc, R.string.adhocgroup_call_action_start_title, R.drawable.ic_adhoc_call_inactive),
    Route(R.string.search_hint_route, R.string.search_hint_route, R.drawable.ic_history_out_call),
    Broadcast(R.string.sidebar_start_call_broadcast, R.string.broadcast_call_action_start_title, R.drawable.ic_broadcast_call_icon),
    MassMessage(R.string.feature_multiple_send_message, R.string.feature_multiple_send_message, R.drawable.ic_send_message_inactive),
    Individual(R.string.action_user_individual_call_title, R.string.action_user_direct_individual_call_title, R.drawable.selector_action_call)
}
