package app.ptt.call

import app.ptt4.PttManager
import com.norvivex.flex.features.ptvm_call.ui.view.TTPtvMActivity

/*
 * Names the multi-user video call screen's helpers use for members its classes hold under other names.
 */

/** The call screen's PTT button presses or releases PTT from [source] ([PttManager.setPttRequested]). */
fun PttManager.setPttPressed(pressed: Boolean, source: Int) = setPttRequested(pressed, source)

/** The conference tiles' models the screen holds ([TTPtvMActivity.users]). */
val TTPtvMActivity.conferenceUserModelList
    get() = users
