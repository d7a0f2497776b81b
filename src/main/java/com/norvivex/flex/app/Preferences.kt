/*
 * Builds and maintains the app's settings screen on top of the framework PreferenceActivity.
 * onCreate inflates the preference XML and caches the preferences it later touches in lateinit
 * fields. It then removes, disables or relabels them according to connection state, device model,
 * API level, registered features and the current user's server config. onResume registers two
 * finishing receivers, a subscription to the user's "allow_stngs" config and the shared-preference
 * listener, and onPause tears these down again. Edits pass through onPreferenceChange, which
 * validates input and sets summaries before the framework saves the value; saved changes then
 * reach onSharedPreferenceChanged for side effects such as account sync and component toggling.
 */
package com.norvivex.flex.app

import android.app.Activity
import android.app.admin.DevicePolicyManager
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.media.audiofx.AcousticEchoCanceler
import android.media.audiofx.AutomaticGainControl
import android.media.audiofx.NoiseSuppressor
import android.os.Build
import android.os.Bundle
import android.preference.CheckBoxPreference
import android.preference.EditTextPreference
import android.preference.ListPreference
import android.preference.Preference
import android.preference.PreferenceActivity
import android.preference.PreferenceCategory
import android.preference.PreferenceGroup
import android.preference.PreferenceScreen
import android.view.Window
import android.widget.Toast
import app.bringtofront.ActivityProvider
import app.bringtofront.PttForegroundPlugin
import app.adapter.LowBatteryMapFunction
import app.channel.DownloadTask
import com.norvivex.flex.AppConfig
import com.norvivex.flex.AppSettings
import com.norvivex.flex.DeviceAdminReceiver
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.dto.Account
import com.norvivex.flex.novatek.R
import app.config.flags.ConfigStore
import connection.ConnectionApi
import connection.ConnectionInfo
import app.ui.support.modelContains
import app.ui.support.modelMatchesAny
import app.ui.support.containsNovatek
import app.ui.support.equalsNovatekIgnoreCase
import app.ui.support.registerLocalReceiver
import app.ui.support.registerReceiverWithAction
import app.ui.support.unregisterLocalReceiver
import app.di.AppComponentHolder
import app.context.FeatureHelper2
import app.emergency3.EmergencyFeature
import app.features.FeatureManager
import app.diagnostics.DeviceFeatures
import app.hotkey2.HotkeyReceiver
import app.device.ActionIntentPair
import app.keys6.KeyHandlerHolder
import kotlin.Lazy
import app.covert.ui.AudioEffectPreferenceClickListener
import app.covert.ui.EnableFirstDependentListener
import app.covert.ui.EnableSecondDependentListener
import app.covert.ui.EntryValueSummaryListener
import app.covert.ui.IntentLogger
import app.covert.ui.MapProviderZoomListener
import app.covert.ui.MediaButtonSummaryListener
import app.covert.ui.OpenAccountsListener
import app.covert.ui.OpenTrafficDetailsListener
import app.covert.ui.OpenVolumeControlType0Listener
import app.covert.ui.OpenVolumeControlType1Listener
import app.covert.ui.RecreateActivityListener
import app.covert.ui.ReloadClickListener
import app.covert.ui.ShowFirstDialogClickListener
import app.covert.ui.ShowSecondDialogClickListener
import app.covert.ui.ShowThirdDialogClickListener
import app.covert.ui.SummaryUpdateListener
import app.covert.ui.TtsSettingsClickListener
import app.analytics.AutoTagLogger
import app.analytics.Logger2
import app.model2.UserEntry
import app.model2.hasLclmp
import app.model2.hasMpen
import app.model2.hasZmlvl
import app.model2.isTrAllowed
import app.placement.BeldaRixController
import app.provider.UserManager
import app.receiver.telox.Te320Receiver
import app.secureprefs.EncryptedPrefsFactory
import app.secureprefs.PrefsWrapper
import config.LockMode
import app.tasks.MultiplexedCallback
import clients.TtsControl
import app.util.DeviceIds
import app.util.IntentUtils.hasTouchscreen
import settings.Settings.FontSize
import app.util.IntentUtils
import app.util.NfcSearchLog
import app.util.PhraseUtils
import app.util.PreferenceUtils
import io.reactivex.disposables.Disposable
import org.koin.java.KoinJavaComponent

/**
 * The activity is its own listener at two stages. As OnPreferenceChangeListener it is called
 * before a value is saved, and only for the preferences that onCreate wires to `this`. As
 * OnSharedPreferenceChangeListener it is called after any key in sharedPrefs is saved, while it is
 * registered between onResume and onPause.
 */
open class Preferences : PreferenceActivity(), Preference.OnPreferenceChangeListener,
    SharedPreferences.OnSharedPreferenceChangeListener, ActivityProvider {

    companion object {
        /**
         * The tag is taken from the framework class, not from this subclass, so every log line
         * here carries the tag "PreferenceActivity".
         */
        @JvmField
        val TAG: String = PreferenceActivity::class.java.simpleName
    }

    /**
     * A message supplier handed to AutoTagLogger.debug. The text is produced only when the logger
     * invokes the function.
     */
    private object KeyPrefsChanged : () -> String {
        override fun invoke() = "key prefs changed"
    }

    lateinit var overlayPermissionPref: CheckBoxPreference
    lateinit var floatingWidgetPref: CheckBoxPreference
    lateinit var batteryOptimizationPref: CheckBoxPreference
    lateinit var fontSizePref: ListPreference
    lateinit var btDevicePref: ListPreference
    lateinit var btHandsFreePref: CheckBoxPreference
    lateinit var blueparrottPref: CheckBoxPreference
    lateinit var btAutoBlePref: CheckBoxPreference
    lateinit var wearSupportPref: CheckBoxPreference
    lateinit var orientationPref: ListPreference
    lateinit var volumeLevelPref: ListPreference
    lateinit var soundSchemeOverridePref: Preference
    lateinit var pttStartTonePref: CheckBoxPreference
    lateinit var ptt2OptionPref: ListPreference
    lateinit var ptt2GroupPref: ListPreference
    lateinit var trafficPref: Preference
    /**
     * Set in onCreate from the "logout_lock" intent extra. When it is true, onResume calls
     * applyLogoutLock(true) to take the credential, server and account entries off the screen.
     */
    @JvmField
    var logoutLock = false
    lateinit var pttMediaButtonModePref: ListPreference
    lateinit var apiVersionPref: ListPreference
    lateinit var sharedPrefs: SharedPreferences
    /**
     * Both receivers only log the intent and finish the activity. They are created in onCreate,
     * registered in onResume and unregistered in onPause, so they react only while the screen is
     * resumed.
     */
    lateinit var closeReceiver: BroadcastReceiver
    lateinit var kickedReceiver: BroadcastReceiver
    /**
     * Holds a filter only between onResume, which builds it for "flex.close.settings", and
     * onPause, which resets it to null.
     */
    @JvmField
    var closeFilter: IntentFilter? = null
    /**
     * True only when onCreate sees the connection state Logout or Dissconnected. Credentials,
     * server, port, group, operation mode, accounts, orientation, TLS and API version are editable
     * only then, and the map category is removed while it is true.
     */
    @JvmField
    var disconnectedState = false
    lateinit var renraRexPref: CheckBoxPreference
    lateinit var renraRexScreen: PreferenceScreen
    lateinit var noiseSuppressionPref: CheckBoxPreference
    lateinit var aecPref: CheckBoxPreference
    lateinit var agcPref: CheckBoxPreference
    /**
     * The current user, read once in onCreate. Its hasMpen, hasZmlvl, hasLclmp and isTrAllowed
     * flags decide which map and traffic entries remain. A null user counts as no map setting
     * configured and traffic not allowed.
     */
    @JvmField
    var mapConfig: UserEntry? = null
    lateinit var eventSoundsPercentPref: ListPreference
    lateinit var operationModePref: ListPreference
    lateinit var usernamePref: EditTextPreference
    lateinit var userphrasePref: EditTextPreference
    lateinit var userphraseSavePref: CheckBoxPreference
    lateinit var credentialsVisiblePref: CheckBoxPreference
    lateinit var useHwIntentsScreen: PreferenceScreen
    lateinit var useHwIntentsChannelReversePref: CheckBoxPreference
    lateinit var serverPref: EditTextPreference
    lateinit var portPref: EditTextPreference
    lateinit var groupPref: EditTextPreference
    lateinit var accountsPref: Preference
    lateinit var bringToFrontByIntentPref: Preference
    lateinit var bringToFrontIntentPref: Preference
    lateinit var muteButtonIntentPref: Preference
    lateinit var toggleAudioButtonIntentPref: Preference
    lateinit var tlsVersionPref: ListPreference
    /**
     * Created in onResume and disposed in onPause, so the "allow_stngs" observer runs only while
     * the screen is resumed.
     */
    lateinit var eventSubscription: Disposable
    /**
     * Koin resolves the instance lazily, on the first read of value rather than when the activity
     * is constructed.
     */
    @JvmField
    val configLazy: Lazy<AppConfig> = KoinJavaComponent.inject(AppConfig::class.java)
    @JvmField
    val appStateLazy: Lazy<SettingsStore> = KoinJavaComponent.inject(SettingsStore::class.java)
    lateinit var autologinPref: Preference

    /**
     * Visibility is switched by adding or removing the autologin entry in the "user" group rather
     * than by disabling it. Callers pass the saved-password flag, so autologin is offered only
     * when the password is kept.
     */
    fun setAutologinVisible(visible: Boolean) {
        val userPrefs = findPreference("user") as PreferenceGroup
        if(visible) userPrefs.addPreference(autologinPref) else userPrefs.removePreference(autologinPref)
    }

    /**
     * Applied in local mode. It takes off the screen every entry or category listed as a key path,
     * where a bare key names a top-level entry. It then restores the group field to the user
     * group, because onCreate always removes that field.
     */
    fun disableLockedPreferences() {
        val root = preferenceScreen
        val userPrefs = findPreference("user") as PreferenceGroup

        val forbiddenKeys = arrayOf(
            "user->userphrase",
            "user->userphrase_save",
            "user->server",
            "user->port",
            "user->fullscreen_incoming_emergency",
            "user->name_alias_enable",
            "user->hot_buttons",
            "user->use_hot_buttons_screen",
            "hardware->use_hw_intents_screen->use_hw_intents_sos",
            "hardware->use_hw_intents_screen->use_hw_intents_channel",
            "hardware->use_hw_intents_screen->use_hw_intents_channel_reverse",
            "hardware->use_hw_intents_screen->use_double_click_for_emergency",
            "hardware->use_hw_intents_screen->use_hw_intents_ptt_as_sos",
            "hardware->use_hw_intents_screen->use_hw_intents_sos_cancel_prealarm",
            "hardware->use_hw_intents_screen->use_hw_intents_sos_cancel_alarm",
            "hardware->use_hw_intents_screen->use_hw_intents_yellow",
            "audio->use_double_click_for_emergency",
            "audio->lwp_endless_no_dispatcher_tone",
            "emergency_category",
            "remote_control",
            "video",
            "category_task_manager",
            "category_tls_version", "category_api_version", "tts",
            "map", "beacon_placement",
            "net"
        )
        // PreferenceUtils.removePreferences walks the descriptors against the root screen.
        PreferenceUtils.removePreferences(root, forbiddenKeys)
        // groupPref was detached in onCreate, so re-adding it is what makes the group field
        // visible in local mode.
        userPrefs.addPreference(groupPref)
    }

    /**
     * Locked hides the seven credential, endpoint and account entries. Unlocked adds them back and
     * sets autologin visibility from the stored saved-password flag.
     */
    fun applyLogoutLock(locked: Boolean) {
        val root = preferenceScreen
        val userPrefs = findPreference("user") as PreferenceGroup
        // A new SettingsStore instance is created for this call rather than reusing appStateLazy.
        val storage = SettingsStore(this)
        if(locked) {
            userPrefs.removePreference(userphrasePref)
            userPrefs.removePreference(userphraseSavePref)
            userPrefs.removePreference(serverPref)
            userPrefs.removePreference(portPref)
            userPrefs.removePreference(usernamePref)
            userPrefs.removePreference(operationModePref)
            userPrefs.removePreference(accountsPref)
        }
        else {
            userPrefs.addPreference(userphrasePref)
            userPrefs.addPreference(userphraseSavePref)
            userPrefs.addPreference(serverPref)
            userPrefs.addPreference(portPref)
            userPrefs.addPreference(usernamePref)
            userPrefs.addPreference(operationModePref)
            userPrefs.addPreference(accountsPref)
            setAutologinVisible(storage.isUserPhraseSaved())
        }

        // Runs only when user/password or Bluetooth is allowed; all other entries are then
        // disabled. The Bluetooth argument ORs both flags. Example: user/pass allowed and
        // Bluetooth not gives includePersonal true and includeBt true, so the four credential and
        // four Bluetooth entries keep their state.
        if(storage.allowsUserAndPass() || storage.allowsBluetooth())
            setPreferencesEnabledState(root, storage.allowsUserAndPass(), storage.allowsUserAndPass() || storage.allowsBluetooth())
    }

    /**
     * This method only ever switches entries off; it never re-enables anything. A direct child of
     * a top-level category keeps its current state when it is in the allowed list and is disabled
     * otherwise. A top-level entry that is not a category is disabled as a whole, and a nested
     * screen inside a category counts as a single child.
     */
    fun setPreferencesEnabledState(root: PreferenceScreen, includePersonal: Boolean, includeBt: Boolean) {
        // Creates an empty list; with size 0 the initializer lambda is never called.
        val allowedPrefs = MutableList<Preference>(0) { Preference(this) }
        if (includePersonal) {
            allowedPrefs.add(usernamePref)
            allowedPrefs.add(userphrasePref)
            allowedPrefs.add(userphraseSavePref)
            allowedPrefs.add(credentialsVisiblePref)
        }
        if (includeBt) {
            allowedPrefs.add(btDevicePref)
            allowedPrefs.add(btHandsFreePref)
            allowedPrefs.add(blueparrottPref)
            allowedPrefs.add(btAutoBlePref)
        }

        // When preferenceCount is 0 the range 0..-1 is empty, so an empty screen or category
        // changes nothing.
        for(i in 0..root.preferenceCount - 1) {
            val pref = root.getPreference(i)
            if(pref is PreferenceCategory) {
                for(j in 0..pref.preferenceCount - 1) {
                    val ssPref = pref.getPreference(j)
                    // contains uses equals, which for Preference is identity, so only the exact
                    // cached field instances are exempt.
                    if(!allowedPrefs.contains(ssPref))
                        ssPref.isEnabled = false
                }
            }
            else pref.isEnabled = false
        }
    }

    /**
     * Server, port and group are editable only while disconnected. Each summary shows the stored
     * value, or a placeholder text when nothing is stored. Each else binds to the inner if, so a
     * placeholder is set only when the preference exists and its stored value is empty.
     */
    fun updateServerSummaries() {
        val storage = SettingsStore(this)

        // findPreference returns null for keys that are no longer on the screen, and the safe call
        // then skips them.
        preferenceManager.findPreference("server")?.isEnabled = disconnectedState
        preferenceManager.findPreference("port")?.isEnabled = disconnectedState
        preferenceManager.findPreference("group")?.isEnabled = disconnectedState
        val server = findPreference("server") as EditTextPreference?
        val port = findPreference("port") as EditTextPreference?
        val group = findPreference("group") as EditTextPreference?
        val serverstr = storage.getServer()
        if (server != null) if (serverstr.length > 0)
            server.summary = serverstr
        else
            server.setSummary(resources.getString(R.string.settings_summary_server))
        val portstr = storage.getPort()
        // Port 0 counts as unset. Example: stored port 0 shows the settings_summary_port text, and
        // stored port 5060 shows "5060".
        if (port != null) if (portstr != 0)
            port.summary = "" + portstr
        else
            port.setSummary(resources.getString(R.string.settings_summary_port))
        val groupstr = storage.getGroup()
        if (group != null) if (groupstr.length > 0)
            group.summary = groupstr
        else
            group.setSummary(resources.getString(R.string.settings_summary_group))

        val username = findPreference("username") as EditTextPreference?
        val userphrase = findPreference("userphrase") as EditTextPreference?
        val usernamestr = storage.getUsername()
        if (username != null) {
            if (usernamestr.length > 0)
                username.summary = usernamestr
            else
                username.setSummary(resources.getString(R.string.settings_summary_username))
        }
        // The summary never shows the password itself. If either the plain or the hashed phrase is
        // stored, a fixed masked text is shown; if both are empty, the prompt text is shown.
        if (userphrase != null)
            if (storage.getUserPhrase().isEmpty() && storage.getHuserPhrase().isEmpty())
                userphrase.setSummary(resources.getString(R.string.settings_summary_password))
            else
                userphrase.setSummary(resources.getString(R.string.settings_summary_fake_hash_password))
    }

    /**
     * Leaves a single "no device" choice whose stored value is the empty string. An empty UUID is
     * what keeps btHandsFreePref disabled in onCreate and in onPreferenceChange.
     */
    fun setBtDevicesEmptyList() {
        val entries = arrayOf<CharSequence>(resources.getString(R.string.settings_bt_device_choice))
        val entryValues = arrayOf<CharSequence>("")
        btDevicePref.entries = entries
        btDevicePref.entryValues = entryValues
    }

    /**
     * The order of steps matters here. Theme, orientation and the no-title window feature are
     * applied before super.onCreate and before any content exists, because requestWindowFeature
     * must come before content is added. The encrypted data store is installed before
     * addPreferencesFromResource, so the inflated preferences read and write through it.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        Logger2.info(TAG, "onCreate")
        setTheme(R.style.NorvivexPreferenceStyle)
        // The !! throws if the component holder has not been initialised before the settings
        // screen opens.
        val manager = AppComponentHolder.component!!
        val loginController = manager.getComponent(ConnectionApi::class.java)
        sharedPrefs = appStateLazy.value.getPreferences(this)
        AppComponentHolder.component!!.getComponent(ConfigStore::class.java)
        val userManager = AppComponentHolder.component!!.getComponent(UserManager::class.java)
        mapConfig = userManager.currentUser
        val permissionManager = AppComponentHolder.component!!.getComponent(FeatureManager::class.java)
        // The stored orientation string is parsed as an int. The default "-1" equals the
        // framework's unspecified orientation. A non-numeric stored string would throw
        // NumberFormatException before super.onCreate runs.
        requestedOrientation = Integer.parseInt(sharedPrefs.getString("select_orientation", (-1).toString()))
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        closeReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                IntentLogger.logIntent(intent, StringBuilder("BroadcastReceiver onReceive intent="), TAG)
                finish()
            }
        }
        kickedReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                IntentLogger.logIntent(intent, StringBuilder("BroadcastReceiver onReceive intent="), TAG)
                finish()
            }
        }
        val extras = this.intent.extras
        // The extra is read only when present, so an intent without it leaves logoutLock false.
        if (this.intent.hasExtra("logout_lock")) logoutLock = extras!!.getBoolean("logout_lock")
        // Preference data stores exist only from API 26 on. On older versions the inflated
        // preferences stay on the default shared preferences.
        if (EncryptedPrefsFactory.isApi26OrNewer()) {
            preferenceManager.preferenceDataStore = PrefsWrapper(
                EncryptedPrefsFactory.getPrefs(baseContext)
            )
        }
        addPreferencesFromResource(R.xml.preferences)
        val root: PreferenceScreen = preferenceScreen

        /**
         * init operation mode
         */
        if(loginController.connectionState.state == ConnectionInfo.ConnectionState.Logout || loginController.connectionState.state == ConnectionInfo.ConnectionState.Dissconnected)
            // Any other connection state leaves disconnectedState false, which locks the
            // connection-related entries below.
            disconnectedState = true
        operationModePref = root.findPreference("operation_mode") as ListPreference
        operationModePref.onPreferenceChangeListener = RecreateActivityListener(this@Preferences)
        // A ListPreference entry is the display label of its stored value. It is null when the
        // value matches no entry, which onResume checks before comparing it with the account type.
        operationModePref.summary = operationModePref.entry
        operationModePref.setEnabled(disconnectedState)

        /**
         * init user preferences
         */
        usernamePref = root.findPreference("username") as EditTextPreference
        usernamePref.isEnabled = disconnectedState
        usernamePref.onPreferenceChangeListener = this

        userphrasePref = root.findPreference("userphrase") as EditTextPreference
        userphrasePref.isEnabled = disconnectedState
        userphrasePref.onPreferenceChangeListener = this

        userphraseSavePref = root.findPreference("userphrase_save") as CheckBoxPreference
        userphraseSavePref.isEnabled = disconnectedState
        userphraseSavePref.onPreferenceChangeListener = this

        credentialsVisiblePref = root.findPreference("credentials_input_visible") as CheckBoxPreference

        serverPref = root.findPreference("server") as EditTextPreference
        serverPref.isEnabled = disconnectedState
        serverPref.onPreferenceChangeListener = this

        portPref = root.findPreference("port") as EditTextPreference
        portPref.isEnabled = disconnectedState
        portPref.onPreferenceChangeListener = this

        groupPref = root.findPreference("group") as EditTextPreference
        groupPref.isEnabled = disconnectedState
        groupPref.onPreferenceChangeListener = this

        accountsPref = root.findPreference("accounts")
        accountsPref.onPreferenceClickListener = OpenAccountsListener(this)
        accountsPref.isEnabled = disconnectedState

        autologinPref = root.findPreference("autologin")

        /**
         * init hardware intent preferences
         */
        bringToFrontByIntentPref = root.findPreference("use_hw_intents_bring_to_front_by_intent")
        bringToFrontByIntentPref.onPreferenceChangeListener = this
        bringToFrontIntentPref = root.findPreference("use_hw_intents_bring_to_front_intent")
        // The intent-action entry can be edited only while bring-to-front-by-intent is stored as
        // on. onPreferenceChange keeps it in step when the switch is flipped.
        bringToFrontIntentPref.isEnabled = appStateLazy.value.isBringToFrontByIntent()
        val bringToFrontActions = appStateLazy.value.getBringToFrontIntent()
        // Summaries show the formatted action list. onSharedPreferenceChanged refreshes each of
        // these three summaries after its key is saved.
        bringToFrontIntentPref.summary = ActionIntentPair.formatActions(bringToFrontActions)

        muteButtonIntentPref = root.findPreference("mute_button_intent")
        val mbActions = appStateLazy.value.getMuteButtonIntent()
        muteButtonIntentPref.summary = ActionIntentPair.formatActions(mbActions)

        toggleAudioButtonIntentPref = root.findPreference("toggle_audio_button_intent")
        val taActions = appStateLazy.value.getToggleAudioButtonIntent()
        toggleAudioButtonIntentPref.summary = ActionIntentPair.formatActions(taActions)

        /**
         * init other preferences
         */
        overlayPermissionPref = root.findPreference(getString(R.string.settings_key_overlayPermission)) as CheckBoxPreference
        // Before API 23 the checkbox gets a true default and is disabled; from API 23 on it can be
        // edited.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            overlayPermissionPref.isEnabled = true
        else {
            overlayPermissionPref.setDefaultValue(true)
            overlayPermissionPref.isEnabled = false
        }
        overlayPermissionPref.setDefaultValue(true)
        overlayPermissionPref.onPreferenceChangeListener = this

        floatingWidgetPref = root.findPreference(getString(R.string.settings_key_melveLiaWidget)) as CheckBoxPreference
        // Example: on API 28 with overlay enabled and a config that is neither restricted nor
        // managed, the widget is enabled and defaults to checked. The same device with a managed
        // config gets a disabled widget that defaults to unchecked.
        floatingWidgetPref.isEnabled = (overlayPermissionPref.isEnabled || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) &&
                (!configLazy.value.isRestricted() && !configLazy.value.isManaged())
        floatingWidgetPref.setDefaultValue(!configLazy.value.isRestricted() && !configLazy.value.isManaged())
        floatingWidgetPref.onPreferenceChangeListener = this

        batteryOptimizationPref = root.findPreference(getString(R.string.settings_key_disableBatteryOptimization)) as CheckBoxPreference
        // The battery-optimization entry can be edited only from API 23 on. Its default is true
        // either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            batteryOptimizationPref.isEnabled = true
        else
            batteryOptimizationPref.isEnabled = false
        batteryOptimizationPref.setDefaultValue(true)
        batteryOptimizationPref.onPreferenceChangeListener = this

        fontSizePref = root.findPreference("font_size") as ListPreference
        fontSizePref.onPreferenceChangeListener = this
        fontSizePref.summary = fontSizePref.entry

        /*
         * BT related
         */
        val sdk = Integer.parseInt(Build.VERSION.SDK) // Android v. >= 4.0
        btDevicePref = findPreference("bt_device_uuid") as ListPreference
        // The value in sdk is the API level parsed from Build.VERSION.SDK. Below 15 the device
        // list stays disabled with the XML entries.
        if (sdk >= 15) {
            btDevicePref.onPreferenceChangeListener = this
            btDevicePref.setEnabled(true)
            // A null default adapter means the device has no Bluetooth. The list then offers only
            // the empty choice.
            val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            if (bluetoothAdapter == null)
                setBtDevicesEmptyList()
            else {
                try {
                    // All paired devices:
                    val pairedDevices = bluetoothAdapter.bondedDevices
                    // Example: a device with Bluetooth but nothing paired also gets only the empty
                    // choice.
                    if (pairedDevices.size == 0) {
                        // No paired devices, offer only the empty choice
                        setBtDevicesEmptyList()
                    }
                    else {
                        // One extra slot holds the "no device" choice at the end of the list.
                        // Example: two paired devices give arrays of size 3. Indexes 0 and 1 hold
                        // labels such as "name type: LE" with the MAC addresses as values, and
                        // index 2 holds the choice text with the value "".
                        val entries = arrayOfNulls<String>(pairedDevices.size + 1)
                        val entryValues = arrayOfNulls<String>(pairedDevices.size + 1)
                        var index = 0
                        // Loop through paired devices
                        for (device in pairedDevices) {
                            // Add name and address to list
                            val type: String = when (device.type) {
                                BluetoothDevice.DEVICE_TYPE_CLASSIC -> "Classic"
                                BluetoothDevice.DEVICE_TYPE_DUAL -> "Dual"
                                BluetoothDevice.DEVICE_TYPE_LE -> "LE"
                                else -> "Unknown"
                            }
                            entries[index] = device.name + " type: $type"
                            entryValues[index] = device.address
                            index++
                        }
                        entries[index] = resources.getString(R.string.settings_bt_device_choice)
                        entryValues[index] = ""
                        btDevicePref.entries = entries
                        btDevicePref.entryValues = entryValues
                    }
                } catch (e: SecurityException) {
                    Logger2.warn(TAG, "setBtDevicesList e=" + e.message)
                    setBtDevicesEmptyList()
                }
            }
        }
        else {
            btDevicePref.setEnabled(false)
        }
        btHandsFreePref = findPreference("bt_hands_free") as CheckBoxPreference
        // Hands-free is enabled only when the device list is enabled and a non-empty device UUID
        // is already stored.
        btHandsFreePref.isEnabled = btDevicePref.isEnabled && (appStateLazy.value.getBtDeviceUuid().isNotEmpty())
        if (btHandsFreePref.isEnabled) btDevicePref.onPreferenceChangeListener = this
        blueparrottPref = findPreference("blueparrott") as CheckBoxPreference
        btAutoBlePref = findPreference("bt_auto_ble") as CheckBoxPreference
        wearSupportPref = findPreference("wear_support") as CheckBoxPreference
        if(!containsNovatek(142)) {
            val hwCat = findPreference("hardware") as PreferenceCategory
            hwCat.removePreference(wearSupportPref)
        }
        val appLockPref = findPreference("screen_app_lock") as CheckBoxPreference

        // App lock is disabled on the listed models only while this app is not an active device
        // admin. If it is an active admin, the model check does not matter.
        if (!getSystemService(DevicePolicyManager::class.java)!!.isAdminActive(DeviceAdminReceiver.componentName(this)) &&
            (modelMatchesAny(HotkeyReceiver.DEVICE_NAMES) ||
                    modelContains("PNC 370") || modelContains("PNC380") ||
                    modelContains("XP3800") || modelContains("XP3900") ||
                    modelContains("XP5700") || modelContains("XP5800") ||
                    modelMatchesAny(Te320Receiver.deviceModels))) {
            appLockPref.isEnabled = false
        }
        // Below API 21 app lock is disabled regardless of admin state, and its summary is
        // replaced.
        if (sdk < 21) {
            appLockPref.isEnabled = false
            appLockPref.setSummary(R.string.screen_app_lock_disabled)
        }
        orientationPref = findPreference("select_orientation") as ListPreference
        orientationPref.onPreferenceChangeListener = this
        orientationPref.isEnabled = disconnectedState
        volumeLevelPref = findPreference("volume_level") as ListPreference
        volumeLevelPref.isEnabled = true
        volumeLevelPref.onPreferenceChangeListener = this


        soundSchemeOverridePref = findPreference("sound_scheme_override")

        ptt2OptionPref = findPreference("ptt2_option") as ListPreference
        ptt2OptionPref.isEnabled = true
        ptt2OptionPref.onPreferenceChangeListener = this
        ptt2GroupPref = findPreference("ptt2_group") as ListPreference
        ptt2GroupPref.isEnabled = true
        ptt2GroupPref.onPreferenceChangeListener = this
        // The PTT2 option and group entries stay only when some Bluetooth list label starts with
        // "APTT". Otherwise both are removed from the hardware category.
        if (!btDevicePref.entries.any { it?.toString()?.startsWith("APTT") ?: false }) {
            val hardwareCategory = root.findPreference("hardware") as PreferenceCategory
            hardwareCategory.removePreference(ptt2OptionPref)
            hardwareCategory.removePreference(ptt2GroupPref)
        }
        else {
            try {
                // The group choices are the names of DownloadTask's queued items, used both as
                // labels and as stored values. Any failure is printed and leaves the entries from
                // the XML in place.
                val list = AppComponentHolder.component!!.getComponent(DownloadTask::class.java).queued
                val nameList = list.map { it.name }.toTypedArray()

                ptt2GroupPref.entries = nameList
                ptt2GroupPref.entryValues = nameList

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The beacon placement category stays only when BeldaRixController is registered as a
        // feature.
        if(!permissionManager.isFeatureRegistered(BeldaRixController::class.java)){
            root.removePreference(root.findPreference("beacon_placement") as PreferenceCategory)
        }

        pttStartTonePref = findPreference("ptt_start_tone") as CheckBoxPreference
        pttStartTonePref.isEnabled = true
        pttStartTonePref.onPreferenceChangeListener = this

        val testTtsSettings = findPreference("android_tts_settings")
        // The summary depends only on whether TtsControl reports status 1. Clicking the entry goes
        // to TtsSettingsClickListener.
        if(AppComponentHolder.component!!.getComponent(TtsControl::class.java).getStatus() == 1) {
            testTtsSettings.setSummary(R.string.android_tts_summary_negative)
        }
        else testTtsSettings.setSummary(R.string.android_tts_summary_posotive)
        (testTtsSettings as Preference).onPreferenceClickListener = TtsSettingsClickListener(this)

        bringToFrontIntentPref.onPreferenceClickListener = ShowFirstDialogClickListener(this)
        muteButtonIntentPref.onPreferenceClickListener = ShowSecondDialogClickListener(this)
        toggleAudioButtonIntentPref.onPreferenceClickListener = ShowThirdDialogClickListener(this)

        trafficPref = root.findPreference("traffic")

        // Traffic details can be opened only when the current user exists and isTrAllowed holds.
        // Otherwise the traffic entry is removed from the "net" category.
        if(mapConfig != null && mapConfig!!.isTrAllowed)
            trafficPref.onPreferenceClickListener = OpenTrafficDetailsListener(this)
        else {
            val netPrefs = root.findPreference("net") as PreferenceCategory?
            if (netPrefs != null) {
                var ssPref = netPrefs.findPreference("traffic")
                if (ssPref != null) netPrefs.removePreference(ssPref)
                // The net category is dropped once it has no children left, so no empty heading
                // remains.
                if (netPrefs.preferenceCount == 0) root.removePreference(netPrefs)
            }
        }

        pttMediaButtonModePref = root.findPreference("ptt_media_button_mode") as ListPreference
        pttMediaButtonModePref.onPreferenceChangeListener = MediaButtonSummaryListener(this)
        pttMediaButtonModePref.summary = pttMediaButtonModePref.entry

        // The group field is hidden from the user category
        (findPreference("user") as PreferenceGroup).removePreference(groupPref)


        /*
         * TLS version
         */
        tlsVersionPref = root.findPreference("prefs_select_tls_version") as ListPreference
        // TLS selection is locked while connected. The default depends on whether the config
        // requires modern TLS.
        tlsVersionPref.isEnabled = disconnectedState
        tlsVersionPref.onPreferenceChangeListener = SummaryUpdateListener.INSTANCE
        val defaultTls: String = if(configLazy.value.isModernTlsRequired())
            getString(R.string.tls_new)
        else
            getString(R.string.tls_old)
        tlsVersionPref.setDefaultValue(defaultTls)
        // A null value means nothing is stored yet. Assigning value saves the default, so later
        // visits take the else branch and show the stored value.
        if(tlsVersionPref.value == null) {
            Logger2.debug(TAG, "onCreate set default tls")
            tlsVersionPref.summary = defaultTls
            tlsVersionPref.value = defaultTls
        }
        else tlsVersionPref.summary = tlsVersionPref.value

        apiVersionPref = root.findPreference("api_version") as ListPreference
        // The API version summary is set here from the entry label. onSharedPreferenceChanged
        // refreshes it after each save of "api_version".
        apiVersionPref.isEnabled = disconnectedState
        apiVersionPref.summary = apiVersionPref.entry

        /*
         * Map configuration
         */
        val hasMapEngineConfig = mapConfig?.hasMpen ?: false
        // Each flag is false when mapConfig is null, so a missing user leaves all three local map
        // settings available.
        val hasMapMaxZoomConfig = mapConfig?.hasZmlvl ?: false
        val hasMapUseLocalTilesConfig = mapConfig?.hasLclmp ?: false
        // The category is shown only if at least one map setting is not configured by the server
        val isMapVisible = !(hasMapEngineConfig && hasMapMaxZoomConfig && hasMapUseLocalTilesConfig)
        val mapCategory = root.findPreference("map") as PreferenceCategory
        Logger2.debug(TAG, "setupMapCategoryForLocalSettings: hasMapEngineConfig=$hasMapEngineConfig, hasMapMaxZoomConfig=$hasMapMaxZoomConfig, hasMapUseLocalTilesConfig=$hasMapUseLocalTilesConfig")


        // The map category is removed while disconnected, or when all three settings come from the
        // server. Example: engine and zoom configured but local tiles not means isMapVisible is
        // true, so the category stays with only the local-tile option.
        if (disconnectedState || !isMapVisible)
            root.removePreference(mapCategory)
        else {
            val mapEngines = root.findPreference("pref_local_map_engine") as ListPreference?
            if (hasMapEngineConfig)
                // An engine set by the server removes the local engine choice. Otherwise changes
                // to it go through MapProviderZoomListener.
                mapCategory.removePreference(mapEngines)
            else
                mapEngines!!.onPreferenceChangeListener = MapProviderZoomListener(this@Preferences)
            val maxZoom = root.findPreference("pref_local_map_zoom")

            if (hasMapMaxZoomConfig)
                mapCategory.removePreference(maxZoom)
            val useLocalSource = root.findPreference("pref_local_map_use_local_tile_source")
            if (hasMapUseLocalTilesConfig)
                mapCategory.removePreference(useLocalSource)
        }

        /* HW Intents */

        val useHwIntents = root.findPreference("use_hw_intents") as CheckBoxPreference
        useHwIntentsScreen = root.findPreference("use_hw_intents_screen") as PreferenceScreen

        // The HW-intents sub-screen starts enabled according to the stored flag. The checkbox's
        // own listener is EnableFirstDependentListener.
        useHwIntents.onPreferenceChangeListener = EnableFirstDependentListener(this)
        useHwIntentsScreen.isEnabled = appStateLazy.value.isHwIntentsEnabled()

        val useHwIntentsChannel = root.findPreference("use_hw_intents_channel") as CheckBoxPreference
        useHwIntentsChannelReversePref = root.findPreference("use_hw_intents_channel_reverse") as CheckBoxPreference

        useHwIntentsChannel.onPreferenceChangeListener = EnableSecondDependentListener(this)
        // Reverse-channel starts enabled according to the stored channel-intent flag, and the
        // channel checkbox uses EnableSecondDependentListener.
        useHwIntentsChannelReversePref.isEnabled = appStateLazy.value.isChannelIntentEnabled()

        /*
         * Audio section
         */

        val autoTestScreen = root.findPreference("audio_ptt_auto_test_screen")
        val audioCat = root.findPreference("audio") as PreferenceCategory
        // The PTT auto-test screen is removed from the audio category on every start of this
        // activity.
        audioCat.removePreference(autoTestScreen)

        renraRexPref = root.findPreference("hot_buttons") as CheckBoxPreference
        renraRexScreen = root.findPreference("use_hot_buttons_screen") as PreferenceScreen
        // Hot buttons are offered only on devices without a touchscreen; with a touchscreen both
        // entries leave the user category. The checkbox can be edited only while disconnected.
        if(!applicationContext.hasTouchscreen()) {
            renraRexPref.isEnabled = disconnectedState
            renraRexPref.onPreferenceChangeListener = this
            renraRexScreen.isEnabled = appStateLazy.value.isRenraRexEnabled(false)
            // While connected without a registered EmergencyFeature, the emergency hot-button
            // option is removed from the sub-screen.
            if (!disconnectedState && !permissionManager.isFeatureRegistered(EmergencyFeature::class.java)) {
                val dynSosPref = renraRexScreen.findPreference("hot_buttons_show_emergency") as CheckBoxPreference
                renraRexScreen.removePreference(dynSosPref)
            }
        }
        else {
            val catUser = root.findPreference("user") as PreferenceCategory
            catUser.removePreference(renraRexPref)
            catUser.removePreference(renraRexScreen)
        }



        val deviceInfoPref = root.findPreference(getString(R.string.settings_device_id_key)) as EditTextPreference
        // The device-id entry shows the id as its title rather than as its summary.
        deviceInfoPref.setTitle(DeviceIds.getDeviceId2(this))

        aecPref = root.findPreference("use_audio_effect_aec") as CheckBoxPreference
        // sdk > 23 means API 24 or newer. An unavailable effect is both disabled and set
        // unchecked, which also saves false for it.
        if (sdk > 23 && AcousticEchoCanceler.isAvailable())
            aecPref.isEnabled = true
        else {
            aecPref.isEnabled = false
            aecPref.isChecked = false
        }

        noiseSuppressionPref = root.findPreference("use_audio_effect_ns") as CheckBoxPreference
        if (sdk > 23 && NoiseSuppressor.isAvailable())
            noiseSuppressionPref.isEnabled = true
        else {
            noiseSuppressionPref.isEnabled = false
            noiseSuppressionPref.isChecked = false
        }

        agcPref = root.findPreference("use_audio_effect_agc") as CheckBoxPreference
        if (sdk > 23 && AutomaticGainControl.isAvailable())
            agcPref.isEnabled = true
        else {
            agcPref.isEnabled = false
            agcPref.isChecked = false
        }

        (root.findPreference("use_audio_effects_screen") as PreferenceScreen).onPreferenceClickListener = AudioEffectPreferenceClickListener(this)
        eventSoundsPercentPref = root.findPreference("event_sounds_percent") as ListPreference
        // The event-sound percentage shows its entry label as the summary, and
        // EntryValueSummaryListener handles changes.
        eventSoundsPercentPref.onPreferenceChangeListener = EntryValueSummaryListener(this)
        eventSoundsPercentPref.summary = eventSoundsPercentPref.entry

        // Both volume entries act only as click targets that open volume control with different
        // arguments.
        root.findPreference("volume_minimum_startup").onPreferenceClickListener = OpenVolumeControlType0Listener(this)
        root.findPreference("volume_fixed_call").onPreferenceClickListener = OpenVolumeControlType1Listener(this)

        // Autologin visibility at start follows the stored saved-password flag, the same rule that
        // onPreferenceChange applies on toggle.
        setAutologinVisible(appStateLazy.value.isUserPhraseSaved())

        // The activity is added as a keyguard listener only when PttForegroundPlugin is an enabled
        // feature. onDestroy calls the same feature helper with a MultiplexedCallback.
        FeatureHelper2(PttForegroundPlugin::class.java).useEnabledFeature { it.keyguardManager.addListener(this) }

        // The safe call skips the listener when the XML has no entry for this key.
        root.findPreference(getString(R.string.prefs_reset_all_warnings_key)) ?.onPreferenceClickListener = ReloadClickListener(this)

        (root.findPreference("post_nfc_chat") as CheckBoxPreference?)?.isChecked = appStateLazy.value.isPostNfcChat()
        (root.findPreference("scan_nfc_background") as CheckBoxPreference?)?.isChecked = appStateLazy.value.isScanNfcBackground()

        (root.findPreference("bottom_navigation_panel") as CheckBoxPreference?)?.apply {
            // The default for the bottom navigation panel comes from equalsNovatekIgnoreCase(180).
            val defaultValue = equalsNovatekIgnoreCase(180)
            setDefaultValue(defaultValue)
        }
    }

    /**
     * The feature callback runs before super.onDestroy, while the activity is still valid.
     */
    final override fun onDestroy() {
        FeatureHelper2(PttForegroundPlugin::class.java)
            .useEnabledFeature(MultiplexedCallback(this, 2))
        super.onDestroy()
    }

    /**
     * Undoes what onResume registers. The close receiver is unregistered inside a try, because
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
     */
    final override fun onPause() {
        Logger2.info(TAG, "onPause")
        applicationContext.unregisterLocalReceiver(kickedReceiver)
        super.onPause()
        try {
            applicationContext.unregisterReceiver(closeReceiver)
        }
        catch (e: Exception) {}
        closeFilter = null
        // Disposing stops "allow_stngs" updates from reaching this activity while it is paused.
        eventSubscription.dispose()
        sharedPrefs.unregisterOnSharedPreferenceChangeListener(this)
    }

    /**
     * Returning true lets the framework save newValue, and false rejects it and keeps the old
     * value. Entries that only need saving return true with no other work. Any preference matched
     * by no branch gets false.
     */
    final override fun onPreferenceChange(preference: Preference?, newValue: Any?): Boolean {
        val storage = SettingsStore(this)
        var newStringValue = ""
        // Kotlin's toString on a null value yields "null", so a null newValue gives the string
        // "null" rather than an empty string.
        try { newStringValue = newValue.toString() } catch(e: Exception){}

        if (preference == bringToFrontByIntentPref) {
            // The cast assumes the preference delivers a Boolean value.
            bringToFrontIntentPref.isEnabled = newValue as Boolean
            return true
        }
        if (preference == bringToFrontIntentPref) {
            if (newValue is String) {
                bringToFrontIntentPref.summary = ActionIntentPair.formatActions(newValue)
            }
            return true
        }
        // Each change to the username, password, group, server or port clears the stored token
        // before anything else.
        if (preference == usernamePref) {
            storage.clearToken()
            val username = findPreference("username") as EditTextPreference?
            try {
                username!!.summary = newStringValue
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }

            return true
        }
        if (preference == userphraseSavePref) {
            setAutologinVisible(newValue as Boolean)
            return true
        }
        if (preference == userphrasePref) {
            storage.clearToken()
            val userphrase = findPreference("userphrase") as EditTextPreference
            if (newStringValue.isNotEmpty())
                userphrase.setSummary(resources.getString(R.string.settings_summary_fake_hash_password))
            else
                userphrase.setSummary(resources.getString(R.string.settings_summary_password))
            // An input that is already hashed is stored only as the hash. A plain input is stored
            // as given, and its hash is stored alongside it.
            if(PhraseUtils.isHashed(newStringValue))
                storage.setHuserPhrase(newStringValue)
            else {
                storage.setUserPhrase(newStringValue)
                storage.setHuserPhrase(PhraseUtils.hash(newStringValue))
            }
            return true
        }
        // Integer.decode also accepts hex and octal forms. Examples: "2000" gives 2000 and is
        // accepted, and "0x800" gives 2048 and is accepted. "1024" and "65534" lie outside the
        // open range and get the toast, and "" or "abc" throw NumberFormatException and are
        // rejected the same way.
        if (preference == groupPref) {
            storage.clearToken()
            val group = findPreference("group") as EditTextPreference
            try {
                val i = Integer.decode(newStringValue)
                if (newStringValue.length > 0 && i > 1024 && i < 65534) {
                    group.summary = newStringValue
                    return true
                }
            } catch (e: NumberFormatException) {/* do nothing */
            }
            Toast.makeText(
                this,
                resources.getText(R.string.connect_error_wrong_direct_group),
                Toast.LENGTH_LONG
            ).show()
            return false
        }
        if (preference == serverPref) {
            storage.clearToken()
            val server = findPreference("server") as EditTextPreference?
            try {
                if (newStringValue.length > 0)
                    server!!.summary = newStringValue
                else
                    server!!.setSummary(R.string.settings_summary_server)
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
            return true
        }
        // An empty port resets the summary to the placeholder and is accepted. Examples: "8080"
        // and "0x1F90", which decodes to 8080, are accepted. "0", "-1" and "65536" return false,
        // and non-numbers fail in decode.
        if (preference == portPref) {
            storage.clearToken()
            val port = findPreference("port") as EditTextPreference?
            if (newStringValue.length == 0) {
                port!!.setSummary(R.string.settings_summary_port)
                return true
            }
            try {
                val i = Integer.decode(newStringValue)
                if (i > 65535 || i <= 0) return false
                port!!.summary = newStringValue
                return true
            } catch (e: NumberFormatException) {
                return false
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }
            return false
        }
        // Choosing the empty "no device" entry disables hands-free. Choosing any address enables
        // hands-free as long as the device list itself is enabled.
        if (preference == btDevicePref) {
            btHandsFreePref.isEnabled = btDevicePref.isEnabled && (newValue as String).isNotEmpty()
            return true
        }
        if (preference == blueparrottPref) {
            return true
        }
        if (preference == btAutoBlePref) {
            return true
        }
        if (preference == wearSupportPref) {
            return true
        }
        // A null preference is handled as the PTT-down auto-test field, which accepts 1 to 120.
        // Example: "30" sets the summary and is accepted, while "0", "121" and "abc" return false.
        if (preference == null) {
            val autoTestPttDown = findPreference("audio_ptt_auto_test_ptt_down") as EditTextPreference
            try {
                val i = Integer.parseInt(newStringValue)
                if (newStringValue.length > 0 && i > 0 && i <= 120) {
                    autoTestPttDown.summary = newStringValue
                    return true
                }
            } catch (e: NumberFormatException) {/* do nothing */
            }
            return false
        }
        // "version_branch" is matched by key rather than by a cached field.
        if (preference.key.equals("version_branch")) {
            return true
        }
        if (preference === volumeLevelPref) {
            return true
        }
        if (preference === pttStartTonePref) {
            return true
        }
        if (preference === ptt2OptionPref) {
            return true
        }
        if (preference === ptt2GroupPref) {
            return true
        }
        // The overlay checkbox drives the floating widget only on API 23 or newer with a config
        // that is neither restricted nor managed. The widget then becomes both enabled and checked
        // to match the new value.
        if (preference === overlayPermissionPref) {
            if (!configLazy.value.isRestricted() && !configLazy.value.isManaged()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    floatingWidgetPref.isEnabled = newValue as Boolean
                    floatingWidgetPref.isChecked = newValue
                }
            }
            return true
        }
        if (preference === floatingWidgetPref) {
            return true
        }
        if (preference === batteryOptimizationPref) {
            return true
        }
        if (preference === orientationPref) {
            return true
        }
        if (preference === fontSizePref) {
            val prefValue = newValue as String
            // Unknown values fall back to the normal font size
            val newFontSize = FontSize.values().firstOrNull { it.name == prefValue } ?: FontSize.NORMAL
            // The summary is the entry whose value equals the chosen FontSize name.
            preference.summary = fontSizePref.entries[fontSizePref.findIndexOfValue(newFontSize.name)]
            return true
        }
        if (preference === pttMediaButtonModePref) {
            return true
        }
        if (preference === renraRexPref) {
            // Android saves newValue only after this returns true, so the stored flag read here
            // still reflects the state before the change. Its negation is the state the user just
            // chose.
            renraRexScreen.isEnabled = !appStateLazy.value.isRenraRexEnabled(false)
            return true
        }
        // Without a stored sound-scheme override the entry is removed from the audio category.
        // onResume applies the same rule.
        if (preference === soundSchemeOverridePref) {
            val soundOverride = storage.soundSchemeOverride
            if (soundOverride != null)
                soundSchemeOverridePref.summary = getString(R.string.settings_summary_sound_scheme_override, soundOverride.name)
            else {
                val audioCategory = preferenceScreen.findPreference("audio") as PreferenceCategory
                audioCategory.removePreference(soundSchemeOverridePref)
            }
            return true
        }
        return false
    }

    /**
     * Registrations made here are undone in onPause. Restrictions are applied after the summaries,
     * so logout lock, local mode and permissions override what onCreate set.
     */
    final override fun onResume() {
        Logger2.info(TAG, "onResume")
        super.onResume()
        val storage = SettingsStore(this)

        closeFilter = IntentFilter()
        closeFilter!!.addAction("flex.close.settings")
        applicationContext.registerReceiverWithAction(closeReceiver, closeFilter!!)
        applicationContext.registerLocalReceiver(kickedReceiver, IntentFilter("com.norvivex.flex.action.kicked_from_server"))
        val root: PreferenceScreen = preferenceScreen
        try{
            val userManager = AppComponentHolder.component!!.getComponent(UserManager::class.java)
            // Only "allow_stngs" events for the current user's id reach the handler. A failure to
            // subscribe is printed, and the screen still resumes.
            eventSubscription = userManager
                .observeStringConfig("allow_stngs").filter { (userId, _, _) -> userId == userManager.currentUser.id }
                .subscribe(LowBatteryMapFunction(this@Preferences, 2))
        } catch (e:Exception){e.printStackTrace()}

        sharedPrefs.registerOnSharedPreferenceChangeListener(this)

        // Traffic is the upload and download bytes of buckets 0 and 1 added together. Example: 100
        // up and 400 down in bucket 0, plus 50 and 50 in bucket 1, gives 600 bytes, shown through
        // formatBytes.
        val recorder = AppComponentHolder.repository
        var callTraffic = 0L
        callTraffic += recorder.getUpBytes(0) + recorder.getDownBytes(0)
        callTraffic += recorder.getUpBytes(1) + recorder.getDownBytes(1)
        trafficPref.summary = AppComponentHolder.repository.formatBytes(callTraffic)

        val soundSchemeOverride = storage.soundSchemeOverride
        if (soundSchemeOverride != null)
            soundSchemeOverridePref.summary = getString(R.string.settings_summary_sound_scheme_override, soundSchemeOverride.name)
        else {
            val audioCategory = root.findPreference("audio") as PreferenceCategory
            audioCategory.removePreference(soundSchemeOverridePref)
        }
        // Failures while applying the logout lock are printed and ignored, so the screen still
        // opens.
        if (logoutLock) {
            try {
                applyLogoutLock(true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Local mode strips the locked entries and shows the group field, whose summary is the
        // stored group or a placeholder.
        val localMode = storage.isLocalMode()
        if (localMode) {
            try {
                disableLockedPreferences()
            }
            catch (e: Exception) { e.printStackTrace() }
            val groupstr = storage.getGroup()
            if (groupstr.length > 0)
                groupPref.summary = groupstr
            else
                groupPref.setSummary(resources.getString(R.string.settings_summary_group))
        }

        // For each selected account, the label of the displayed operation mode is compared with
        // the localized label of the account type. A mismatch recreates the activity so onCreate
        // rebuilds the screen; a match only refreshes the server summaries.
        if(operationModePref.entry != null) {
            val summary: String = operationModePref.entry.toString()
            for (account in storage.getAccounts())
                if (account.selected) {
                    val pref_account_type =
                        if (account.type == Account.AccountType.LOCAL) resources.getString(R.string.operation_mode_local)
                        else resources.getString(R.string.operation_mode_server)

                    if (summary != pref_account_type)
                        recreate()
                    else
                        updateServerSummaries()
                }
        }

        // The config is refreshed on every resume.
        configLazy.value.refresh()

        // Example: Bluetooth allowed and user/pass not means only the four Bluetooth entries keep
        // their state, and everything else is disabled.
        if(storage.allowsUserAndPass() || storage.allowsBluetooth())
            setPreferencesEnabledState(root, storage.allowsUserAndPass(), storage.allowsBluetooth())


        // For models matched by equalsNovatekIgnoreCase(160) or (162), further entries are removed
        // through PreferenceUtils by descriptor.
        if (equalsNovatekIgnoreCase(160) || equalsNovatekIgnoreCase(162)) {
            val descriptors = arrayOf(
                "ptt2_option::Keep alive button||keep_alive",
                "remote_control->remote_control_video2_accept_always",
                "video",
                "category_task_manager",
                "category_api_version", "map", "beacon_placement",
                "net")

            // The let skips removal when no preference screen is set.
            preferenceScreen?.let { PreferenceUtils.removePreferences(it, descriptors) }
        }

        // On API 21 and older, the map engine and accounts entries are also removed.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            val mapEngineDescriptors = arrayOf("map->map_engine")
            preferenceScreen?.let { PreferenceUtils.removePreferences(it, mapEngineDescriptors) }

            val accountsDescriptors = arrayOf("user->accounts")
            preferenceScreen?.let { PreferenceUtils.removePreferences(it, accountsDescriptors) }
        }
    }

    /**
     * A fresh SettingsStore reads the value that was just saved. The key can be null, which
     * matches no branch.
     */
    final override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        val root: PreferenceScreen? = preferenceScreen
        val storage = SettingsStore(this)
        // "lock" finishes the screen unless the lock mode is ALLOW_ALL. Credential, endpoint and
        // operation-mode keys re-sync the selected account, and "redundant" refreshes the server
        // summaries.
        when (key) {
            "lock" -> {
                if(storage.getLockOrDefault(LockMode.ALLOW_ALL) != LockMode.ALLOW_ALL)
                    finish()
            }
            "server", "username", "userphrase", "port", "group", "operation_mode" -> storage.syncSelectedAccount()
            "api_version" -> apiVersionPref.summary = apiVersionPref.entry
            "screen_app_lock" -> (root?.findPreference("screen_app_lock") as CheckBoxPreference?)?.isChecked = sharedPreferences.getBoolean("screen_app_lock", false)
            "redundant" -> {
                try {
                    updateServerSummaries()
                } catch (e: NullPointerException) {
                    Logger2.warn(TAG, "onSharedPreferenceChanged: Exception: $e")
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            "usePoundAsPtt", "useVolumeDownAsPtt" -> {
                // The key handler is created on first use from the DeviceFeatures resolved through
                // Koin, then registered again with this context.
                val keyHandler = KeyHandlerHolder.getOrCreate(KoinJavaComponent.get(DeviceFeatures::class.java))
                AutoTagLogger.debug(KeyPrefsChanged)
                // register reads the volume down (25) and pound (18) key flags again
                keyHandler.register(this)
            }
            "prefs_allow_log" -> Logger2.configure(this, storage.isAllowLog(), null, null, null)
            "scan_nfc_background" -> {
                // The stored value is read from storage rather than from sharedPreferences.
                val scanInBackground = storage.isScanNfcBackground()
                val appContext = applicationContext
                // Passing 1 or 2 as the new state selects PackageManager's enabled or disabled
                // state for the proxy activity.
                AutoTagLogger.info(NfcSearchLog(scanInBackground))
                // Enables or disables the NFC proxy activity without killing the app
                appContext.packageManager.setComponentEnabledSetting(
                    ComponentName(appContext.packageName, "com.norvivex.flex.service.hardware.nfc.NfcScanProxyActivity"),
                    if (scanInBackground) 1 else 2,
                    1
                )
            }
            "toggle_audio_button_intent" -> toggleAudioButtonIntentPref.summary = ActionIntentPair.formatActions(storage.getToggleAudioButtonIntent())
            "mute_button_intent" -> muteButtonIntentPref.summary = ActionIntentPair.formatActions(storage.getMuteButtonIntent())
            "use_hw_intents_bring_to_front_intent" -> bringToFrontIntentPref.summary = ActionIntentPair.formatActions(storage.getBringToFrontIntent())
        }
    }

    /**
     * Summaries are refreshed on every start, including a return from another screen. Exceptions
     * are caught so a missing entry cannot stop the activity from starting.
     */
    final override fun onStart() {
        Logger2.info(TAG, "onStart")
        super.onStart()
        try {
            updateServerSummaries()
        } catch (e: NullPointerException) {
            Logger2.warn(TAG, "onStart: Exception$e")
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Supplies this activity to ActivityProvider consumers.
     */
    final override val activity: Activity
        get() = this
}
