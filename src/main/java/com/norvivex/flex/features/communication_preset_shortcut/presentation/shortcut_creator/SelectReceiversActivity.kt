/*
 * Shows a receiver-selection screen chosen by the preset type in the launching intent's extras.
 * readArgs reads the type and the position, and onCreate picks the Individual, Route or
 * multiple-receiver fragment and puts it in the container. The whole extras bundle goes to the
 * chosen fragment, so it gets the same keys.
 */
package com.norvivex.flex.features.communication_preset_shortcut.presentation.shortcut_creator

import android.os.Bundle
import com.norvivex.flex.app.main.view.BaseFlexActivity
import com.norvivex.flex.novatek.R
import app.alert.CommunicationPresetType
import navigation.FragmentNavigator
import app.analytics.AutoTagLogger
import app.receivers.select.SelectMultipleReceiversFragment
import app.preset.SelectRouteReceiversFragment
import app.emergency.userfilter.ReceiverSelectFragment

@Suppress("unchecked_cast")
class SelectReceiversActivity : BaseFlexActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        AutoTagLogger.debug { "onCreate" }
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_container)

        // Only the type is used here and the position is dropped; a null bundle or a missing type
        // fails the cast in readArgs.
        val (communicationType, _) = readArgs(intent.extras)

        // Each createInstance yields a fragment and its tag; any type other than Individual or
        // Route gets the multiple-receiver fragment.
        val (fragment, tag) = when (communicationType) {
            CommunicationPresetType.Individual -> ReceiverSelectFragment
                    .createInstance(intent.extras!!)
            CommunicationPresetType.Route -> SelectRouteReceiversFragment
                    .createInstance(intent.extras!!)
            else -> SelectMultipleReceiversFragment
                    .createInstance(intent.extras!!)
        }
        FragmentNavigator.replaceFragment(
                this,
                R.id.frameLayout_fragmentContainer,
                fragment,
                tag)
    }

    companion object {
        /**
         * Public so other code can read the same two extras; a missing position reads as 0, as
         * Bundle.getInt does.
         */
        fun readArgs(args: Bundle?): Pair<CommunicationPresetType, Int> {
            val communicationType = args
                    ?.getSerializable("communicationType")
                    as CommunicationPresetType
            val positionToCreate = args!!.getInt("positionToCreate")
            return communicationType to positionToCreate
        }
    }
}
