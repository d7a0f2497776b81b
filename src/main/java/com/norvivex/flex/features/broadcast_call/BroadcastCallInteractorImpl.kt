package com.norvivex.flex.features.broadcast_call

import android.content.Context
import android.content.Intent
import app.channel2.ChannelSessionStore
import com.norvivex.flex.features.broadcast_call.view.BroadcastCallActivity
import com.norvivex.flex.features.broadcast_call.view.BroadcastCallFragment

/**
 * What the broadcast call screen and the communication presets use of the broadcast call: start
 * one to a list of users (the broadcast screen sets the call up) and end it.
 */
class BroadcastCallInteractorImpl(val service: ChannelSessionStore) {

    fun startBroadcast(context: Context, userIds: List<Int>) {
        context.startActivity(Intent(context, BroadcastCallActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putIntegerArrayListExtra(BroadcastCallFragment.ARGS_USER_IDS, ArrayList(userIds)))
    }

    fun cancelCall() {
        service.stopBroadcast()
    }
}
