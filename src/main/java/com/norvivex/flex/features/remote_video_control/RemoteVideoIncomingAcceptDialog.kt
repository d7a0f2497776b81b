package com.norvivex.flex.features.remote_video_control

import android.os.Bundle
import android.view.View
import app.context.FeatureHelper2
import com.norvivex.flex.app.YesNoEditDialogFragment

/**
 * Asks the user whether the named user may see his camera; the answer goes to the remote video
 * control controller, which replies to the asking user and closes this dialog. Shown in the
 * dialog screen (FlexDialogActivity) like the app's other yes/no dialogs.
 */
class RemoteVideoIncomingAcceptDialog : YesNoEditDialogFragment() {

    /** The user's answer to a remote video request. */
    enum class Answer { ACCEPT, REJECT }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isCancelable = false
        setTitle(arguments?.getString(EXTRA_USER_NAME).orEmpty())
        setupOkButton(android.R.string.ok) { _, _ -> answer(Answer.ACCEPT) }
        setupCancelButton(com.norvivex.flex.novatek.R.string.cancel) { answer(Answer.REJECT) }
    }

    private fun answer(answer: Answer) {
        val userId = arguments?.getInt(EXTRA_USER_ID) ?: 0
        FeatureHelper2(RemoteVideoControlFeature::class.java).useFeature { feature ->
            feature.manager?.respond(userId, false, answer)
        }
    }

    companion object {
        const val EXTRA_USER_ID = "remote_video.user_id"
        const val EXTRA_USER_NAME = "remote_video.user_name"
    }
}
