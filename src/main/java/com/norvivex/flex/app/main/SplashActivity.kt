/*
 * Startup screen that applies the saved screen orientation and then launches the next screen: on
 * custom builds the route returned for a fixed name, otherwise the version checker.
 */
package com.norvivex.flex.app.main

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.norvivex.flex.features.versionchecker.VersionCheckerActivity
import app.ui.support.isCustomBuild
import app.analytics.AutoTagLogger
import navigation.NavigationRouter
import com.norvivex.flex.SettingsStore
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class SplashActivity : AppCompatActivity(), KoinComponent {
    private val preferences by inject<SettingsStore>()
    @Suppress("DEPRECATION")
    @SuppressLint("ObsoleteSdkInt")
    override fun onCreate(savedInstanceState: Bundle?) {
        AutoTagLogger.info { "onCreate" }
        super.onCreate(savedInstanceState)

        val prefs = preferences.getPreferences(this)

        // The stored string defaults to "-1", which is SCREEN_ORIENTATION_UNSPECIFIED. Portrait is
        // used only when getString returns null, and a non-numeric value makes toInt throw.
        prefs.getString("select_orientation", "-1")?.toInt().let { sensorOrientation ->
            this.requestedOrientation = sensorOrientation ?: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        if (isCustomBuild()) {
            val intent = NavigationRouter.intentFor("com.norvivex.flex.novatek")
            startActivity(intent)
        } else {
            val intent = Intent(this, VersionCheckerActivity::class.java)
            startActivity(intent)
        }
    }
}
