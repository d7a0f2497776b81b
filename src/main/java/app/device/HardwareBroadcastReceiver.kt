/*
 * Wraps a BaseIntentReceiver in an Android BroadcastReceiver that listens for the wrapped
 * receiver's actions. attach builds the filter and registers through one of two registration
 * helpers chosen by secure, and detach unregisters only after a successful attach. onReceive drops
 * null intents and suppresses repeated PTT-key actions using a lastAction value shared by every
 * instance. It then lets DeviceFeatures consume the intent in a fixed order before forwarding it
 * to the wrapped receiver.
 */
package app.device

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import app.analytics.SilentCrashHandler
import app.analytics.debug
import app.analytics.verbose
import app.diagnostics.DeviceFeatures
import app.diagnostics.PttKeyReceiver
import app.ui.support.registerReceiverCompat
import app.ui.support.registerReceiverWithAction
import app.util.IntentUtils

open class HardwareBroadcastReceiver(
    val receiver: BaseIntentReceiver,
    val features: DeviceFeatures,
    val secure: Boolean
) : BroadcastReceiver(), IntentReceiver, LifecycleListener {
   /**
    * Guards detach, so unregisterReceiver is only called after attach completed and at most once
    * per attach.
    */
   private var registered: Boolean = false

   @Deprecated("Deprecated in Java")
   override fun attach(context: Context) {
      debug { "registerIgnoringModel device=" + Build.MANUFACTURER + " model=" + Build.MODEL }
      val filter = IntentFilter()
      // The actions come from the wrapped receiver through intentFilters().
      for (action in intentFilters()) {
         filter.addAction(action)
      }
      if (secure) {
         context.registerReceiverWithAction(this, filter)
      } else {
         context.registerReceiverCompat(this, filter)
      }
      // Set only after registration returns, so a throwing registration leaves detach a no-op.
      registered = true
   }

   override fun detach(context: Context) {
      debug { "unregister" }
      if (registered) {
         // A failing unregister is reported to SilentCrashHandler and swallowed, and the flag is
         // cleared either way.
         try {
            context.unregisterReceiver(this)
         } catch (e: Exception) {
            SilentCrashHandler(e)
         }
         registered = false
      }
   }

   override fun onReceive(context: Context, intent: Intent?) {
      debug { "${receiver.javaClass.simpleName} onReceive secure=${secure} action=${intent?.action} intent=${IntentUtils.intentToString(intent)}" + " hash=${hashCode()}" }
      if (intent == null)
         return
      if (intent.action != null) {
         // True only for a PttKeyReceiver whose isStatic is set; this value goes into the
         // ActionDetails secure field.
         val receiverStatic = (receiver as? PttKeyReceiver)?.isStatic ?: false
         intent.action?.let { action ->
            val newAction = ActionDetails(action, receiver.javaClass.simpleName, receiver.hashCode(), receiverStatic)
            verbose { "onReceive newAction=$newAction lastAction=$lastAction" }
            // Only PTT actions are deduplicated. For example, static receiver A (hash 1) records
            // (X, A, 1, true), then a different receiver B (hash 2) gets X: same action, other
            // hash, other name, so it returns here. If A receives X again, the equal hashes make
            // it not equal, and the intent is handled.
            if (action in PttKeyReceiver.intentActions) {
               if (newAction == lastAction) {
                  debug { "onReceive distinctUntilChanged: action already handled at one of PartnerApiReceivers" }
                  return
               } else {
                  debug { "onReceive distinctUntilChanged next" }
                  lastAction = newAction
               }
            } else {
               // Non-PTT actions still replace lastAction, so a following PTT action is compared
               // against them.
               lastAction = newAction
            }
         }
      }
      // The first handler that returns true consumes the intent, and later handlers and the
      // wrapped receiver never see it.
      if (intent.action != null && features.handleBringToForeground(intent.action!!)) {
         debug { "onReceive intent handled at bringToForeground" }
         return
      }
      if (intent.action != null && features.handleExternalIntent(intent)) {
         debug { "onReceive intent handled at externalIntent" }
         return
      }
      if (intent.action != null && features.handleMuteAudioInput(intent)) {
         debug { "onReceive intent handled at muteAudioInput" }
         return
      }
      if (intent.action != null && features.handleToggleAudioInput(intent)) {
         debug { "onReceive intent handled at toggleAudioInput" }
         return
      }
      // Reached for intents with a null action, or when no feature handler consumed one.
      receiver.onReceive(context, intent)
   }

   override fun intentFilters(): Array<String> = receiver.intentFilters()

   companion object {
      // Last action seen by any receiver instance, shared to drop duplicates.
      @Volatile
      private var lastAction = ActionDetails("", "", 0, false)
   }

   /**
    * Two details for the same receiver hash are never equal, even compared with themselves. A
    * match needs the same action from another instance with a different name or static flag.
    */
   data class ActionDetails(
      val action: String,
      val receiverName: String,
      val receiverHashCode: Int,
      val secure: Boolean
   ) {
      // Equal when the same action was already seen by another receiver instance.
      override fun equals(other: Any?): Boolean =
         other != null && other is ActionDetails && this@ActionDetails.action == other.action && this@ActionDetails.receiverHashCode != other.receiverHashCode && (this@ActionDetails.receiverName != other.receiverName || this@ActionDetails.secure != other.secure)

   }
}
