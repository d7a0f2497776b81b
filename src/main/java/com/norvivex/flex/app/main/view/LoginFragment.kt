/*
 * Runs the login screen. It builds the connection view model from the five launch flags, observes
 * its live data, and on each resume picks the credentials child fragment that matches the login
 * mode. Input from that child reaches validateAndConnect, which checks the name, password, server
 * and port (or the local group) and saves them to settings. It then starts PermissionsActivity
 * with code 9. onActivityResult sends codes 9, 6 and 7 to connect and sign-in, and treats any
 * other successful result as a possible QR scan. A permission check guards each sign-in path, and
 * when permissions are missing an app-settings dialog opens instead.
 */
package com.norvivex.flex.app.main.view

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.zxing.integration.android.IntentIntegrator
import com.symbol.emdk.EMDKResults
import com.norvivex.flex.AppConfig
import com.norvivex.flex.AppSettings2
import com.norvivex.flex.ComponentRegistry
import com.norvivex.flex.app.main.ArePermissionsGrantedLog
import com.norvivex.flex.app.main.PermissionsActivity
import com.norvivex.flex.dto.Account
import com.norvivex.flex.legacy.databinding.FragmentLoginBinding
import com.norvivex.flex.legacy.databinding.LogoBinding
import com.norvivex.flex.novatek.R
import devices.DeviceModels
import event.Event
import fonts.AppTypeface
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.barcode.BarcodeScanner
import app.barcode.EmdkErrorListener
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import com.norvivex.flex.SettingsStore
import app.ui.support.containsNovatek
import app.ui.support.isCustomBuild
import app.ui.support.modelContains
import app.ui.support.modelMatchesAny
import app.ui.support.showToast
import app.util.IntentUtils
import app.util.NfcSearchLog
import app.util.PhraseUtils
import java.security.NoSuchAlgorithmException
import javax.net.ssl.SSLContext

class LoginFragment : Fragment(), EmdkErrorListener, KoinComponent {

    val settingsLazy = inject<ComponentRegistry>()
    /**
     * Resolved from Koin only on the first read of resourceSettings.
     */
    val resourceSettingsLazy = inject<AppSettings2>()
    val preferencesLazy = inject<SettingsStore>()
    /**
     * The parameters are read when viewModel is first accessed, which happens in onCreate. Any
     * flag set after that point has no effect on the view model.
     */
    val viewModelLazy = viewModel<ConnectionViewModel> { parametersOf(actionMain, firstStart, skipUpdateIfInstalled, forceConnectByQrCode, autoConnect) }

    val viewModel: ConnectionViewModel
        get() = viewModelLazy.value

    val resourceSettings: AppSettings2
        get() = resourceSettingsLazy.value

    /**
     * This is disposed in onDestroy and not in onDestroyView, so it outlives the view.
     */
    val disposables = CompositeDisposable()

    /**
     * These five flags go to the view model factory and must be assigned before onCreate runs.
     */
    var firstStart = false
    var skipUpdateIfInstalled = false
    var actionMain = false
    var forceConnectByQrCode = false
    var autoConnect = false
    /**
     * These are non-null only between onCreateView and onDestroyView. Every !! use below relies on
     * being called inside that window.
     */
    var loginBinding: FragmentLoginBinding? = null
    var logoBinding: LogoBinding? = null
    /**
     * Set only on Zebra devices that pass the model checks in onCreate and null everywhere else,
     * which is why each lifecycle call uses ?.
     */
    var zebraHelper: BarcodeScanner? = null

    /**
     * Found by tag on every read. It is null until onResume's transaction has run.
     */
    val credentialsFragment: BaseSettingsFragment?
        get() = childFragmentManager.findFragmentByTag(BaseSettingsFragment.TAG) as? BaseSettingsFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AutoTagLogger.info { "onCreate  actionMain=$actionMain firstStart=$firstStart skipUpdateIfInstalled=$skipUpdateIfInstalled forceConnectByQrCode=$forceConnectByQrCode" }

        // Disables the NFC proxy activity through the application context. DONT_KILL_APP keeps the
        // running process alive while the component state changes.
        requireContext().applicationContext.apply {
            AutoTagLogger.verbose(NfcSearchLog(false))
            packageManager.setComponentEnabledSetting(
                    ComponentName(packageName, "com.norvivex.flex.service.hardware.nfc.NfcScanProxyActivity"),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
            )
        }

        // Without this, onCreateOptionsMenu would not be called.
        setHasOptionsMenu(true)

        with(viewModel) {
            // These four observers are registered before any view exists, so they are bound to the
            // fragment's own lifecycle rather than the view's.
            connectionUiState.observe(this@LoginFragment, LoginStateObserver(this@LoginFragment))
            errorCode.observe(this@LoginFragment, SelectedIndexObserver(this@LoginFragment))
            login.observe(this@LoginFragment, SelectionObserver(this@LoginFragment))
            server.observe(this@LoginFragment, GroupNameObserver(this@LoginFragment))

            // The manufacturer match is case-sensitive, because ignoreCase is false. Models listed
            // in WITHOUT_EMDK and any model containing TC77 are excluded.
            if (Build.MANUFACTURER.contains("Zebra Technologies", false) && !modelMatchesAny(*DeviceModels.WITHOUT_EMDK) && !modelContains("TC77")) {
                zebraHelper = BarcodeScanner(requireContext(), this@LoginFragment)
            }

            warnings.observe(this@LoginFragment, SettingsListObserver(this@LoginFragment))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        loginBinding = FragmentLoginBinding.inflate(inflater, container, false)
        // The logo binding is bound to the same root view as the login binding, so it does not
        // inflate a second layout.
        logoBinding = LogoBinding.bind(loginBinding!!.root)
        return loginBinding!!.root
    }

    override fun onDestroy() {
        AutoTagLogger.info { "onDestroy" }
        disposables.dispose()
        // zebraHelper follows the host lifecycle here, in onPause and in onResume after super.
        zebraHelper?.onDestroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loginBinding = null
        logoBinding = null
    }

    /**
     * Leaving the login screen with the back key closes the app, so the main service is stopped.
     */
    fun onBackPressed() {
        AutoTagLogger.info { "onBackPressed" }
        viewModel.stopNorvivexService()
    }

    override fun onPause() {
        AutoTagLogger.info { "onPause" }
        zebraHelper?.onPause()
        super.onPause()
    }

    override fun onResume() {
        AutoTagLogger.info { "onResume" }

        // Keep the existing credentials fragment if it already matches the login mode
        val credentials = credentialsFragment
        // The existing child is kept only when its type matches the mode, that is, when
        // LoginCredentialsFragment is present exactly when isCredentialsInputVisible is true. For
        // example, a LoginCredentialsFragment2 with visible input set to true is replaced. The
        // listener is pointed at this fragment again on every resume.
        if (credentials != null && (credentials is LoginCredentialsFragment) == viewModel.settings.isCredentialsInputVisible()) {
            credentials.listener = CredentialsCallbackAdapter(this)
        } else {
            childFragmentManager.beginTransaction().apply {
                val useGroupCredentials = viewModel.settings.isCredentialsInputVisible()
                // Any pending error resource is passed as the "error_res" argument so that the new
                // child can show it.
                val errorRes = viewModel.errorMessage.value
                val fragment: BaseSettingsFragment = if (useGroupCredentials) LoginCredentialsFragment() else LoginCredentialsFragment2()
                fragment.listener = CredentialsCallbackAdapter(this@LoginFragment)
                if (errorRes != null) {
                    fragment.arguments = Bundle().apply { putInt("error_res", errorRes) }
                }
                replace(R.id.credentialsFrame, fragment, BaseSettingsFragment.TAG)
                // commit is asynchronous, so the lookup in showCredentials just below may still
                // find the previous child or none.
                commit()
            }
        }

        AutoTagLogger.debug(CredentialsFrameLog)
        viewModel.settings.apply {
            // The second argument only says whether a stored phrase exists; the phrase itself is
            // never passed to the child.
            if (!isUserPassNotAllowed()) {
                showCredentials(getUsername(), getEffectiveUserPhrase().isNotBlank(), isLocalMode(), getGroup())
            }
        }

        // This scans all installed applications for com.dfl.ptt. Class.forName uses this app's
        // class loader, and a missing class or package is only printed.
        if (null != requireActivity().packageManager.getInstalledApplications(0).firstOrNull { it.packageName == "com.dfl.ptt" }) {
            try {
                val sClass = Class.forName("com.dfl.ptt.PttService")
                val packageContext = requireActivity().createPackageContext("com.dfl.ptt", Context.CONTEXT_RESTRICTED)
                val starter = Intent(packageContext, sClass)
                IntentUtils.startServiceSafely(requireContext(), starter)
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        }

        // The first matching branch wins. If no branch matches, both buttons keep their previous
        // visibility. For example, local mode that is not lock-forbidden shows settings and hides
        // the QR button.
        if (viewModel.settings.isLockForbidden()) {
            loginBinding!!.settingsButton.visibility = View.INVISIBLE
            loginBinding!!.qrButton.visibility = View.INVISIBLE
        } else if (viewModel.settings.isLocalMode()) {
            loginBinding!!.settingsButton.visibility = View.VISIBLE
            loginBinding!!.qrButton.visibility = View.INVISIBLE
        } else if (viewModel.settings.isLockAllowAll()) {
            loginBinding!!.settingsButton.visibility = View.VISIBLE
            loginBinding!!.qrButton.visibility = View.VISIBLE
        } else if (viewModel.settings.allowsUserAndPass()) {
            loginBinding!!.settingsButton.visibility = View.VISIBLE
            loginBinding!!.qrButton.visibility = View.VISIBLE
        } else if (viewModel.settings.allowsBluetooth()) {
            loginBinding!!.settingsButton.visibility = View.VISIBLE
            loginBinding!!.qrButton.visibility = View.INVISIBLE
        }

        super.onResume()
        zebraHelper?.onResume()
        // The orientation setting is stored as text and must parse as an Int.
        requireActivity().requestedOrientation = viewModel.settings.getSelectOrientation().toInt()

        try {
            // Each enabled protocol is logged. The long toast appears only when TLSv1.2 is absent
            // and the settings require modern TLS. NoSuchAlgorithmException goes to
            // SilentCrashHandler instead of propagating.
            val sslContext = SSLContext.getDefault()
            val params = sslContext.defaultSSLParameters
            params.protocols.forEach { AutoTagLogger.debug(TlsVersionLogLambda(it)) }

            if (!params.protocols.contains("TLSv1.2") && resourceSettings.isModernTlsRequired()) {
                context?.showToast(R.string.device_not_support_newtls, Toast.LENGTH_LONG)
                AutoTagLogger.debug(TlsUnsupportedLog)
            }
        } catch (e: NoSuchAlgorithmException) {
            SilentCrashHandler(e)
        }
    }

    override fun onStop() {
        AutoTagLogger.info(OnStopLog)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AutoTagLogger.info(OnViewCreatedLog)

        run {
            // The application label is filled in only when one of these four containsNovatek
            // checks passes. It then copies the visibility of the version text.
            val brandedDevice = containsNovatek(120) || containsNovatek(116) || containsNovatek(128) || containsNovatek(118)
            if (brandedDevice) {
                loginBinding!!.labelApplication.text = resources.getString(R.string.name_application, resources.getString(com.britetia.csmlib.R.string.app_name))
                loginBinding!!.labelApplication.visibility = loginBinding!!.aboutVersion.visibility
            }
        }

        loginBinding!!.aboutVersion.typeface = AppTypeface.regular

        loginBinding!!.aboutVersion.text = getString(R.string.version_pattern, getString(R.string.version))

        logoBinding?.logo?.setOnClickListener(AppContext(this, 0))
        loginBinding!!.qrButton.setOnClickListener(ActionClickListener(this, 0))
        loginBinding!!.settingsButton.setOnClickListener(unnamed.ActionClickListener(this, 1))

        with(viewModel) {
            // Unlike the observers in onCreate, these are tied to viewLifecycleOwner and are
            // removed when the view is destroyed.
            with(viewLifecycleOwner) {
                loading.observe(this, BooleanObserver(this@LoginFragment))
                navigationTarget.observe(this, IndexChangeObserver(this@LoginFragment))
                errorMessage.observe(this, OptionalIndexObserver(this@LoginFragment))
                logoutEvent.observe(this, DialogObserver(this@LoginFragment))
                stopServiceEvent.observe(this, FinishAffinityObserver(this@LoginFragment))
                navigationEvent.observe(this, ResultObserver(this@LoginFragment))
            }
        }
    }

    /**
     * The action runs immediately or not at all. It is not kept to run after the user grants
     * permissions.
     */
    fun checkPermissionsThen(action: () -> Unit) {
        AutoTagLogger.debug(CheckPermissionsAndFinishLog)

        if (hasPermissions()) action()
        else showMissedPermissionsDialog()
    }

    /**
     * EMDK errors are only logged, and scanning state is left unchanged.
     */
    override fun onEmdkError(emdkResults: EMDKResults?) {
        AutoTagLogger.warn { "onScannerError " + emdkResults?.statusString }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AutoTagLogger.info { "onActivityResult requestCode=$requestCode resultCode=$resultCode" }

        when (requestCode) {
            // Code 9 comes back from the PermissionsActivity that validateAndConnect starts.
            // connect(false) runs whatever resultCode says, as long as permissions are now
            // granted.
            9 -> checkPermissionsThen { connect(false) }
            // Code 6 is sent synchronously by connect on custom builds. With permissions granted,
            // connectServer runs. Otherwise the progress state is reset, and the dialog appears
            // only for a result that is not OK.
            6 -> {
                if (hasPermissions()) {
                    AutoTagLogger.debug(SigningLog)
                    viewModel.connectServer()
                } else {
                    if (resultCode != Activity.RESULT_OK && !hasPermissions()) {
                        showMissedPermissionsDialog()
                    }
                    showProgressBar(false)
                }
            }
        }

        // Code 7 signs in with forceSignIn set to true after the same permission check.
        if (requestCode == 7) {
            AutoTagLogger.debug(QrSigningLog)
            checkPermissionsThen { connect(true) }
        }

        // Every result that is not OK stops here, including codes 9, 6 and 7 after their branches
        // above have already run.
        if (resultCode != Activity.RESULT_OK) {
            showProgressBar(false)
            return
        }

        // parseActivityResult returns null for request codes other than the scanner's own, so only
        // scan results reach acceptCredentials. A false return there shows a short toast.
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (result != null) {
            val contents = result.contents
            if (!viewModel.acceptCredentials(contents, true)) {
                context?.showToast(R.string.main_qr_error, Toast.LENGTH_SHORT)
            }
        }
    }

    /**
     * The outcome of PermissionsActivity comes back through onActivityResult under the given code.
     */
    fun startPermissionsActivity(requestCode: Int) {
        AutoTagLogger.debug(CheckPermissionsLog)
        startActivityForResult(
                Intent(requireContext(), PermissionsActivity::class.java), requestCode
        )
    }

    fun startQrLogin() {
        AutoTagLogger.debug(QrLoginLog)
        // The scan is started through the activity, so the activity receives its result first.
        // SCAN_ORIENTATION_LOCKED is false, so the scanner can rotate.
        val integrator = IntentIntegrator(requireActivity())
        integrator.addExtra("SCAN_ORIENTATION_LOCKED", false)
        integrator.initiateScan()
    }

    fun connect(forceSignIn: Boolean) {
        AutoTagLogger.debug(RequestCodeLog())

        // Custom builds skip signIn and simulate an OK result with code 6. That path checks
        // permissions and then calls connectServer.
        if (isCustomBuild()) {
            onActivityResult(6, Activity.RESULT_OK, null)
        } else {
            viewModel.signIn(forceSignIn)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.login_menu, menu)
    }

    /**
     * Only qr_login is consumed. Returning false lets other handlers take any other item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.qr_login -> {
                startQrLogin()
                return true
            }
        }
        return false
    }

    /**
     * The username, and the local group in local mode, are saved before validation, so they
     * persist even when validation fails. Every rejection sets errorMessage and calls signOut. For
     * example, a blank name gives connect_error_username_empty, and nothing is launched.
     */
    private fun validateAndConnect(name: String?, password: String?, groupName: String?) {
        viewModel.settings.setUsername(name ?: "")
        if (viewModel.settings.isLocalMode() && groupName != null) {
            viewModel.settings.setLocalGroup(groupName)
        }
        val ok = if (name.isNullOrBlank()) {
            viewModel.errorMessage.value = R.string.connect_error_username_empty
            viewModel.signOut()
            false
        } else if (viewModel.settings.isLocalMode() && !viewModel.settings.isPortValid()) {
            viewModel.errorMessage.value = R.string.connect_error_wrong_direct_group
            viewModel.signOut()
            false
        } else if (viewModel.settings.isLocalMode()) {
            true
        } else if (viewModel.settings.allowsUserAndPass() && viewModel.settings.getEffectiveUserPhrase().isBlank() && password.isNullOrBlank()) {
            viewModel.errorMessage.value = R.string.connect_error_password_empty
            viewModel.signOut()
            false
        } else if (viewModel.settings.allowsUserAndPass() && viewModel.settings.getEffectiveUserPhrase().isNotBlank() && password.isNullOrBlank()) {
            true
        } else if (password.isNullOrBlank() && viewModel.settings.getEffectiveUserPhrase().isEmpty()) {
            viewModel.errorMessage.value = R.string.connect_error_password_empty
            viewModel.signOut()
            false
        } else {
            // When a password is given, the plain phrase is saved only if PhraseUtils does not
            // recognise it as already encoded, and the encoded form is always saved. For example,
            // entering x saves x and encode(x).
            if (!password.isNullOrBlank() || viewModel.settings.getEffectiveUserPhrase().isEmpty()) {
                val encoded = PhraseUtils.isEncoded(password!!)
                viewModel.settings.setUserPhrase(if (encoded) "" else password)
                viewModel.settings.setHuserPhrase(PhraseUtils.encode(password))
            }
            true
        }

        if (ok) {
            var connect = false
            // Server mode needs a non-zero port and a non-blank server address; otherwise
            // connect_error_server_not_reachable is shown.
            if (!viewModel.settings.isLocalMode()) {
                val portSet = viewModel.settings.getPort() != 0
                val serverSet = viewModel.settings.getServer().isNotBlank()
                AutoTagLogger.debug(ConnectionConfigLogMessage(portSet, serverSet))
                if (portSet && serverSet) {
                    connect = true
                } else {
                    viewModel.errorMessage.value = R.string.connect_error_server_not_reachable
                    viewModel.signOut()
                }
            } else {
                // A group that is not numeric becomes 0. The group must fall within
                // LOCAL_GROUP_AVAILABLE_VALUES, inclusive at both ends, or connect_error_no_wifi
                // is shown.
                val groupValue = viewModel.settings.getGroup().toIntOrNull() ?: 0
                val availableValues = Account.LOCAL_GROUP_AVAILABLE_VALUES
                if (groupValue <= availableValues.last && availableValues.first <= groupValue) {
                    connect = true
                }
                AutoTagLogger.debug(ConnectionConfigLog(connect))
                if (!connect) {
                    viewModel.errorMessage.value = R.string.connect_error_no_wifi
                    viewModel.signOut()
                }
            }

            // Passing validation only opens the permissions screen. Sign-in continues from
            // onActivityResult with code 9.
            if (connect) startPermissionsActivity(9)
        }
    }

    /**
     * Does nothing when no credentials child is attached. A null group is passed as an empty
     * string.
     */
    fun showCredentials(name: String?, isFakePassword: Boolean, forGroup: Boolean, groupName: String?) {
        AutoTagLogger.debug { "showCredentials username=$name, showFakePassword: $isFakePassword" }
        credentialsFragment?.setUserName(name, isFakePassword, forGroup, groupName ?: "")
    }

    fun showProgressBar(enable: Boolean) {
        AutoTagLogger.debug { "showProgressBar connecting=$enable" }
        // The child receives the negated flag, so showProgressBar(true) calls setLoading(false).
        credentialsFragment?.setLoading(!enable)
    }

    fun hasPermissions(): Boolean {
        AutoTagLogger.debug(HasPermissionsLog)
        val context = requireContext()
        val resourceSettings = resourceSettings

        AutoTagLogger.debug(ArePermissionsGrantedLog)
        // Returns true only when getMissingPermissions returns null and, if the settings require
        // special permissions, AppConfig also reports them as granted.
        return PermissionsActivity.getMissingPermissions(context) == null &&
                (if (resourceSettings.requiresSpecialPermissions()) AppConfig.hasSpecialPermissions(context) else true)
    }

    fun showMissedPermissionsDialog() {
        AutoTagLogger.debug(ShowMissedPermissionsLog)
        // Below API 23 no dialog is shown, so the caller gets no feedback. On dismiss, the
        // activity's onDismiss runs only if it implements Dismissible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionDialogHelper.showAppSettingsDialog(
                    requireActivity(),
                    resourceSettings.appId
            ) {
                (activity as? Dismissible)?.onDismiss()
            }
        }
    }

    companion object {

        val TAG: String = LoginFragment::class.java.simpleName

        /**
         * Gives static callers access to the private validation entry point.
         */
        @JvmStatic
        fun validateAndConnect(fragment: LoginFragment, name: String?, password: String?, groupName: String?) {
            fragment.validateAndConnect(name, password, groupName)
        }
    }

    /**
     * Fixed message suppliers for AutoTagLogger, each producing a constant string.
     */
    private object CheckPermissionsLog : () -> String {
        override fun invoke() = "checkPermissions"
    }

    private object CheckPermissionsAndFinishLog : () -> String {
        override fun invoke() = "checkPermissionsAndFinishIfCanceled"
    }

    private object HasPermissionsLog : () -> String {
        override fun invoke() = "hasPermissions"
    }

    private object SigningLog : () -> String {
        override fun invoke() = "onActivityResult signing"
    }

    private object ShowMissedPermissionsLog : () -> String {
        override fun invoke() = "showMissedPermissionsDialog"
    }

    private object QrLoginLog : () -> String {
        override fun invoke() = "qrLogin"
    }

    private object QrSigningLog : () -> String {
        override fun invoke() = "onActivityResult qr code signing"
    }

    private object OnStopLog : () -> String {
        override fun invoke() = "onStop"
    }

    private object OnViewCreatedLog : () -> String {
        override fun invoke() = "onViewCreated"
    }

    /**
     * Building this message calls consume on the event, so the event is consumed only if the
     * logger actually invokes the lambda.
     */
    class FinishActivityLog(private val event: Event<Unit>) : () -> String {
        override fun invoke() = "onViewCreated finishActivity value=${event.consume()}"
    }

    /**
     * Reads the consumed state without consuming the event.
     */
    class CheckPermissionsHandledLog(private val event: Event<Int>) : () -> String {
        override fun invoke() = "onViewCreated checkPermissions handled=${event.consumed}"
    }

    class LastErrorLog(private val lastError: Int?) : () -> String {
        override fun invoke() = "last error: $lastError"
    }
}
