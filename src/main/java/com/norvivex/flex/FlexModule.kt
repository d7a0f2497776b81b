package com.norvivex.flex

import android.content.Context
import android.content.Intent

/**
 * The app's ComponentRegistry; the screens are named by class name.
 */
class FlexModule : ComponentRegistry {

    override fun createLoginIntent(context: Context): Intent =
        Intent().setClassName(context, MAIN_ACTIVITY)

    private companion object {
        const val MAIN_ACTIVITY = "com.norvivex.flex.app.main.view.MainDrawerActivity"
    }
}
