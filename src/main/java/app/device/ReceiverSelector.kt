/*
 * Chooses which hardware-key receivers to create for the current device, holding the
 * DeviceFeatures owner only weakly. createKeyReceivers returns a list that does not depend on the
 * model, cut down to the KeyHandlerHolder receiver when a broadcast receiver is present.
 * selectByModel walks an ordered chain of model checks and returns at most one model-specific
 * receiver. hasReceiver runs that same chain, so a matching receiver is constructed just to be
 * tested against null.
 */
package app.device

import app.analytics.AutoTagLogger
import app.diag.CatServiceHolder
import app.diagnostics.DeviceFeatures
import app.privaren.HardwareKeyHandler
import app.hotkey2.CalttaKeyListener
import app.hotkey2.HotkeyReceiver
import app.keyinput.KeyInputHandler
import app.keyreceivers.KeyReceiverHolder
import app.keys.MeigKeyReceiver
import app.keys.MeigKeyReceiverHolder
import app.keys.PdcKeyReceiver
import app.keys3.KeyEventHandler
import app.keys4.KyoceraKeyHandler
import app.keys5.UlefoneKeyHandler
import app.keys6.KeyHandlerHolder
import app.ptt.DpadKeyHandler
import app.ptt3.KirisunKeyReceiver
import app.ptt3.KirisunReceiverHolder
import app.ptt7.PttKeyHandler
import app.keys.vendor.UnidenKeyListener
import app.ui.support.modelContains
import app.ui.support.modelMatchesAny
import jalderen.KeyEventListener
import java.lang.ref.WeakReference
import syvalia.PttKeyListener

// Selects the hardware-key receivers for this device.
class ReceiverSelector(owner: DeviceFeatures) : HardwareKeyReceiverFactory {

    /**
     * Weak, so this selector does not keep the owner alive; getOwner yields null after collection.
     */
    private val ownerRef: WeakReference<DeviceFeatures> = WeakReference(owner)

    fun hasReceiver(): Boolean = selectByModel() != null

    /**
     * Key receivers that don't depend on the device model. With [hasBroadcastReceiver]
     * only the [KeyHandlerHolder] receiver is returned.
     */
    override fun createKeyReceivers(hasBroadcastReceiver: Boolean): List<HardwareKeyReceiver> {
        AutoTagLogger.d { "selectReceiversWithoutModel hasBroadcastReceiver=$hasBroadcastReceiver" }
        // The !! throws NullPointerException if the owner has already been collected.
        val owner = getOwner()!!
        if (hasBroadcastReceiver) {
            // With a broadcast receiver, only this receiver is returned; the other five are
            // skipped.
            return listOf(KeyHandlerHolder.provider.getOrCreate(owner))
        }
        // Three entries come from holder providers; PttKeyHandler, KyoceraKeyHandler and
        // KeyInputHandler are constructed anew on each call.
        return listOf(
            CatServiceHolder.provider.obtain(owner),
            KeyReceiverHolder.provider.getInstance(owner),
            PttKeyHandler(owner),
            KyoceraKeyHandler(owner),
            KeyInputHandler(owner),
            KeyHandlerHolder.provider.getOrCreate(owner),
        )
    }

    /** Pick the single model-specific receiver for this device, or null. */
    fun selectByModel(): HardwareKeyReceiver? {
        // A collected owner throws IllegalStateException here, and hasReceiver inherits that
        // behaviour.
        val owner = getOwner() ?: throw IllegalStateException("WeakReference has no strong reference")
        // The first matching model check wins.
        val receiver: HardwareKeyReceiver? = when {
            // E.g. a model in both the HotkeyReceiver and PdcKeyReceiver lists gets a
            // CalttaKeyListener, because this branch comes first.
            modelMatchesAny(HotkeyReceiver.supportedModels) -> CalttaKeyListener(owner)
            MeigKeyReceiver.modelMatches() -> MeigKeyReceiverHolder.factory.getInstance(owner)
            modelMatchesAny(PdcKeyReceiver.supportedModels) -> PdcKeyReceiver(owner)
            modelMatchesAny(KirisunKeyReceiver.supportedModels) -> KirisunReceiverHolder.Factory.create(owner)
            modelMatchesAny(arrayOf("NLS-MT67", "NLS-MT90", "MT65", "MT90")) -> PttKeyListener(owner)
            // Uses modelContains rather than modelMatchesAny for this single model string.
            modelContains("IMP-F01K") -> KeyEventHandler(owner)
            modelMatchesAny(HardwareKeyHandler.supportedModels) -> HardwareKeyHandler(owner)
            modelMatchesAny(DpadKeyHandler.supportedModels) -> DpadKeyHandler(owner)
            modelMatchesAny(UlefoneKeyHandler.supportedModels) -> UlefoneKeyHandler(owner)
            modelMatchesAny(UnidenKeyListener.supportedModels) -> UnidenKeyListener(owner)
            modelMatchesAny(KeyEventListener.supportedModels) -> KeyEventListener(owner)
            else -> null
        }
        // Logs the chosen receiver, or null when no branch matched.
        AutoTagLogger.d { "selectByModel $receiver" }
        return receiver
    }

    /**
     * Null once the weakly held owner has been garbage collected.
     */
    fun getOwner(): DeviceFeatures? = ownerRef.get()
}
