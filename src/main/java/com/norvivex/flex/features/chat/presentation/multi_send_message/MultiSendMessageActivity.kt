/*
 * Hosts the multi-send flow in a single frame container. On launch it picks the first screen from
 * the intent extras. Later, showSendFragment swaps in the send screen when receivers are chosen.
 * Both paths tag fragments with their class TAG, which lets the send screen be found again by tag.
 */
package com.norvivex.flex.features.chat.presentation.multi_send_message

import android.os.Bundle
import androidx.fragment.app.FragmentTransaction
import app.analytics.AutoTagLogger
import com.norvivex.flex.app.main.view.BaseFlexActivity
import com.norvivex.flex.novatek.R
import receivers.MultiSendListener
import navigation.FragmentNavigator

class MultiSendMessageActivity : BaseFlexActivity(), MultiSendListener {

    companion object {}

    /**
     * The tag check keeps a repeated callback from replacing a send screen that is already added
     * with a new, duplicate one.
     */
    override fun showSendFragment(userIds: List<Int>, channelIds: List<Int>) {
        val fragment = MultiSendMessageFragment.create(userIds, channelIds)
        val tag = MultiSendMessageFragment.TAG
        // Only show the send screen if it is not already present
        if (supportFragmentManager.findFragmentByTag(tag) == null) {
            val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.frameLayout_multiSendMessage, fragment, tag)
            transaction.commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AutoTagLogger.debug { "onCreate" }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_multi_send_message)
        // Either key alone is enough to skip receiver selection, and a missing array becomes an
        // empty list, so extras holding only user ids [4, 9] yield ([4, 9], []). With no extras or
        // neither key, receivers is null and selection is shown first.
        val receivers = intent.extras?.let { bundle ->
            when {
                bundle.containsKey("multi_send_user_ids") || bundle.containsKey("multi_send_channel_ids") -> {
                    val userIds = (bundle.getIntArray("multi_send_user_ids")?.toList() ?: emptyList())
                    val channelIds = (bundle.getIntArray("multi_send_channel_ids")?.toList() ?: emptyList())
                    userIds to channelIds
                }
                else -> null
            }
        }
        val (fragment, tag) = if (receivers != null) {
            MultiSendMessageFragment.create(receivers.first, receivers.second) to MultiSendMessageFragment.TAG
        } else {
            SelectReceiversFragment() to SelectReceiversFragment.TAG
        }
        // On recreation the fragment manager restores the previous fragment itself, so replacing
        // only on first creation keeps the restored screen.
        if (savedInstanceState == null) {
            FragmentNavigator.replaceFragment(this, R.id.frameLayout_multiSendMessage, fragment, tag)
        }
    }
}
