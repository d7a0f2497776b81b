/*
 * Startup fragment that drives an update flow from an UpdateViewModel's version check and download
 * results. It either shows progress and retry controls, asks for missing permissions, or sends the
 * user to a login or start screen. onCreate leaves at once if the view model reports its service
 * started; otherwise it registers two observers. A successful check may open PermissionsActivity,
 * whose result in onActivityResult starts the download under runWithPermissions. Download results
 * then update the progress bars and end in closing the task or routing to login. The views are
 * reached through binding, which exists only between onCreateView and onDestroyView.
 */
package com.norvivex.flex.features.versionchecker

import app.analytics.AutoTagLogger
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import calls.ActivityIntents
import com.norvivex.flex.AppSettings2
import com.norvivex.flex.app.main.PermissionsActivity
import com.norvivex.flex.app.main.view.PermissionDialogHelper
import com.norvivex.flex.legacy.databinding.FragmentVersioncheckerBinding
import com.norvivex.flex.novatek.R
import app.listeners.ActionClickListener
import navigation.LoginIntentLog
import navigation.NavigationRouter
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.ui.support.ResourceState
import app.ui.support.containsNovatek
import app.ui.support.makeInvisible
import app.ui.support.observeLive
import app.ui.support.show
import app.ui.support.showToast
import app.update.CheckPermissionsLog
import app.update.InstallStartedLog
import app.update.OpenLoginLog
import app.update.RefreshVersionChecker
import app.update.SetupDownloadFailedLog
import app.update.SetupDownloadLog
import app.update.SetupFirstCheckLog
import app.update.SetupForceConnectLog
import app.update.SetupGetLastVersionLoadingLog
import app.update.SetupGetLastVersionLog
import app.update.UpdateViewModel
import org.koin.core.parameter.parametersOf

class VersionChecker : Fragment(), KoinComponent {

    /**
     * The parameters are read when the lazy delegate first resolves, so both extras must be set
     * before the first access to viewModel. newInstance sets them right after construction, and
     * the log line in onCreate is that first access.
     */
    val viewModel: UpdateViewModel by viewModel {
        parametersOf(forceConnectByQrCode, forceDownloadByVersionName)
    }

    private var binding: FragmentVersioncheckerBinding? = null

    // Init extra data
    var forceConnectByQrCode = false
    /**
     * The flag and version name are passed to the view model unchanged; the default is Pair(false,
     * "").
     */
    private var forceDownloadByVersionName: Pair<Boolean, String> = Pair(false, "")

    private val settings: AppSettings2 by inject()

    var isInitialLaunch = true

    override fun onCreate(savedInstanceState: Bundle?) {
        AutoTagLogger.info {
            "onCreate serviceStarted=${viewModel.isServiceStarted()} forceConnectByQrCode=$forceConnectByQrCode forceDownloadByVersionName=$forceDownloadByVersionName"
        }

        super.onCreate(savedInstanceState)
        // Keeps this instance, and the extras that newInstance set on it, across configuration
        // changes.
        setRetainInstance(true)

        // Returns before any observer is registered, so this fragment does nothing more after
        // routing to login.
        if (viewModel.isServiceStarted()) {
            finishApp()
            return
        }

        observeLive(viewModel.checkResult) { result ->
            result ?: return@observeLive

            AutoTagLogger.debug(SetupGetLastVersionLog)

            if (result.state == ResourceState.EmptyState) {
                // progressBar2 is visible only while the check is in EmptyState. Each branch needs
                // the view to exist, because binding is null outside onCreateView..onDestroyView.
                binding!!.progressBar2.show()
            } else {
                binding!!.progressBar2.makeInvisible()
            }

            result.data?.let {
                val (success, isNewVersion) = it

                if (success) {
                    setupViews()
                    setLoadingState(false)

                    AutoTagLogger.debug(SetupGetLastVersionLoadingLog(this@VersionChecker))
                    AutoTagLogger.debug(CheckPermissionsLog)

                    // A non-null result means some permission is missing. Only then is
                    // PermissionsActivity started with request code 10, which is what leads to
                    // onActivityResult and the download there.
                    val intent = PermissionsActivity.getMissingPermissions(requireContext())
                    if (intent != null) {
                        startActivityForResult(
                            Intent(requireContext(), PermissionsActivity::class.java),
                            PACKAGE_MANAGER_REQUEST_CODE
                        )
                    }
                } else {
                    AutoTagLogger.debug(OpenLoginLog)
                    // The start intent receives isInitialLaunch and whether the host activity was
                    // launched with ACTION_MAIN. The host is then finished.
                    startActivity(
                        NavigationRouter.createStartIntent(
                            settings.appId,
                            isInitialLaunch,
                            activity?.intent?.action == Intent.ACTION_MAIN
                        )
                    )
                    activity?.finish()
                }
                // Cleared after any result with data. A later error, or one arriving in the same
                // result as data, therefore shows the retry layout instead of leaving.
                isInitialLaunch = false
            }

            result.message?.let {
                AutoTagLogger.debug(SetupFirstCheckLog(this@VersionChecker))

                // При ошибке на первом запуске сразу переходим на экран логина
                if (isInitialLaunch) {
                    finishApp()
                } else {
                    setLoadingState(true)
                }
            }
        }
        observeLive(viewModel.downloadResult) { result ->
            result ?: return@observeLive

            AutoTagLogger.debug(SetupDownloadLog)

            if (result.state == ResourceState.EmptyState) {
                // Within EmptyState, progressBar2 shows only at progress 0. For example, progress
                // 35 hides it and leaves the determinate progressBar to show 35.
                if (result.progress == 0) binding!!.progressBar2.show()
                else binding!!.progressBar2.makeInvisible()
            } else binding!!.progressBar2.makeInvisible()

            val progress: Int = result.progress
            binding!!.progressBar.setProgress(progress)

            result.data?.let { (_, md5 ) ->
                if (md5.isEmpty()) {
                    startActivity(NavigationRouter.createLoginIntent(settings.appId))
                    activity?.finish()
                    return@observeLive
                }
                AutoTagLogger.debug(SetupForceConnectLog(this@VersionChecker))

                // Assumes a successful check already filled checkResult with data, since the
                // download is started from that data.
                val currentVersionAndMd5 = viewModel.checkResult.value!!.data!!.second

                // If the file matching the checked version and md5 is present, the whole task is
                // closed after logging that install started. Otherwise a toast is shown, the task
                // is closed and a login screen is opened.
                if (viewModel.repository.hasFile(currentVersionAndMd5, md5)) {
                    AutoTagLogger.debug(InstallStartedLog)
                    activity?.finishAffinity()
                } else {
                    requireContext().showToast(R.string.login_force_connect_message, Toast.LENGTH_SHORT)
                    activity?.finishAffinity()
                    if (forceConnectByQrCode) {
                        // Кидаем на экран логина с новым подключением QR кодом
                        AutoTagLogger.debug(LoginIntentLog)
                        // The login activity is resolved by class name rather than a class
                        // reference. If the class cannot be resolved, intent is null and starting
                        // it throws.
                        val intent = ActivityIntents.createClassIntent(LOGIN_ACTIVITY_CLASS_NAME, settings.appId)?.apply {
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                    Intent.FLAG_ACTIVITY_SINGLE_TOP
                            putExtra(EXTRA_FORCE_CONNECT, true)
                        }
                        startActivity(intent!!)
                    } else {
                        // Кидаем на обычный экран логина без QR кода
                        startActivity(NavigationRouter.createStartIntent(settings.appId, false, false))
                    }
                }
            }
            // A message shows the retry layout, and no message shows the progress layout. Because
            // setLoadingState returns Unit, the elvis branch runs only when message is null.
            result.message?.let {
                AutoTagLogger.warn(SetupDownloadFailedLog(it))
                setLoadingState(true)
            } ?: setLoadingState(false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is inflated without attaching; the fragment manager attaches the returned
        // root.
        binding = FragmentVersioncheckerBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding means no views are held after the view is destroyed. Any later
        // binding!! access would throw.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AutoTagLogger.info { "onViewCreated" }
        setupViews()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AutoTagLogger.debug { "onActivityResult requestCode=$requestCode" }

        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only request code 10 is handled, and resultCode is ignored. The download starts if
            // no permission is missing now; otherwise runWithPermissions shows the settings
            // dialog.
            PACKAGE_MANAGER_REQUEST_CODE -> runWithPermissions {
                viewModel.repository.downloadVersion(viewModel.checkResult.value!!.data!!.second)
            }
        }
    }

    @SuppressLint("DefaultLocale")
    private fun setupViews() {
        AutoTagLogger.debug { "initContentView" }

        binding!!.topLogo.visibility = View.VISIBLE

        val aboutVersion = getString(R.string.version_pattern, getString(R.string.version))
        binding!!.aboutVersion.text = aboutVersion
        binding!!.aboutVersion.visibility = View.VISIBLE

        // The application label is set and shown only when any of these four containsNovatek
        // checks is true; otherwise its visibility stays as the layout defines it.
        if (containsNovatek(120) || containsNovatek(116) ||
            containsNovatek(128) || containsNovatek(118)
        ) {
            binding!!.applicationLabel.text = requireContext().getString(
                R.string.name_application,
                requireContext().getString(com.britetia.csmlib.R.string.app_name)
            )
            binding!!.applicationLabel.visibility = View.VISIBLE
        }
        binding!!.retryLayout.setOnClickListener(ActionClickListener(this, 4))
    }

    /**
     * Opens the login screen and finishes only the host activity.
     */
    private fun finishApp() {
        AutoTagLogger.debug { "openLoginActivity" }

        startActivity(NavigationRouter.createLoginIntent(settings.appId))
        activity?.finish()
    }

    /**
     * With no missing permissions the action runs at once. On API M or higher a settings dialog is
     * shown, carrying RefreshVersionChecker for this fragment. Below M with permissions missing,
     * neither the action nor a dialog runs.
     */
    fun runWithPermissions(action: () -> Unit) {
        AutoTagLogger.debug { "checkPermissionsAndFinishIfCanceled" }
        // Если не требуется дополнительных разрешений, выполняем действие
        if (PermissionsActivity.getMissingPermissions(requireContext()) == null) {
            action.invoke()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Если требуется - запрашиваем дополнительные разрешения
            PermissionDialogHelper.showAppSettingsDialog(
                    requireActivity(), settings.appId, RefreshVersionChecker(this)
            )
        }
    }

    /**
     * The retry button's state: true shows the retry layout, false the progress of a new check
     * (the same groups as [setLoadingState]).
     */
    fun setButtonsEnabled(enabled: Boolean) = setLoadingState(enabled)

    /**
     * Toggles two view groups so that they are never visible together: the retry layout on one
     * side, and the progress bar plus download label on the other.
     */
    private fun setLoadingState(isLoadingFailed: Boolean) {
        if (isLoadingFailed) {
            binding!!.retryLayout.visibility = View.VISIBLE
            binding!!.progressBar.visibility = View.GONE
            binding!!.downloadLabel.visibility = View.GONE
        } else {
            binding!!.retryLayout.visibility = View.GONE
            binding!!.progressBar.visibility = View.VISIBLE
            binding!!.downloadLabel.visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * The extras are set on the instance, which is retained across configuration changes.
         */
        fun newInstance(forceConnectByQrCode: Boolean, forceDownloadByVersionName: Pair<Boolean, String>) =
            VersionChecker().apply {
                // These fields are set before the fragment is attached, so they are in place when
                // onCreate first resolves viewModel.
                this.forceConnectByQrCode = forceConnectByQrCode
                this.forceDownloadByVersionName = forceDownloadByVersionName
            }

        private const val PACKAGE_MANAGER_REQUEST_CODE = 10
        private const val LOGIN_ACTIVITY_CLASS_NAME = "com.norvivex.flex.app.main.view.LoginActivity"
        /**
         * Set to true on the login intent built for a QR-code forced connection.
         */
        private const val EXTRA_FORCE_CONNECT = "FORCE_CONNECT"
    }

}
