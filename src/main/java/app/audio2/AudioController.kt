package app.audio2

import app.analytics.Logger2
import app.analytics.SilentCrashHandler
import android.media.AudioManager
import android.os.Build
import android.os.Vibrator
import com.norvivex.flex.dto.VolumeControl
import app.di.IntCallback
import kotlin.jvm.internal.Ref
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

@Suppress("NestedLambdaShadowedImplicitParameter")
class AudioController : KoinComponent {

    /**
     * Log messages are function objects, so the string is built only when the logger invokes them,
     * not on every call.
     */
    class VolumeLevelUpLog(private val stream: Int, private val volume: Int) : () -> String {
        override fun invoke(): String {
            return "setVolumeLevelUp stream=$stream volume=$volume"
        }
    }

    class VolumeLevelDownLog(private val stream: Int, private val volume: Int) : () -> String {
        override fun invoke(): String {
            return "setVolumeLevelDown stream=$stream volume=$volume"
        }
    }

    object PlayAudioObjectLog : () -> String {
        override fun invoke(): String {
            return "playAudioObject"
        }
    }

    object PlayDefaultNotificationStopLog : () -> String {
        override fun invoke(): String {
            return "playDefaultNotification stop"
        }
    }

    object ResumeSoundsEnterLog : () -> String {
        override fun invoke(): String {
            return "=>resumeSounds"
        }
    }

    object ResumeSoundsMutedLog : () -> String {
        override fun invoke(): String {
            return "<=resumeSounds sound is muted still"
        }
    }

    object ResumeSoundsExitLog : () -> String {
        override fun invoke(): String {
            return "<=resumeSounds"
        }
    }

    object PauseSoundsEnterLog : () -> String {
        override fun invoke(): String {
            return "=>pauseSounds"
        }
    }

    object PauseSoundsExitLog : () -> String {
        override fun invoke(): String {
            return "<=pauseSounds"
        }
    }

    object StopEventSoundEnterLog : () -> String {
        override fun invoke(): String {
            return "=>stopEventSound"
        }
    }

    /**
     * Holds the IntRef itself, not its value, so the message shows resId as it is when the log
     * line is built, not when this object is created.
     */
    class StopEventSoundPlayLog(
        private val resId: Ref.IntRef,
        private val feature: FeatureIcon,
    ) : () -> String {
        override fun invoke(): String {
            return "<=stopEventSound resId=${resId.element} playId=${feature.playId} force=${feature.force} repeat=${feature.repeat}"
        }
    }

    object StopEventSoundSkippedLog : () -> String {
        override fun invoke(): String {
            return "<=stopEventSound not played"
        }
    }

    class RecordingStateLog(private val on: Boolean, private val flags: Int) : () -> String {
        override fun invoke(): String {
            return "setRecording state=$on flags=$flags"
        }
    }

    class RecordingFlagAliveLog(private val flag: Int, private val controller: AudioController) : () -> String {
        override fun invoke(): String {
            // Prints null for alive when no recording thread exists, so logging never throws.
            return "setRecordingFlag flag=$flag alive=${controller.recordingThread?.isAlive}"
        }
    }

    class UnmuteAllLog(private val controller: AudioController) : () -> String {
        override fun invoke(): String {
            // The count is read from the controller when the message is built, not when this
            // object is created.
            return "unmuteAll ${controller.activeSounds.size}"
        }
    }

    object StopLog : () -> String {
        override fun invoke(): String {
            return "=>stop"
        }
    }

    object MotorolaEvolveMicWorkaroundLog : () -> String {
        override fun invoke(): String {
            return "init workaround isMotorolaEvolveMicWorkaround=true model=${Build.MODEL}"
        }
    }

    object HyteraModeWorkaroundLog : () -> String {
        override fun invoke(): String {
            return "init workaround isHyteraModeInCallWorkaround=true model=${Build.MODEL}"
        }
    }

    object KirisunEchoCancellerWorkaroundLog : () -> String {
        override fun invoke(): String {
            return "init workaround m50 kirisun echocanceller off model=${Build.MODEL}"
        }
    }

    object MaxStreamsWorkaroundLog : () -> String {
        override fun invoke(): String {
            return "init workaround MAX_STREAMS_AT_ONCE=$max_streams_at_once model=${Build.MODEL}"
        }
    }

    object RepeatWorkaroundDevicesLog : () -> String {
        override fun invoke(): String {
            return "init workaround REPEAT_WORKAROUND_DEVICES=true model=${Build.MODEL}"
        }
    }

    object SonimLoopRateWorkaroundLog : () -> String {
        override fun invoke(): String {
            return "init workaround Sonim XP7700 loop rate model=${Build.MODEL}"
        }
    }

    class StreamVolumeErrorLog(private val ex: Exception, private val streamType: Int) : () -> String {
        override fun invoke(): String {
            return "setStreamVolumeInternal ignore err: $ex streamType=$streamType"
        }
    }

    class IncrementalVolumeIgnoreLog(private val ex: Exception) : () -> String {
        override fun invoke(): String {
            return "setIncrementalVolumeLevel ignore $ex"
        }
    }

    class VideoFeatureLog(private val videoCapture: Boolean, private val videoPlayback: Boolean) : () -> String {
        override fun invoke(): String {
            return "setVideoFeatureOn useCapture=$videoCapture usePlayer=$videoPlayback"
        }
    }

    class VolumeMinimumStartupLog(private val profile: VolumeControl) : () -> String {
        override fun invoke(): String {
            return "volumeMinimumOnStartup volumes=$profile"
        }
    }

    class VolumeMinimumStreamLog(private val streamType: Int, private val cur: Int, private val min: Int, private val max: Int, private val newLevel: Int) : () -> String {
        override fun invoke(): String {
            return "volumeMinimumOnStartup streamType=$streamType volume cur=$cur [$min, $max] set=$newLevel"
        }
    }

    /**
     * Each reporter forwards a Throwable to SilentCrashHandler, so a stream error is reported
     * without crashing the app.
     */
    object ThrowableCrashReporter : (Throwable) -> Unit {
        override fun invoke(err: Throwable) {
            SilentCrashHandler(err)
        }
    }

    object ThrowableCrashReporter2 : (Throwable) -> Unit {
        override fun invoke(err: Throwable) {
            SilentCrashHandler(err)
        }
    }

    object ThrowableCrashReporter3 : (Throwable) -> Unit {
        override fun invoke(err: Throwable) {
            SilentCrashHandler(err)
        }
    }

    object ThrowableCrashReporter4 : (Throwable) -> Unit {
        override fun invoke(err: Throwable) {
            SilentCrashHandler(err)
        }
    }

    object ThrowableCrashReporter5 : (Throwable) -> Unit {
        override fun invoke(err: Throwable) {
            SilentCrashHandler(err)
        }
    }

    object ThrowableCrashReporter6 : (Throwable) -> Unit {
        override fun invoke(err: Throwable) {
            SilentCrashHandler(err)
        }
    }

    object ThrowableCrashReporter7 : (Throwable) -> Unit {
        override fun invoke(err: Throwable) {
            SilentCrashHandler(err)
        }
    }

    object ThrowableCrashReporter8 : (Throwable) -> Unit {
        override fun invoke(err: Throwable) {
            SilentCrashHandler(err)
        }
    }

    /**
     * Runs on each timer tick. The tick value is ignored; only the shared refs decide what
     * happens.
     */
    class DisposeSoundSubscriptionAction(
            val labelRef: Ref.BooleanRef,
            val audioController: AudioController,
            val hasLabel: Boolean,
            val hasConnectedActualSoundRef: Ref.BooleanRef
    ) : (Long) -> Unit {
        override fun invoke(it: Long) {
            // Profile 17 is reapplied only while labelRef is set. Because the flag is read through
            // the ref, a later change is seen on the next tick.
            labelRef.takeIf { it.element }?.also {
                audioController.applyProfile(17, true, hasLabel)
            }
            // The connection alarm subscription is disposed when there is no label, or once
            // hasConnectedActualSoundRef is false. It keeps ticking only while both are true.
            if (!hasLabel || !hasConnectedActualSoundRef.element) {
                audioController.connectionAlarmSubscription?.dispose()
            }
        }
    }

    /**
     * The counter is shared through a LongRef, so all ticks see and change one countdown.
     */
    class VibrateOnStopTick(val counterRef: Ref.LongRef, private val controller: AudioController) : (Long) -> Unit {
        override fun invoke(it: Long) {
            // Counts down 500 per tick only while positive. Starting at 1500, ticks give 1000 and
            // 500, which vibrate, then 0, which stops. A value at or below zero is never changed
            // here.
            if (counterRef.element > 0) counterRef.element -= 500
            // Vibrates 250 ms on any nonzero count. A negative count stays fixed, so it vibrates
            // on every tick.
            if (counterRef.element != 0L) {
                (controller.appContext.getSystemService("vibrator") as Vibrator).vibrate(250L)
            }
        }
    }

    class VibrateOnStopTick2(val counterRef: Ref.LongRef, private val controller: AudioController) : (Long) -> Unit {
        override fun invoke(it: Long) {
            if (counterRef.element > 0) counterRef.element -= 500
            if (counterRef.element != 0L) {
                (controller.appContext.getSystemService("vibrator") as Vibrator).vibrate(250L)
            }
        }
    }

    class AudioModeRestoreAction(private val manager: AudioManager) : (Long) -> Unit {
        override fun invoke(it: Long) {
            // The second also reads mode back after setting it, so the log shows the mode the
            // AudioManager actually reports.
            manager.also { it.mode = AudioManager.MODE_NORMAL }
                    .also { Logger2.debug(TAG, "=audioState restore AMode=${it.mode}") }
        }
    }

    /**
     * Resolves the IntCallback from the component's own Koin scope when it has one. Otherwise it
     * falls back to the root scope of the global Koin instance.
     */
    class KoinResolveAction(private val koinComponent: KoinComponent) : () -> IntCallback {
        override fun invoke(): IntCallback {
            return when (koinComponent) {
                is KoinScopeComponent -> koinComponent.scope.get()
                else -> koinComponent.getKoin().scopeRegistry.rootScope.get()
            }
        }
    }
}
