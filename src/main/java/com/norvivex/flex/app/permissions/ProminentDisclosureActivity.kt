/*
 * Hosts ProminentDisclosureFragment in a single frame layout and receives the permission result
 * for the fragment's request code 1. When that result arrives, it logs each denied permission,
 * refreshes location on the shared view model and finishes, whatever the outcome.
 */
package com.norvivex.flex.app.permissions

import app.analytics.logDebug
import app.analytics.logError
import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.novatek.R
import app.disclosure.LocationViewModel
import navigation.FragmentNavigator
import org.koin.androidx.viewmodel.ext.android.viewModel

class ProminentDisclosureActivity : AppCompatActivity() {

    /**
     * Resolves to the same activity-scoped instance that the fragment obtains through
     * requireActivity().
     */
    private val viewModel by viewModel<LocationViewModel>()

    companion object {

        // Every API branch returns only ACCESS_FINE_LOCATION, so the fragment and
        // ShareLocationPrompt request the same single permission on any version.
        fun getLocationPermissions() =
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                Build.VERSION.SDK_INT == Build.VERSION_CODES.Q -> arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                else -> arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_prominent_disclosure)

        // Created only for the side effects of its constructor
        SettingsStore(this)

        FragmentNavigator.replaceFragment(
            this,
            R.id.frameLayout_prominentDisclosure,
            ProminentDisclosureFragment(),
            ProminentDisclosureFragment.TAG
            )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        logDebug { "onRequestPermissionsResult" }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 1 matches the fragment's accept button. A denial is only logged, and the activity
        // closes either way.
        if (requestCode == 1) {
            grantResults.indices
                .filterNot {
                    grantResults[it] == PackageManager.PERMISSION_GRANTED
                }
                .forEach { logError { "onRequestPermissionsResult: permission ${permissions[it]} is not granted" } }
            viewModel.refreshLocation()
            finish()
        }
    }
}
