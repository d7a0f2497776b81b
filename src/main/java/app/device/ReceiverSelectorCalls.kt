package app.device

import app.diag.CatServiceHolder
import app.diagnostics.DeviceFeatures
import app.hotkey2.HotkeyReceiver
import app.keys.vendor.UnidenKeyListener
import app.keys5.UlefoneKeyHandler
import app.keys6.KeyHandlerHolder
import app.privaren.HardwareKeyHandler
import app.ptt3.KirisunKeyReceiver
import app.ptt3.KirisunReceiverHolder
import com.norvivex.flex.service.hardware.cat.KeyEventHandler as CatKeyEventHandler
import jalderen.KeyEventListener

/*
 * The names ReceiverSelector reads, on the receivers' own model lists and holders.
 */

val HotkeyReceiver.Companion.supportedModels: Array<String> get() = DEVICE_NAMES
val HardwareKeyHandler.Companion.supportedModels: Array<String> get() = models
val UlefoneKeyHandler.Companion.supportedModels: Array<String> get() = DEVICE_MODELS
val UnidenKeyListener.Companion.supportedModels: Array<String> get() = MODELS
val KeyEventListener.Companion.supportedModels: Array<String> get() = keyModels
val KirisunKeyReceiver.Companion.supportedModels: Array<String> get() = MODELS

fun KirisunReceiverHolder.Factory.create(host: DeviceFeatures): KirisunKeyReceiver = invoke(host)

val KeyHandlerHolder.Companion.provider: KeyHandlerHolder.Companion get() = this

val CatServiceHolder.Companion.provider: CatServiceHolder.Companion get() = this

fun CatServiceHolder.Companion.obtain(deviceFeatures: DeviceFeatures): CatKeyEventHandler = provide(deviceFeatures)
