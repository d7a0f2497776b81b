/*
 * Opens the shortcut flow by showing StatusMessageSelectFragment, under its TAG, in the container
 * layout's fragment frame.
 */
package com.norvivex.flex.features.status_messages.presentation.shortcut_creator

import android.os.Bundle
import com.norvivex.flex.app.main.view.BaseFlexActivity
import com.norvivex.flex.novatek.R
import navigation.FragmentNavigator
import app.analytics.AutoTagLogger

class AddStatusMessageShortcutActivity : BaseFlexActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        AutoTagLogger.debug { "onCreate" }

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)

        FragmentNavigator.showFragment(
            this,
            R.id.frameLayout_fragmentContainer,
            StatusMessageSelectFragment(),
            StatusMessageSelectFragment.TAG
        )
    }

}
