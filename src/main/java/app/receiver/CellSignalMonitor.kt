/*
 * Tracks call state and cellular signal quality and publishes them as Rx streams. Call state
 * arrives from two sources, the phone-state broadcast receiver and the PhoneStateListener. Both
 * push the same TelephonyManager CALL_STATE ints into one subject, which the boolean call
 * observables map. Signal level comes from SignalStrength callbacks or from the first registered
 * CellInfo entry, turned into a SignalLevel either by ASU thresholds or by the platform's 0–4
 * level. The lateinit telephonyManager must be assigned before startListening or any state getter
 * runs.
 */
package app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.telephony.CellInfo
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellInfoTdscdma
import android.telephony.CellInfoWcdma
import android.telephony.PhoneStateListener
import android.telephony.SignalStrength
import android.telephony.TelephonyManager
import app.adapter.ValueMapper
import app.analytics.logDebug
import app.analytics.verbose as logVerbose
import app.ui.support.manufacturerMatches
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable
import app.service.ServiceHandle

class CellSignalMonitor(val context: Context) : ServiceHandle {

    /**
     * Must be set by the owner before use; startListening and every getter that reads it would
     * throw while it is still uninitialized.
     */
    lateinit var telephonyManager: TelephonyManager
    /**
     * Has no default, so the call observables emit nothing until the first call state arrives;
     * later subscribers get the most recent state replayed.
     */
    private val callStateSubject = BehaviorSubject.create<Int>()
    /**
     * Starts at UNKNOWN, so isCallPossible can dereference its value with !! before any signal
     * callback has fired.
     */
    val signalLevelSubject = BehaviorSubject.createDefault(SignalLevel.UNKNOWN)
    val networkTypeSubject = BehaviorSubject.createDefault(NetworkType.NONE)
    /** The registered cell network type as a stream, starting with the current one. */
    val networkState: Observable<NetworkType> get() = networkTypeSubject
    /**
     * Receives the dBm of the cell last inspected by processCellInfo; it is only written, never
     * read, in this class.
     */
    private val signalStrengthDbmSubject = BehaviorSubject.create<Int>()

    /**
     * Emits true only for CALL_STATE_OFFHOOK; SwitchMapper kind 0 checks that the result is a
     * boxed Boolean, which is what lets the unchecked cast back to Observable<Boolean> hold.
     */
    @Suppress("UNCHECKED_CAST")
    val isCallOffHookObservable: Observable<Boolean> = callStateSubject
            .map(SwitchMapper({
                logDebug { "isCallActive state=$it" }
                it == TelephonyManager.CALL_STATE_OFFHOOK
            }, 0)) as Observable<Boolean>

    /**
     * Emits true while ringing or off hook and false when idle, one value per call state received.
     */
    @Suppress("UNCHECKED_CAST")
    val isCallActive: Observable<Boolean> = callStateSubject
            .map(ValueMapper({
                logDebug { "isCallActive state=$it" }
                it != TelephonyManager.CALL_STATE_IDLE && (it == TelephonyManager.CALL_STATE_RINGING
                    || it == TelephonyManager.CALL_STATE_OFFHOOK)
            }, 2)) as Observable<Boolean>

    /**
     * Reads the current state from TelephonyManager synchronously, unlike the streams above; true
     * for RINGING or OFFHOOK.
     */
    val isGsmCallActive: Boolean
        get() = telephonyManager.callState.let { callState ->
            callState != TelephonyManager.CALL_STATE_IDLE && (callState ==
                TelephonyManager.CALL_STATE_RINGING || callState ==
                TelephonyManager.CALL_STATE_OFFHOOK)
        }

    val isCallOffHook: Boolean
        get() = telephonyManager.callState == TelephonyManager.CALL_STATE_OFFHOOK

    val isSimReady: Boolean
        get() = telephonyManager.simState == TelephonyManager.SIM_STATE_READY

    /**
     * True for any state other than ABSENT, so a locked or not-yet-ready SIM still counts as
     * present.
     */
    val hasSim: Boolean
        get() = telephonyManager.simState != TelephonyManager.SIM_STATE_ABSENT

    private val isNetworkOk: Boolean
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            telephonyManager.dataNetworkType != TelephonyManager.NETWORK_TYPE_UNKNOWN
        } else {
            @Suppress("DEPRECATION")
            telephonyManager.networkType != TelephonyManager.NETWORK_TYPE_UNKNOWN
        }

    val isCallPossible: Boolean
        get() {
            logDebug { "isCallPossible = ${isSimReady && !isGsmCallActive && signalLevelSubject.value!!.isDecent}, (simReady: $isSimReady, gsmCallActive: $isGsmCallActive, isNetworkOk: $isNetworkOk, signalStrengthDecent: ${signalLevelSubject.value!!.isDecent}, ${signalLevelSubject.value})" }
            // All three must hold: SIM ready, no call ringing or off hook, and a decent latest
            // published signal level; before any signal callback the level is UNKNOWN and is
            // judged by its own isDecent.
            return isSimReady
                    && !isGsmCallActive
                    && signalLevelSubject.value!!.isDecent
        }

    val callStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {

            // Converts the broadcast's string state to the same CALL_STATE ints the listener
            // emits, so both sources feed one stream; a missing or unrecognized state gives null
            // and nothing is pushed.
            if (intent?.action == TelephonyManager.ACTION_PHONE_STATE_CHANGED) {
                val state = intent?.getStringExtra(TelephonyManager.EXTRA_STATE)
                val callState = when (state) {
                    TelephonyManager.EXTRA_STATE_RINGING -> TelephonyManager.CALL_STATE_RINGING
                    TelephonyManager.EXTRA_STATE_OFFHOOK -> TelephonyManager.CALL_STATE_OFFHOOK
                    TelephonyManager.EXTRA_STATE_IDLE -> TelephonyManager.CALL_STATE_IDLE
                    else -> null
                }
                logDebug { "callStateReceiver.onReceive callState=$callState" }
                callState?.let { callStateSubject.onNext(callState) }
            }
        }
    }

    fun startListening() {
        logDebug { "resubscribeToSignalStrengthListener" }
        // Clearing with LISTEN_NONE first drops any earlier registration of this listener, so
        // repeated calls, such as the retry from mapCellInfoToLevel, start from a clean
        // subscription.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS)
    }

    /**
     * Checks thresholds from highest to lowest and returns the first level met; null, or a value
     * below NONE's threshold, gives UNKNOWN.
     */
    private fun mapAsuToLevel(asuLevel: Int?, networkType: NetworkType): SignalLevel {
        val level = if (asuLevel != null) {
            when {
                // Matched by equality before any >= test, so this value is never ranked as a real
                // level.
                asuLevel == SignalLevel.UNKNOWN.threshold(networkType) -> SignalLevel.UNKNOWN
                asuLevel >= SignalLevel.GREAT.threshold(networkType) -> SignalLevel.GREAT
                asuLevel >= SignalLevel.GOOD.threshold(networkType) -> SignalLevel.GOOD
                asuLevel >= SignalLevel.MODERATE.threshold(networkType) -> SignalLevel.MODERATE
                asuLevel >= SignalLevel.POOR.threshold(networkType) -> SignalLevel.POOR
                asuLevel >= SignalLevel.NONE.threshold(networkType) -> SignalLevel.NONE
                else -> SignalLevel.UNKNOWN
            }
        } else {
            SignalLevel.UNKNOWN
        }
        logVerbose { "processCellInfo: mapAsuToLevel(asu=$asuLevel, networkType=$networkType[threshold=${level.threshold(networkType)}])=$level(${level.ordinal})" }
        return level

    }

    private fun mapSignalLevel(level: Int?, networkType: NetworkType): SignalLevel {
        // Levels from these manufacturers are shifted down by one.
        val levelCorrected = if (arrayOf("huawei", "honor").any { manufacturerMatches(it) }) level?.minus(1)
        else level
        // Maps the platform's 0–4 scale directly; for example, a raw 4 on a matching device
        // becomes 3 and yields GOOD, while a raw 0 becomes -1 and, like null, yields UNKNOWN.
        val mapLevelRet = when (levelCorrected) {
            0 -> SignalLevel.NONE
            1 -> SignalLevel.POOR
            2 -> SignalLevel.MODERATE
            3 -> SignalLevel.GOOD
            4 -> SignalLevel.GREAT
            else -> SignalLevel.UNKNOWN
        }
        logVerbose { "processCellInfo: mapSignalLevel(level=$level, levelCorrected=$levelCorrected, networkType=$networkType)=$mapLevelRet(${mapLevelRet.ordinal})" }
        return mapLevelRet
    }

    val phoneStateListener = object : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, incomingNumber: String?) {

            logDebug { "onCallStateChanged state=$state" }
            callStateSubject.onNext(state)
        }

        // Updates both the level and the network type from the first registered cell.
        override fun onCellInfoChanged(cellInfo: MutableList<CellInfo>?) {
            val (signalLevel, networkType) = processCellInfo(cellInfo ?: emptyList())
            logVerbose { "onCellInfoChanged: signalLevel=$signalLevel" }
            signalLevelSubject.onNext(signalLevel)
            networkTypeSubject.onNext(networkType)
            super.onCellInfoChanged(cellInfo)
        }

        override fun onSignalStrengthsChanged(signalStrength: SignalStrength?) {
            super.onSignalStrengthsChanged(signalStrength)
            // Only tells GSM apart from everything else, which is treated as LTE, as is a null
            // callback argument.
            val networkType = signalStrength?.run { if (isGsm) NetworkType.GSM else NetworkType.LTE } ?: NetworkType.LTE
            // SignalStrength.level exists from API 23 (M); older devices fall back to the GSM ASU
            // reading and threshold mapping.
            val signalLevel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mapSignalLevel(signalStrength?.level, networkType)
            } else {
                mapAsuToLevel(signalStrength?.gsmSignalStrength, networkType)
            }
            logVerbose { "onSignalStrengthsChanged: signalLevel=$signalLevel, signalStrength=$signalStrength" }
            // Unlike onCellInfoChanged, this path leaves networkTypeSubject unchanged.
            signalLevelSubject.onNext(signalLevel)
        }
    }

    /**
     * Only the first registered cell counts, because the loop returns from inside on it. GSM,
     * CDMA, LTE and WCDMA go through ASU thresholds, while NR and TD-SCDMA use the 0–4 level and
     * are handled only on API 30 (R) and above. With no registered cell, or a cell type that isn't
     * handled, the result is UNKNOWN with NetworkType.NONE.
     */
    fun processCellInfo(cellInfo: List<CellInfo>): Pair<SignalLevel, NetworkType> {
        for (info in cellInfo) {
            if (info.isRegistered) {
                return when (info) {
                    is CellInfoGsm -> {
                        val networkType = NetworkType.GSM
                        mapCellInfoToLevel(info, networkType) to networkType
                    }
                    is CellInfoCdma -> {
                        val networkType = NetworkType.CDMA
                        mapCellInfoToLevel(info, networkType) to networkType
                    }
                    is CellInfoLte -> {
                        val networkType = NetworkType.LTE
                        mapCellInfoToLevel(info, networkType) to networkType
                    }
                    is CellInfoWcdma -> {
                        val networkType = NetworkType.WCDMA
                        mapCellInfoToLevel(info, networkType) to networkType
                    }
                    else ->
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            // Publishes the dBm of any other registered cell type before that type
                            // is checked.
                            signalStrengthDbmSubject.onNext(info.cellSignalStrength.dbm)
                            when (info) {
                                is CellInfoNr -> {
                                    val level = info.cellSignalStrength.level
                                    val networkType = NetworkType.NR
                                    mapSignalLevel(level, networkType) to networkType
                                }
                                is CellInfoTdscdma -> {
                                    val level = info.cellSignalStrength.level
                                    val networkType = NetworkType.TDSCDMA
                                    mapSignalLevel(level, networkType) to networkType
                                }
                                else -> SignalLevel.UNKNOWN to NetworkType.NONE
                            }
                        } else {
                            SignalLevel.UNKNOWN to NetworkType.NONE
                        }
                }
            }
        }
        return SignalLevel.UNKNOWN to NetworkType.NONE
    }

    // The signal strength getters may be missing at runtime, hence the NoSuchMethodError handling.
    private fun mapCellInfoToLevel(cellInfo: CellInfo, networkType: NetworkType) =
        @Suppress("UNREACHABLE_CODE")
        try {
            // The inner try keeps a missing dbm getter from skipping the ASU mapping below.
            try {
                signalStrengthDbmSubject.onNext(cellInfo.cellSignalStrength.dbm)
            } catch (ex: NoSuchMethodError) {
                logDebug { "mapAsuToLevelAndUpdateSignalStrengthDbm: unable to get cellSignalStrength.dmb ex: ${ex.message}" }
            }
            mapAsuToLevel(cellInfo.cellSignalStrength.asuLevel, networkType)
        } catch (e: NoSuchMethodError) {
            logDebug { "mapAsuToLevelAndUpdateSignalStrengthDbm: unable to get cellSignalStrength.asuLevel: e: ${e.message}" }
            // Re-registers the phone state listener, then reports UNKNOWN for this cell.
            startListening()
            SignalLevel.UNKNOWN
        }
}
