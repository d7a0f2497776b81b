/*
 * Hosts the broadcast call screen. onCreate inflates the layout and adds a BroadcastCallFragment
 * under its TAG only when none is found, copying the user-id list from the launching intent into
 * the fragment's arguments. A back press ends the call through that fragment before the normal
 * back handling runs.
 */
package com.norvivex.flex.features.broadcast_call.view

import android.os.Bundle
import app.fragment.callbacks.AddFragmentLog
import com.norvivex.flex.app.main.view.BaseFlexActivity
import com.norvivex.flex.novatek.R
import app.analytics.AutoTagLogger

class BroadcastCallActivity : BaseFlexActivity() {

    fun findFragment(): BroadcastCallFragment? =
        supportFragmentManager.findFragmentByTag(BroadcastCallFragment.TAG) as? BroadcastCallFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_broadcast_call)
        val fragment = findFragment().also { AutoTagLogger.debug(AddFragmentLog(it)) }
        // Skipping the add when the fragment manager already holds a restored fragment keeps
        // recreation from stacking a second copy.
        if (fragment == null) supportFragmentManager.beginTransaction().apply {
            val ids = intent.getIntegerArrayListExtra(BroadcastCallFragment.ARGS_USER_IDS)
            add(R.id.frameLayoutBroadcastCall, BroadcastCallFragment().also { fragment ->
                if (ids != null) fragment.arguments = Bundle().apply {
                    putIntegerArrayList(
                        BroadcastCallFragment.ARGS_USER_IDS,
                        ArrayList(ids)
                    )
                }
            }, BroadcastCallFragment.TAG)
            commit()
        }
    }

    override fun onBackPressed() {
        AutoTagLogger.debug(BackPressedTag)
        // endCall cancels the call and finishes the activity before super runs.
        findFragment()?.endCall()
        super.onBackPressed()
    }

    private object BackPressedTag: () -> Any {
        override fun invoke() = "onBackPressed"
    }
}
