package com.norvivex.flex.features.remote_video_control

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import app.context.FeatureHelper2

/**
 * Asks the user whether the named user may see his camera; the answer goes to the remote video
 * control controller, which replies to the asking user.
 */
class RemoteVideoIncomingAcceptDialog : AppCompatDialogFragment() {

    /** The user's answer to a remote video request. */
    enum class Answer { ACCEPT, REJECT }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val userName = arguments?.getString(EXTRA_USER_NAME).orEmpty()
        isCancelable = false
        return AlertDialog.Builder(requireContext())
            .setTitle(userName)
            .setIcon(com.norvivex.flex.novatek.R.drawable.status_remote_video)
            .setPositiveButton(android.R.string.ok) { _, _ -> answer(Answer.ACCEPT) }
            .setNegativeButton(com.norvivex.flex.novatek.R.string.cancel) { _, _ -> answer(Answer.REJECT) }
            .create()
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
