/*
 * Hosts the VersionChecker fragment, first sending the user to a start destination when neither a
 * server nor a server URL is stored. onCreate applies the saved orientation and reads the force-QR
 * flag, force-download flag and version name from the launching intent. It adds the fragment under
 * a fixed tag only if none exists yet, so a recreated activity keeps the restored fragment.
 * Results with request code 11 go to that tagged fragment, and a dismissal closes the activity.
 */
package com.norvivex.flex.features.versionchecker

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.norvivex.flex.AppSettings2
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.app.main.view.Dismissible
import com.norvivex.flex.novatek.R
import app.analytics.AutoTagLogger
import navigation.NavigationRouter
import app.update.ApplyPendingVersionAction
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class VersionCheckerActivity : AppCompatActivity(), Dismissible, KoinComponent {

    private val preferencesProvider by inject<SettingsStore>()

    private val appConfigProvider by inject<AppSettings2>()

    companion object {
        // The same tag is used to add the fragment and to find it again in onActivityResult and
        // onCreate.
        private val fragmentTag = VersionChecker::class.java.simpleName
    }

    override fun onDismiss() {
        AutoTagLogger.info { "onPermissionDialogDeclined" }
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AutoTagLogger.info { "onActivityResult requestCode=$requestCode" }

        super.onActivityResult(requestCode, resultCode, data)
        // Request code 11: re-run the pending version action on the fragment
        if (requestCode == 11) {
            (supportFragmentManager.findFragmentByTag(fragmentTag) as? VersionChecker)
                ?.let { fragment -> fragment.runWithPermissions(ApplyPendingVersionAction(fragment)) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AutoTagLogger.info { "=>onCreate" }
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_versionchecker)

        // A missing key yields "-1", which is parsed and applied; portrait is used only when no
        // preferences object is returned.
        val intUserOrientation =
            preferencesProvider.getPreferences(this)
                ?.getString("select_orientation", "-1")
                ?.toInt()
                ?: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        requestedOrientation = intUserOrientation

        // Builds a separate SettingsStore from the application context rather than using the
        // injected one.
        SettingsStore(applicationContext).apply {
            val server = getServer()
            val serverUrl = getServerUrl()

            // Redirects only when both values are empty; the return skips the rest of onCreate
            // after finish.
            if (server.isEmpty() && serverUrl.isEmpty()) {
                val intent = NavigationRouter.intentFor(appConfigProvider.getStartDestination())
                startActivity(intent)
                finish()
                return
            }
        }

        val forceConnectByQrCode = intent.getBooleanExtra(
            "FORCE_CONNECT_BY_QR_CODE",
            false
        )

        val forceDownload = intent.getBooleanExtra(
            "FORCE_DOWNLOAD",
            false
        )

        AutoTagLogger.info {
            "onCreate forceConnectByQrCode=$forceConnectByQrCode forceDownload=$forceDownload"
        }

        val versionName = intent.getStringExtra("VERSION_NAME") ?: ""

        // Built on every onCreate, but used only when no tagged fragment is already present.
        val fragment = VersionChecker.newInstance(
            forceConnectByQrCode = forceConnectByQrCode,
            forceDownloadByVersionName = forceDownload to versionName
        )

        // Without this check, each configuration change would add a second VersionChecker on top
        // of the restored one.
        if (supportFragmentManager.findFragmentByTag(fragmentTag) == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.frameLayout_versionChecker, fragment, fragmentTag)
                .commit()
        }

        AutoTagLogger.info { "<=onCreate" }
    }

}
