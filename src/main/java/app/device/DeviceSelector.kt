package app.device

import app.lorrenia.LorreniaHotkeyReceiver
import alpha.AlkAlphaOneReceiver
import alpha.XL5PttReceiver
import app.analytics.AutoTagLogger
import android.os.Build
import broadcast.PttBroadcastReceiver
import button.ButtonReceiver
import com.norvivex.flex.service.hardware.sonim.SonimBroadcastReceiver
import console.PttAlpha4Receiver
import device.CamFrequencyReceiver
import device.CamHashKeyReceiver
import device.CamKnobFrequencyReceiver
import device.CamKnobKeyReceiver
import device.CamSosFrequencyReceiver
import device.CamThreeKeyFrequencyReceiver
import device.DisabledKeyDispatcher
import device.PttKirisunKeyReceiver
import device.PttSppIntercomReceiver
import device.XL5KnobPttReceiver
import device.XL5PttKnobReceiver
import device.XL65PttKnobReceiver
import device.XL6PttKnobReceiver
import app.diagnostics.DeviceFeatures
import dispatch.CategorizedKeyDispatcher
import dispatch.CategorizedKeyReceiver
import dispatch.HardwareKeyDispatcher
import dispatch.UnlabeledKeyDispatcher
import dual.CbkK2Receiver
import dual.Hy10Receiver
import emergency.PttSosKeyReceiver2
import events.KeyEventReceiver2
import fallback.FallbackKeyReceiver
import fallback.FallbackModelReceiver
import app.keyevents2.FunctionKeyReceiver
import handheld.XL65PttReceiver
import app.hardkey.HardKeyReceiver
import hardkey.KeyReceiver4
import hardware.HardwareKeyReceiver
import hotkey.HotkeyReceiver2
import hotkey.HotkeyReceiver9907
import hotkey.HotkeyReceiver9940
import app.ptt7.PttIntercomReceiver
import keycode.KeyEventReceiver3
import keycode.Th760Receiver
import keyevent.ChannelKeyReceiver
import app.keyevent.CustomKeyReceiver
import keyevent.HelpKeyReceiver
import keyevent.KnobKeyReceiver
import app.keyevent.MacroKeyReceiver
import keyevent.PttOnlyKeyReceiver
import keyevent.SosKeyReceiver
import keyevent.UserChannelKeyReceiver
import keypad.XL6PttKeyReceiver
import app.keyevents.KeyReceiver
import launch.PttAlpha4LaunchReceiver
import panel.PttAlpha4KeyReceiver
import app.keys.PdcKeyReceiver
import app.receiver.ptt.LynknexReceiver
import app.receiver.ptt.Px5Receiver
import app.ptt6.PttButtonReceiver
import radio.PttLynknexKeyReceiver
import radio.PttSosKeyReceiver3
import shortcut.HotkeyReceiver
import sos.KeyEventPtt
import sos.PttSosKeyReceiver
import support.manufacturerMatches
import support.modelMatchesAny
import support.prefixMatchesAny
import keys3.TeloM5KeyReceiver
import keys3.TeloM6pKeyReceiver
import keys3.TeloTe100KeyReceiver
import keys3.TeloTe390KeyReceiver
import keys3.TeloTe580KeyReceiver
import keys3.TeloTe590KeyReceiver
import keys3.TeloTe590pKeyReceiver
import app.receiver.telox.Bn500Receiver
import app.receiver.telox.Te320Receiver
import app.receiver.telox.TeloxBp900Receiver
import app.receiver.telox.TeloxCp680Receiver
import vendor.H010KeyReceiver
import vendor.H110PttReceiver
import vendor.VendorKeyReceiver
import walkie.PttPx5KeyReceiver

/**
 * Device selection orchestrator: picks a receiver by device model,
 * or returns a list of generic hardware receivers.
 */
class DeviceSelector(
    features: DeviceFeatures,
    private val useHWIntents: () -> Boolean,
    private val isHWIntentSos: () -> Boolean,
) : WeakFeaturesReceiver(features), ReceiverEnabledFlag {

    init {
        AutoTagLogger.log { "device=${Build.MANUFACTURER} model='${Build.MODEL}'" }
    }

    /**
     * Primary: try model-based selection.
     */
    override fun getReceiver(): IntentReceiver? {
        // The features reference is weak and can be cleared at any time, so selection fails fast
        // here rather than building receivers around a missing object; the later non-null
        // assertions still re-read it and can throw if it is cleared in between.
        if (features == null) throw IllegalStateException("WeakReference has no strong reference")
        // The first matching device wins.
        val selected: DeviceKeyReceiver? = when {
            modelMatchesAny(PttIntercomReceiver.MODELS) -> PttIntercomReceiver(features!!)
            modelMatchesAny(KeyEventPtt.MODELS) -> KeyEventPtt(features!!)
            modelMatchesAny(PttSosKeyReceiver.MODELS) -> PttSosKeyReceiver(features!!)
            modelMatchesAny(AlkAlphaOneReceiver.MODELS) -> AlkAlphaOneReceiver(features!!)
            modelMatchesAny(XL5PttReceiver.MODELS) -> XL5PttReceiver(features!!)
            modelMatchesAny(XL65PttReceiver.MODELS) -> XL65PttReceiver(features!!)
            modelMatchesAny(XL6PttKeyReceiver.MODELS) -> XL6PttKeyReceiver(features!!)
            modelMatchesAny(HotkeyReceiver.MODELS) -> HotkeyReceiver(features!!)
            modelMatchesAny(KeyReceiver.MODELS) -> KeyReceiver(features!!)
            // Prefix-based models
            prefixMatchesAny(KeyEventReceiver2.MODEL_PREFIXES) -> KeyEventReceiver2(features!!)
            prefixMatchesAny(PttSosKeyReceiver2.MODEL_PREFIXES) -> PttSosKeyReceiver2(features!!)
            modelMatchesAny(H010KeyReceiver.MODELS) -> H010KeyReceiver(features!!)
            modelMatchesAny(H110PttReceiver.MODELS) -> H110PttReceiver(features!!)
            modelMatchesAny(VendorKeyReceiver.MODELS) -> VendorKeyReceiver(features!!)
            modelMatchesAny(PdcKeyReceiver.MODELS) -> PdcKeyReceiver(features!!)
            modelMatchesAny(FunctionKeyReceiver.MODELS) -> FunctionKeyReceiver(features!!)
            modelMatchesAny(HardwareKeyDispatcher.MODELS) -> HardwareKeyDispatcher(features!!)
            modelMatchesAny(UnlabeledKeyDispatcher.MODELS) -> UnlabeledKeyDispatcher(features!!)
            // Matching uses the dispatcher's model list but builds the receiver type, so the two
            // must be kept in step when either list changes.
            modelMatchesAny(CategorizedKeyDispatcher.MODELS) -> CategorizedKeyReceiver(features!!)
            modelMatchesAny(DisabledKeyDispatcher.MODELS) -> DisabledKeyDispatcher(features!!)
            modelMatchesAny(CamFrequencyReceiver.MODELS) -> CamFrequencyReceiver(features!!)
            modelMatchesAny(CamKnobFrequencyReceiver.MODELS) -> CamKnobFrequencyReceiver(features!!)
            modelMatchesAny(CamSosFrequencyReceiver.MODELS) -> CamSosFrequencyReceiver(features!!)
            modelMatchesAny(CamThreeKeyFrequencyReceiver.MODELS) -> CamThreeKeyFrequencyReceiver(features!!)
            modelMatchesAny(CamKnobKeyReceiver.MODELS) -> CamKnobKeyReceiver(features!!)
            // This prefix check sits among exact lists; anything above it with an overlapping
            // model takes precedence.
            prefixMatchesAny(CamHashKeyReceiver.MODEL_PREFIXES) -> CamHashKeyReceiver(features!!)
            modelMatchesAny(XL5KnobPttReceiver.MODELS) -> XL5KnobPttReceiver(features!!)
            modelMatchesAny(XL5PttKnobReceiver.MODELS) -> XL5PttKnobReceiver(features!!)
            modelMatchesAny(XL65PttKnobReceiver.MODELS) -> XL65PttKnobReceiver(features!!)
            modelMatchesAny(XL6PttKnobReceiver.MODELS) -> XL6PttKnobReceiver(features!!)
            modelMatchesAny(PttSppIntercomReceiver.MODELS) -> PttSppIntercomReceiver(features!!)
            modelMatchesAny(PttKirisunKeyReceiver.MODELS) -> PttKirisunKeyReceiver(features!!)
            modelMatchesAny(PttSosKeyReceiver3.MODELS) -> PttSosKeyReceiver3(features!!)
            modelMatchesAny(PttLynknexKeyReceiver.MODELS) -> PttLynknexKeyReceiver(features!!)
            modelMatchesAny(PttPx5KeyReceiver.MODELS) -> PttPx5KeyReceiver(features!!)
            modelMatchesAny(KeyReceiver4.MODELS) -> KeyReceiver4(features!!)
            modelMatchesAny(HardKeyReceiver.MODELS) -> HardKeyReceiver(features!!)
            modelMatchesAny(PttAlpha4Receiver.MODELS) -> PttAlpha4Receiver(features!!)
            modelMatchesAny(PttAlpha4KeyReceiver.MODELS) -> PttAlpha4KeyReceiver(features!!)
            modelMatchesAny(PttAlpha4LaunchReceiver.MODELS) -> PttAlpha4LaunchReceiver(features!!)
            modelMatchesAny(UserChannelKeyReceiver.MODELS) -> UserChannelKeyReceiver(features!!)
            modelMatchesAny(SosKeyReceiver.MODELS) -> SosKeyReceiver(features!!)
            modelMatchesAny(PttOnlyKeyReceiver.MODELS) -> PttOnlyKeyReceiver(features!!)
            modelMatchesAny(ChannelKeyReceiver.MODELS) -> ChannelKeyReceiver(features!!)
            modelMatchesAny(KnobKeyReceiver.MODELS) -> KnobKeyReceiver(features!!)
            modelMatchesAny(HelpKeyReceiver.MODELS) -> HelpKeyReceiver(features!!)
            modelMatchesAny(CustomKeyReceiver.MODELS) -> CustomKeyReceiver(features!!)
            // RugGear and iSafe devices share one receiver
            manufacturerMatches("RugGear") || Build.MANUFACTURER.contains("isafe", ignoreCase = true) ->
                MacroKeyReceiver(features!!)
            prefixMatchesAny(LorreniaHotkeyReceiver.MODEL_PREFIXES) -> LorreniaHotkeyReceiver(features!!)
            modelMatchesAny(HotkeyReceiver2.MODELS) -> HotkeyReceiver2(features!!)
            modelMatchesAny(HotkeyReceiver9907.MODELS) -> HotkeyReceiver9907(features!!)
            modelMatchesAny(HotkeyReceiver9940.MODELS) -> HotkeyReceiver9940(features!!)
            modelMatchesAny(CbkK2Receiver.MODELS) -> CbkK2Receiver(features!!)
            modelMatchesAny(Hy10Receiver.MODELS) -> Hy10Receiver(features!!)
            modelMatchesAny(KeyEventReceiver3.MODELS) -> KeyEventReceiver3(features!!)
            modelMatchesAny(Th760Receiver.MODELS) -> Th760Receiver(features!!)
            modelMatchesAny(TeloTe100KeyReceiver.MODELS) -> TeloTe100KeyReceiver(features!!)
            modelMatchesAny(TeloM5KeyReceiver.MODELS) -> TeloM5KeyReceiver(features!!)
            modelMatchesAny(TeloM6pKeyReceiver.MODELS) -> TeloM6pKeyReceiver(features!!)
            prefixMatchesAny(TeloTe590pKeyReceiver.MODEL_PREFIXES) -> TeloTe590pKeyReceiver(features!!)
            modelMatchesAny(TeloTe590KeyReceiver.MODELS) -> TeloTe590KeyReceiver(features!!)
            modelMatchesAny(TeloTe580KeyReceiver.MODELS) -> TeloTe580KeyReceiver(features!!)
            modelMatchesAny(TeloTe390KeyReceiver.MODELS) -> TeloTe390KeyReceiver(features!!)
            modelMatchesAny(PttButtonReceiver.MODELS) -> PttButtonReceiver(features!!)
            modelMatchesAny(TeloxBp900Receiver.MODELS) -> TeloxBp900Receiver(features!!)
            modelMatchesAny(TeloxCp680Receiver.MODELS) -> TeloxCp680Receiver(features!!)
            modelMatchesAny(Bn500Receiver.MODELS) -> Bn500Receiver(features!!)
            modelMatchesAny(Te320Receiver.MODELS) -> Te320Receiver(features!!)
            modelMatchesAny(LynknexReceiver.MODELS) -> LynknexReceiver(features!!)
            modelMatchesAny(Px5Receiver.MODELS) -> Px5Receiver(features!!)
            modelMatchesAny(FallbackModelReceiver.MODELS) -> FallbackModelReceiver(features!!)
            // Prefix match placed last so any exact model list above it wins over this catch-all
            // family.
            prefixMatchesAny(PttBroadcastReceiver.MODEL_PREFIXES) -> PttBroadcastReceiver(features!!)
            else -> null
        }
        // The chosen key receiver is always wrapped in the broadcast adapter with the flag off; a
        // null result means no model matched and the caller should fall back to the model-less
        // list.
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
        // Same fail-fast guard as model selection, since each generic receiver needs the features
        // object.
        if (features == null) throw IllegalStateException("WeakReference has no strong reference")
        // With useEmpty set, no generic receivers are created and the log line prints an empty
        // list.
        val receivers = if (useEmpty) {
            emptyList()
        } else {
            // The generic receivers come back in this fixed order; the caller decides how to try
            // them.
            listOf(
                HardwareBroadcastReceiver(ButtonReceiver(features!!), features!!, false),
                HardwareBroadcastReceiver(SonimBroadcastReceiver(features!!), features!!, false),
                HardwareBroadcastReceiver(HardwareKeyReceiver(features!!, useHWIntents, isHWIntentSos), features!!, false),
                HardwareBroadcastReceiver(FallbackKeyReceiver(features!!), features!!, false)
            )
        }
        // Logs the unwrapped receiver names so the chosen set is visible in diagnostics.
        AutoTagLogger.log { "selectWithoutModel ${receivers.map { it.receiver.javaClass.simpleName }.joinToString()}" }
        return receivers
    }

    /**
     * Each read runs the full model match and builds a new wrapped receiver that is then
     * discarded, and throws if the features reference has been cleared.
     */
    override val isEnabled: Boolean
        get() = getReceiver() != null
}
