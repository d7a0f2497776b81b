/*
 * Finishes itself on every resume; if the AppComponentHolder instance reports isStarted false, it
 * first starts the login screen that NavigationRouter builds from AppConfig's launch target.
 */
package com.norvivex.flex.features.usb_camera

import app.analytics.Logger2
import com.norvivex.flex.AppConfig
import com.norvivex.flex.app.main.view.BaseFlexActivity
import app.di.AppComponentHolder
import navigation.NavigationRouter
import org.koin.android.ext.android.inject

class UsbReceiverActivity : BaseFlexActivity() {
    private val dependency: AppConfig by inject()

    override fun onResume() {
        Logger2.debug(TAG,"=>onResume")
        super.onResume()
        // The !! requires AppComponentHolder.instance to be set before this activity resumes.
        if (!AppComponentHolder.instance!!.isStarted) {
            val intent = NavigationRouter.startLogin(dependency.getLaunchTarget(), false)
            startActivity(intent)
        }
        Logger2.debug(TAG,"<=onResume")
        finish()
    }

    companion object {
        private const val TAG = "UsbReceiverActivity"
    }
}
