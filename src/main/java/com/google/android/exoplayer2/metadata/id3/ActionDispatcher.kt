/*
 * Dispatches on the kind fixed at construction: accept casts its argument to the type that kind
 * expects and acts on it, evaluate always answers false and perform does nothing, so only accept
 * differs between instances. The companion holds four shared instances, one for each kind from 1
 * to 4.
 */
package com.google.android.exoplayer2.metadata.id3

import android.content.Context
import channel.ChannelListController
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventData
import app.emergency3.EmergencyFeature
import io.reactivex.functions.Consumer
import io.sentry.hints.SubmissionResult
import io.sentry.util.HintUtils
import app.context.NavAction

class ActionDispatcher(private val kind: Int) : Id3Decoder.FramePredicate, NavAction, Consumer<Any>, HintUtils.SentryConsumer<Any> {
    override fun evaluate(majorVersion: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean = false

    override fun accept(arg: Any) {
        when (kind) {
            1 -> (arg as EmergencyFeature).setEnabled(false)
            3 -> (arg as ChannelListController).refresh()
            // Emergency events need no handling; only their type is checked.
            4 -> arg as EmergencyEventData
            else -> (arg as SubmissionResult).setResult(false)
        }
    }

    override fun perform(context: Context?) {
        // Nothing to do here.
    }

    companion object {
        val FEATURE_DISABLER = ActionDispatcher(1)
        /**
         * Kind 2 has no branch of its own, so accept on this instance falls to the else branch and
         * sets a SubmissionResult to false.
         */
        val CHANNEL_CLOSER = ActionDispatcher(2)
        val GC_RUNNER = ActionDispatcher(3)
        val EMERGENCY_LOGGER = ActionDispatcher(4)
    }
}
