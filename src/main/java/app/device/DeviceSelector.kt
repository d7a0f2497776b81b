/*
 * Chooses the hardware key receiver for the running device. getReceiver walks an ordered chain of
 * model, prefix and manufacturer checks. It builds the first matching receiver from the shared
 * features and wraps it in a HardwareBroadcastReceiver, or returns null. selectWithoutModel
 * instead returns a fixed set of six wrapped generic receivers, or none when asked for an empty
 * list, and isEnabled reports whether the model chain found a match. Both selection methods need
 * features to still be present and throw IllegalStateException otherwise; the two lambdas are
 * passed through only to HardwareKeyReceiver.
 */
package app.device

import android.os.Build
import app.analytics.AutoTagLogger
import app.devices.CamButtonReceiver
import app.devices.KeyCodeReceiver
import app.diagnostics.DeviceFeatures
import app.hardkey.HardKeyReceiver
import app.hotkey.HelpHotkeyReceiver
import app.indicator.PttKeyReceiver
import app.keyevent.ChannelKeyReceiver
import app.keyevent.CustomKeyReceiver
import app.keyevent.KodiakKeyReceiver
import app.keyevent.MacroKeyReceiver
import app.keyevent.PttChannelReceiver
import app.keyevent.PttOnlyReceiver
import app.keyevent.SosButtonReceiver
import app.keyevent.UserChannelReceiver
import app.keyevents.KeyReceiver
import app.keyevents2.FunctionKeyReceiver
import app.keys.handset.HandsetKeyReceiver
import app.keys.handset.RotaryButtonReceiver
import app.keys.vendor.ChannelRotaryReceiver
import app.keys.vendor.RotaryKnobReceiver
import app.keys2.KeyBroadcastReceiver
import app.lorrenia.LorreniaHotkeyReceiver
import app.ptt.KeyIntentReceiver
import app.ptt3.KirisunKeyReceiver
import app.ptt6.PttButtonReceiver
import app.ptt7.PttIntercomReceiver
import app.receiver.ptt.LynknexReceiver
import app.receiver.ptt.Px5Receiver
import app.receiver.telox.Bn500Receiver
import app.receiver.telox.Te320Receiver
import app.receiver.telox.TeloxBp900Receiver
import app.receiver.telox.TeloxCp680Receiver
import app.ui.support.manufacturerMatches
import app.ui.support.modelMatchesAny
import app.ui.support.prefixMatchesAny
import button.ButtonReceiver
import com.norvivex.flex.service.hardware.sonim.SonimBroadcastReceiver
import device.ButtonKeyReceiver
import device.CamKnobKeyReceiver
import device.CamSosFrequencyReceiver
import device.CamThreeKeyFrequencyReceiver
import device.CameraKeyReceiver
import device.ExtKeyReceiver
import device.FrequencyKnobOneKeyReceiver
import device.FrequencyKnobReceiver
import device.GenericKeyReceiver
import device.HashDispatchKeyReceiver
import device.IrcKeyReceiver
import device.PttKnobP12Receiver
import device.PttZrkButtonReceiver
import jalderen.AlkHotkeyReceiver
import keys2.HardwareKeyReceiver
import keys3.TeloM5KeyReceiver
import keys3.TeloM6pKeyReceiver
import keys3.TeloTe100KeyReceiver
import keys3.TeloTe390KeyReceiver
import keys3.TeloTe580KeyReceiver
import keys3.TeloTe590KeyReceiver
import keys3.TeloTe590pKeyReceiver

/**
 * Device selection orchestrator: picks a receiver by device model,
 * or returns a list of generic hardware receivers.
 */
class DeviceSelector(
    features: DeviceFeatures,
    private val useHWIntents: () -> Boolean,
    private val isHWIntentSos: () -> Boolean,
) : WeakFeaturesReceiver(features), ReceiverEnabledFlag {

    /**
     * Logs manufacturer and model once per DeviceSelector, so the later selectByModel and
     * selectWithoutModel log lines can be read against the device they ran on.
     */
    init {
        AutoTagLogger.log { "device=${Build.MANUFACTURER} model='${Build.MODEL}'" }
    }

    /**
     * Primary: try model-based selection.
     */
    override fun getReceiver(): IntentReceiver? {
        // Fails fast instead of returning null, so a null result means no branch matched rather
        // than missing features; reading isEnabled hits the same exception.
        if (features == null) throw IllegalStateException("WeakReference has no strong reference")
        // The first matching device wins.
        val selected: BaseIntentReceiver? = when {
            // Order matters: the when tests branches top to bottom and stops at the first true
            // check. A model listed by two receivers goes to the one higher up, so moving a branch
            // changes which receiver such a device gets. Each branch reads features again through
            // !!.
            modelMatchesAny(PttIntercomReceiver.DEVICE_MODELS) -> PttIntercomReceiver(features!!)
            modelMatchesAny(keyevent.KeyEventReceiver.MODELS) -> keyevent.KeyEventReceiver(features!!)
            modelMatchesAny(app.keyevents3.PttSosReceiver.modelNames) -> app.keyevents3.PttSosReceiver(features!!)
            modelMatchesAny(AlkHotkeyReceiver.supportedModels) -> AlkHotkeyReceiver(features!!)
            modelMatchesAny(jalderen.PttReceiver.deviceModels) -> jalderen.PttReceiver(features!!)
            modelMatchesAny(app.ptt.PttReceiver.supportedModels) -> app.ptt.PttReceiver(features!!)
            modelMatchesAny(KeyIntentReceiver.supportedModels) -> KeyIntentReceiver(features!!)
            modelMatchesAny(app.hotkey.HotkeyReceiver.DEVICE_MODELS) -> app.hotkey.HotkeyReceiver(features!!)
            modelMatchesAny(KeyReceiver.ledModels) -> KeyReceiver(features!!)
            // Prefix-based models
            prefixMatchesAny(app.keyevent2.KeyEventReceiver.deviceModels) -> app.keyevent2.KeyEventReceiver(features!!)
            // Prefix and exact checks share one chain and whichever comes first decides, so a
            // model caught by a prefix branch never reaches any list below it.
            prefixMatchesAny(app.receiver2.PttSosReceiver.DEVICE_MODELS) -> app.receiver2.PttSosReceiver(features!!)
            modelMatchesAny(RotaryKnobReceiver.MODELS) -> RotaryKnobReceiver(features!!)
            modelMatchesAny(ChannelRotaryReceiver.MODELS) -> ChannelRotaryReceiver(features!!)
            modelMatchesAny(app.keys.vendor.KeyEventReceiver.MODELS) -> app.keys.vendor.KeyEventReceiver(features!!)
            modelMatchesAny(FunctionKeyReceiver.DEVICE_MODELS) -> FunctionKeyReceiver(features!!)
            modelMatchesAny(ButtonKeyReceiver.deviceModels) -> ButtonKeyReceiver(features!!)
            modelMatchesAny(CameraKeyReceiver.deviceModels) -> CameraKeyReceiver(features!!)
            modelMatchesAny(ExtKeyReceiver.deviceModels) -> ExtKeyReceiver(features!!)
            modelMatchesAny(IrcKeyReceiver.deviceModels) -> IrcKeyReceiver(features!!)
            modelMatchesAny(FrequencyKnobReceiver.deviceModels) -> FrequencyKnobReceiver(features!!)
            modelMatchesAny(FrequencyKnobOneKeyReceiver.deviceModels) -> FrequencyKnobOneKeyReceiver(features!!)
            modelMatchesAny(CamSosFrequencyReceiver.deviceModels) -> CamSosFrequencyReceiver(features!!)
            modelMatchesAny(CamThreeKeyFrequencyReceiver.deviceModels) -> CamThreeKeyFrequencyReceiver(features!!)
            modelMatchesAny(CamKnobKeyReceiver.deviceModels) -> CamKnobKeyReceiver(features!!)
            // HashDispatchKeyReceiver is the only prefix check among the device package receivers;
            // it sits between exact lists, so the lists above it still take precedence for a model
            // both would accept.
            prefixMatchesAny(HashDispatchKeyReceiver.deviceModels) -> HashDispatchKeyReceiver(features!!)
            modelMatchesAny(PttKnobP12Receiver.deviceModels) -> PttKnobP12Receiver(features!!)
            modelMatchesAny(PttZrkButtonReceiver.deviceModels) -> PttZrkButtonReceiver(features!!)
            modelMatchesAny(GenericKeyReceiver.deviceModels) -> GenericKeyReceiver(features!!)
            modelMatchesAny(CamButtonReceiver.modelNames) -> CamButtonReceiver(features!!)
            modelMatchesAny(KeyCodeReceiver.modelNames) -> KeyCodeReceiver(features!!)
            modelMatchesAny(KirisunKeyReceiver.MODELS) -> KirisunKeyReceiver(features!!)
            modelMatchesAny(app.ptt3.PttIntentReceiver.KNOWN_MODELS) -> app.ptt3.PttIntentReceiver(features!!)
            modelMatchesAny(app.receiver2.KeyEventReceiver.DEVICE_MODELS) -> app.receiver2.KeyEventReceiver(features!!)
            modelMatchesAny(app.keyevent3.KeyEventReceiver.supportedModels) -> app.keyevent3.KeyEventReceiver(features!!)
            modelMatchesAny(app.keys4.PttSosReceiver.keyModels) -> app.keys4.PttSosReceiver(features!!)
            modelMatchesAny(HardKeyReceiver.MODELS) -> HardKeyReceiver(features!!)
            modelMatchesAny(app.keys.handset.ChannelKeyReceiver.MODELS) -> app.keys.handset.ChannelKeyReceiver(features!!)
            modelMatchesAny(HandsetKeyReceiver.MODELS) -> HandsetKeyReceiver(features!!)
            modelMatchesAny(RotaryButtonReceiver.MODELS) -> RotaryButtonReceiver(features!!)
            modelMatchesAny(UserChannelReceiver.models) -> UserChannelReceiver(features!!)
            modelMatchesAny(SosButtonReceiver.models) -> SosButtonReceiver(features!!)
            modelMatchesAny(PttOnlyReceiver.models) -> PttOnlyReceiver(features!!)
            modelMatchesAny(ChannelKeyReceiver.models) -> ChannelKeyReceiver(features!!)
            modelMatchesAny(KodiakKeyReceiver.models) -> KodiakKeyReceiver(features!!)
            modelMatchesAny(HelpHotkeyReceiver.DEVICE_MODELS) -> HelpHotkeyReceiver(features!!)
            modelMatchesAny(CustomKeyReceiver.models) -> CustomKeyReceiver(features!!)
            // RugGear and iSafe devices share one receiver
            manufacturerMatches("RugGear") || Build.MANUFACTURER.contains("isafe", ignoreCase = true) ->
                MacroKeyReceiver(features!!)
            // Sits after the manufacturer test, so a RugGear or iSafe device whose model also
            // satisfies the T18 prefix list gets MacroKeyReceiver, not LorreniaHotkeyReceiver.
            prefixMatchesAny(LorreniaHotkeyReceiver.T18_DEVICES) -> LorreniaHotkeyReceiver(features!!)
            modelMatchesAny(app.hotkey2.HotkeyReceiver.DEVICE_NAMES) -> app.hotkey2.HotkeyReceiver(features!!)
            modelMatchesAny(KeyBroadcastReceiver.deviceModels) -> KeyBroadcastReceiver(features!!)
            modelMatchesAny(PttKeyReceiver.supportedModels) -> PttKeyReceiver(features!!)
            modelMatchesAny(TeloTe100KeyReceiver.deviceModels) -> TeloTe100KeyReceiver(features!!)
            modelMatchesAny(TeloM5KeyReceiver.deviceModels) -> TeloM5KeyReceiver(features!!)
            modelMatchesAny(TeloM6pKeyReceiver.deviceModels) -> TeloM6pKeyReceiver(features!!)
            // The TeloTe590p prefix check is tried before the exact TeloTe590 list, so a model
            // satisfying both goes to TeloTe590pKeyReceiver.
            prefixMatchesAny(TeloTe590pKeyReceiver.deviceModels) -> TeloTe590pKeyReceiver(features!!)
            modelMatchesAny(TeloTe590KeyReceiver.deviceModels) -> TeloTe590KeyReceiver(features!!)
            modelMatchesAny(TeloTe580KeyReceiver.deviceModels) -> TeloTe580KeyReceiver(features!!)
            modelMatchesAny(TeloTe390KeyReceiver.deviceModels) -> TeloTe390KeyReceiver(features!!)
            modelMatchesAny(TeloxBp900Receiver.deviceModels) -> TeloxBp900Receiver(features!!)
            modelMatchesAny(TeloxCp680Receiver.deviceModels) -> TeloxCp680Receiver(features!!)
            modelMatchesAny(Bn500Receiver.deviceModels) -> Bn500Receiver(features!!)
            modelMatchesAny(Te320Receiver.deviceModels) -> Te320Receiver(features!!)
            modelMatchesAny(LynknexReceiver.deviceModels) -> LynknexReceiver(features!!)
            modelMatchesAny(Px5Receiver.deviceModels) -> Px5Receiver(features!!)
            modelMatchesAny(privitro.PttKeyReceiver.modelNames) -> privitro.PttKeyReceiver(features!!)
            // Listed last so any exact model list above it wins.
            modelMatchesAny(ptt.PttIntentReceiver.hardwareModels) -> ptt.PttIntentReceiver(features!!)
            else -> null
        }
        // Only a matched receiver is wrapped; the wrapper gets the same features and false as
        // every wrapper built by selectWithoutModel. The log names the inner receiver's class, not
        // the wrapper's.
        return if (selected != null) {
            AutoTagLogger.log { "selectByModel ${selected.javaClass.simpleName}" }
            HardwareBroadcastReceiver(selected, features!!, false)
        } else {
            AutoTagLogger.log { "selectByModel null" }
            null
        }
    }

    /**
     * Fallback: return multiple generic hardware receivers to try.
     */
    fun selectWithoutModel(useEmpty: Boolean): List<IntentReceiver> {
        // Same guard as getReceiver: the generic list is never built once features is gone.
        if (features == null) throw IllegalStateException("WeakReference has no strong reference")
        // With useEmpty true no receivers are built, and the log line below prints an empty name
        // list.
        val receivers = if (useEmpty) {
            emptyList()
        } else {
            // All six receivers are built and wrapped in this fixed order on each call, so every
            // call returns new instances. Only HardwareKeyReceiver is given the useHWIntents and
            // isHWIntentSos lambdas, and it receives them unevaluated.
            listOf(
                HardwareBroadcastReceiver(ButtonReceiver(features!!), features!!, false),
                HardwareBroadcastReceiver(SonimBroadcastReceiver(features!!), features!!, false),
                HardwareBroadcastReceiver(HardwareKeyReceiver(features!!, useHWIntents, isHWIntentSos), features!!, false),
                HardwareBroadcastReceiver(PttChannelReceiver(features!!), features!!, false),
                HardwareBroadcastReceiver(PttButtonReceiver(features!!), features!!, false),
                HardwareBroadcastReceiver(app.keys.KeyEventReceiver(features!!), features!!, false)
            )
        }
        // Reads each wrapper's receiver property to log the inner class names, joined with the
        // default ", " separator.
        AutoTagLogger.log { "selectWithoutModel ${receivers.map { it.receiver.javaClass.simpleName }.joinToString()}" }
        return receivers
    }

    /**
     * Computed on each read: every access reruns the whole chain, builds and wraps a new receiver
     * when one matches, and writes a log line. It throws if features is gone.
     */
    override val isEnabled: Boolean
        get() = getReceiver() != null
}
