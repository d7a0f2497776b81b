/*
 * Holds small, stateless function objects that hardware-intent handling can pass around as
 * deferred callbacks: log-text builders, dependency resolvers, parameter and helper factories, and
 * actions run against an already resolved feature or screen. Every resolver class picks its lookup
 * scope the same way: a component that is a KoinScopeComponent is served from its own scope, and
 * any other component from the root scope of its Koin instance. The classes keep only the
 * constructor values they close over, and the objects hold no fields. Label and message objects
 * build their text only when invoked.
 */
package hardware

import app.emergency3.EmergencyFeature
import app.model2.Channel2
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import io.reactivex.Observable
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class HardwareIntentProcessor {

    /**
     * Returns the data property of a Channel2 as Any?, so the caller must cast it to the type it
     * expects.
     */
    object DataFieldSelector : (Channel2) -> Any? {
        override fun invoke(`this`: Channel2): Any? {
            return `this`.data
        }

    }

    /**
     * Resolves a FeatureController at call time, passing the parameters built by $block, from the
     * scope chosen by the KoinScopeComponent check. ModuleScopedResolver, PlaybackScopedResolver,
     * RecognizerScopedResolver and ControllerScopedResolver have the same body, so a change to the
     * lookup rule must be repeated in all five.
     */
    class HandlerScopedResolver(val `$moduleScope`: KoinComponent, val `$block`: () -> ParametersHolder) : () -> Any? {
        override fun invoke(): Any? {
            return (if (`$moduleScope` is KoinScopeComponent) `$moduleScope`.scope else `$moduleScope`.getKoin().scopeRegistry.rootScope).get(app.context.FeatureController::class, null, `$block`)
        }

    }

    object PresenceServiceProvider : () -> Any? {
        override fun invoke(): Any? {
            // Fetches the module registered for DialogManager from AppComponentHolder; the cast
            // throws ClassCastException if the returned value is of another type.
            return app.di.AppComponentHolder.getModule<app.dialog.DialogManager>(app.dialog.DialogManager::class.java) as app.dialog.DialogManager
        }

    }

    class ModuleScopedResolver(val `$moduleScope`: KoinComponent, val `$block`: () -> ParametersHolder) : () -> Any? {
        override fun invoke(): Any? {
            return (if (`$moduleScope` is KoinScopeComponent) `$moduleScope`.scope else `$moduleScope`.getKoin().scopeRegistry.rootScope).get(app.context.FeatureController::class, null, `$block`)
        }

    }

    object UserServiceProvider : () -> Any? {
        override fun invoke(): Any? {
            // Same lookup pattern as PresenceServiceProvider, here for TtsControl.
            return app.di.AppComponentHolder.getModule<clients.TtsControl>(clients.TtsControl::class.java) as clients.TtsControl
        }

    }

    object OpenUserListLabel : () -> Any? {
        override fun invoke(): Any? {
            // Starts a builder with the manufacturer and " model=", then hands it to
            // LogLineParts.appendTwo together with the model and the " openUserList" suffix; the
            // other Label objects differ only in that suffix.
            return android.support.v4.media.LogLineParts.appendTwo(StringBuilder().append(android.os.Build.MANUFACTURER).append(" model="), android.os.Build.MODEL, " openUserList")
        }

    }

    object ItemNameSelector : (app.context.NavScreen) -> Any? {
        override fun invoke(`this`: app.context.NavScreen): Any? {
            // The cast throws ClassCastException for any NavScreen that is not an
            // aa.ChannelCommand; ItemIdSelector and ProfileFieldSelector follow the same rule for
            // their own types.
            return (`this` as aa.ChannelCommand).state()
        }

    }

    object SpeechSessionResetter : (app.call.BrideVelFeature) -> Unit {
        override fun invoke(`this`: app.call.BrideVelFeature) {
            // Ringing is cancelled in the state holder first, and the call controller's ringing
            // flag is then cleared, so both holders end with ringing off.
            `this`.stateHolder.cancelRinging()
            `this`.callController.setRinging(false)
        }

    }

    class PlaybackScopedResolver(val `$moduleScope`: KoinComponent, val `$block`: () -> ParametersHolder) : () -> Any? {
        override fun invoke(): Any? {
            return (if (`$moduleScope` is KoinScopeComponent) `$moduleScope`.scope else `$moduleScope`.getKoin().scopeRegistry.rootScope).get(app.context.FeatureController::class, null, `$block`)
        }

    }

    object RsmWarningKeyProvider : () -> Any? {
        override fun invoke(): Any? {
            // Returns a fixed key string; each call yields the same value.
            return "openRsmWarning"
        }

    }

    object CancelActiveCallLabel : () -> Any? {
        override fun invoke(): Any? {
            return android.support.v4.media.LogLineParts.appendTwo(StringBuilder().append(android.os.Build.MANUFACTURER).append(" model="), android.os.Build.MODEL, " cancelActiveCall")
        }

    }

    object ResetSessionHandler : (app.call.BrideVelFeature) -> Unit {
        override fun invoke(`this`: app.call.BrideVelFeature) {
            // Only cancels the active call through the controller; ringing state is left
            // untouched, unlike SpeechSessionResetter.
            `this`.callController.cancelActiveCall()
        }

    }

    object CancelRingingLabel : () -> Any? {
        override fun invoke(): Any? {
            return android.support.v4.media.LogLineParts.appendTwo(StringBuilder().append(android.os.Build.MANUFACTURER).append(" model="), android.os.Build.MODEL, " cancelRinging")
        }

    }

    object ValidChannelPredicate : (Int) -> Boolean {
        override fun invoke(`this`: Int): Boolean {
            // Returns false only for -1, the value CurrentChannelSource falls back to, so
            // filtering with it drops that placeholder; any other value, including -2, passes.
            return `this` != -1
        }

    }

    object PronounceLabel : () -> Any? {
        override fun invoke(): Any? {
            return android.support.v4.media.LogLineParts.appendTwo(StringBuilder().append(android.os.Build.MANUFACTURER).append(" model="), android.os.Build.MODEL, " pronounceCurrentChannelName")
        }

    }

    object ItemTypeProvider : () -> Any? {
        override fun invoke(): Any? {
            // Each call builds a new ParametersHolder whose single value is the
            // aa.SecondaryCommand class object; UserTypeProvider and MapHandlerProvider do the
            // same for their classes.
            return parametersOf(aa.SecondaryCommand::class.java)
        }

    }

    object ItemIdSelector : (app.context.NavScreen) -> Any? {
        override fun invoke(`this`: app.context.NavScreen): Any? {
            return (`this` as aa.PrimaryCommand).state()
        }

    }

    object VolumeDownLabel : () -> Any? {
        override fun invoke(): Any? {
            return android.support.v4.media.LogLineParts.appendTwo(StringBuilder().append(android.os.Build.MANUFACTURER).append(" model="), android.os.Build.MODEL, " volumeDown")
        }

    }

    object OpenChatLabel : () -> Any? {
        override fun invoke(): Any? {
            return android.support.v4.media.LogLineParts.appendTwo(StringBuilder().append(android.os.Build.MANUFACTURER).append(" model="), android.os.Build.MODEL, " openChatFeature")
        }

    }

    object OpenMapLabel : () -> Any? {
        override fun invoke(): Any? {
            return android.support.v4.media.LogLineParts.appendTwo(StringBuilder().append(android.os.Build.MANUFACTURER).append(" model="), android.os.Build.MODEL, " openMapFeature")
        }

    }

    object CallStateFactory : () -> Any? {
        override fun invoke(): Any? {
            // Each call creates a new FeatureHelper2 for the CalroVelFeature class;
            // SpeechSessionFactory and ChannelRequestFactory do the same for BrideVelFeature and
            // UserListFeature.
            return app.context.FeatureHelper2(calrovel.CalroVelFeature::class.java)
        }

    }

    object MapHandlerProvider : () -> Any? {
        override fun invoke(): Any? {
            return parametersOf(app.videocall.VideoCallView::class.java)
        }

    }

    object UserTypeProvider : () -> Any? {
        override fun invoke(): Any? {
            return parametersOf(aa.PrimaryCommand::class.java)
        }

    }

    object SpeechSessionFactory : () -> Any? {
        override fun invoke(): Any? {
            return app.context.FeatureHelper2(app.call.BrideVelFeature::class.java)
        }

    }

    /**
     * Casts the screen to VideoCallView and cancels its call; any other NavScreen fails the cast
     * with ClassCastException.
     */
    object MapStopHandler : (app.context.NavScreen) -> Unit {
        override fun invoke(`this`: app.context.NavScreen) {
            (`this` as app.videocall.VideoCallView).cancelCall()
        }

    }

    // Falls back to -1 when there is no active emergency or it has no stream
    object CurrentChannelSource : (EmergencyFeature) -> Observable<Int> {
        override fun invoke(`this`: EmergencyFeature): Observable<Int> {
            // The safe call covers only a null session; a session that exists has its
            // progressStream returned unchanged, while the fallback emits the single value -1 and
            // then completes.
            return `this`.emergencyController.activeSession()?.progressStream ?: Observable.just(-1)
        }

    }

    object ProfileFieldSelector : (app.context.NavScreen) -> Any? {
        override fun invoke(`this`: app.context.NavScreen): Any? {
            return (`this` as aa.SecondaryCommand).state()
        }

    }

    object AudioIntentLogMessage : () -> Any? {
        override fun invoke(): Any? {
            // Fixed log text, built only when the callback is invoked.
            return "processLocalHardwareIntentAudioInput select intent dialog started"
        }

    }

    object ChatServiceProvider : () -> Any? {
        override fun invoke(): Any? {
            // Same lookup and cast pattern as PresenceServiceProvider, here for CallSessionApi;
            // VocServiceProvider does the same for UserManager.
            return app.di.AppComponentHolder.getModule<call.session.CallSessionApi>(call.session.CallSessionApi::class.java) as call.session.CallSessionApi
        }

    }

    class FlexServiceProvider(val `$moduleScope`: KoinComponent) : () -> Any? {
        override fun invoke(): Any? {
            // Resolves ComponentRegistry with no qualifier and no parameters from the scope chosen
            // by the KoinScopeComponent check; UserListServiceProvider, HistoryServiceProvider and
            // HardwareConfigProvider differ only in the requested class.
            return (if (`$moduleScope` is KoinScopeComponent) `$moduleScope`.scope else `$moduleScope`.getKoin().scopeRegistry.rootScope).get(com.norvivex.flex.ComponentRegistry::class, null, null)
        }

    }

    object VocServiceProvider : () -> Any? {
        override fun invoke(): Any? {
            return app.di.AppComponentHolder.getModule<app.provider.UserManager>(app.provider.UserManager::class.java) as app.provider.UserManager
        }

    }

    object OpenUserListSearchLabel : () -> Any? {
        override fun invoke(): Any? {
            return android.support.v4.media.LogLineParts.appendTwo(StringBuilder().append(android.os.Build.MANUFACTURER).append(" model="), android.os.Build.MODEL, " openUserListSearch")
        }

    }

    object ChannelRequestFactory : () -> Any? {
        override fun invoke(): Any? {
            return app.context.FeatureHelper2(app.userlist.UserListFeature::class.java)
        }

    }

    class UserListServiceProvider(val `$moduleScope`: KoinComponent) : () -> Any? {
        override fun invoke(): Any? {
            // Returns the UnregisterListenerAction registered in the chosen scope.
            return (if (`$moduleScope` is KoinScopeComponent) `$moduleScope`.scope else `$moduleScope`.getKoin().scopeRegistry.rootScope).get(app.emergency5.UnregisterListenerAction::class, null, null)
        }

    }

    class HistoryServiceProvider(val `$moduleScope`: KoinComponent) : () -> Any? {
        override fun invoke(): Any? {
            // Returns the EmergencyGateway registered in the chosen scope.
            return (if (`$moduleScope` is KoinScopeComponent) `$moduleScope`.scope else `$moduleScope`.getKoin().scopeRegistry.rootScope).get(app.emergency2.EmergencyGateway::class, null, null)
        }

    }

    class HardwareConfigProvider(val `$moduleScope`: KoinComponent) : () -> Any? {
        override fun invoke(): Any? {
            // Returns the HardwareConfig registered in the chosen scope.
            return (if (`$moduleScope` is KoinScopeComponent) `$moduleScope`.scope else `$moduleScope`.getKoin().scopeRegistry.rootScope).get(HardwareConfig::class, null, null)
        }

    }

    class RecognizerScopedResolver(val `$moduleScope`: KoinComponent, val `$block`: () -> ParametersHolder) : () -> Any? {
        override fun invoke(): Any? {
            return (if (`$moduleScope` is KoinScopeComponent) `$moduleScope`.scope else `$moduleScope`.getKoin().scopeRegistry.rootScope).get(app.context.FeatureController::class, null, `$block`)
        }

    }

    class ControllerScopedResolver(val `$moduleScope`: KoinComponent, val `$block`: () -> ParametersHolder) : () -> Any? {
        override fun invoke(): Any? {
            return (if (`$moduleScope` is KoinScopeComponent) `$moduleScope`.scope else `$moduleScope`.getKoin().scopeRegistry.rootScope).get(app.context.FeatureController::class, null, `$block`)
        }

    }

    object StatusHolderFactory : () -> Any? {
        override fun invoke(): Any? {
            // Each call constructs a new EventBus, so callers never share an instance through this
            // factory.
            return app.emergency3.EventBus()
        }

    }

    object SearchIntentLauncher : (app.userlist.UserListFeature) -> Unit {
        override fun invoke(`this`: app.userlist.UserListFeature) {
            // The context is read once into a local so the null check and later use see the same
            // value.
            val context: android.content.Context? = `this`.appContext
            // With no context the call does nothing: no intent is built and no activity is
            // started.
            if (context != null) {
                // The feature builds the base intent, and the boolean extra open_user_list_search
                // set to true is added on top of it.
                val intent: android.content.Intent = `this`.createIntent(context).apply {
                    `putExtra`("open_user_list_search", true)
                }
                context.startActivity(intent)
            }
        }

    }

    object CallStateRestarter : (calrovel.CalroVelFeature) -> Unit {
        override fun invoke(`this`: calrovel.CalroVelFeature) {
            // Cancels the call held by the feature and nothing else.
            `this`.call.cancel()
        }

    }

    object OpenHistoryListLabel : () -> Any? {
        override fun invoke(): Any? {
            return android.support.v4.media.LogLineParts.appendTwo(StringBuilder().append(android.os.Build.MANUFACTURER).append(" model="), android.os.Build.MODEL, " openHistoryList")
        }

    }

    class ChangeChannelLabel(val channel: Int) : () -> Any? {
        override fun invoke(): Any? {
            // Uses plain string concatenation instead of LogLineParts; with channel 3 the text
            // ends in " changeChannel 3", and for -1 it ends in " changeChannel -1".
            return android.os.Build.MANUFACTURER + " model=" + android.os.Build.MODEL + " changeChannel " + this.channel
        }

    }

    object VolumeUpLabel : () -> Any? {
        override fun invoke(): Any? {
            return android.support.v4.media.LogLineParts.appendTwo(StringBuilder().append(android.os.Build.MANUFACTURER).append(" model="), android.os.Build.MODEL, " volumeUp")
        }

    }

}
