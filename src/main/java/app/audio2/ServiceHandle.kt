/*
 * Exposes an AudioController through the PhoneControl interface, mostly by forwarding each call
 * straight to it. Event sounds take a queued path instead: playEventSound and stopEventSound wrap
 * the request in a Play or Stop event and push it onto the PublishProcessor of a slot chosen by
 * resource id. Slots are created on first use under a lock on the slot map. Each slot is
 * subscribed on RxJava's single-thread scheduler, where SoundEventDispatcher calls the
 * controller's own playEventSound or stopEventSound. Because every slot uses that same scheduler,
 * the controller calls from this path run one at a time on one thread.
 */
package app.audio2

import android.content.SharedPreferences
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import app.analytics.AutoTagLogger
import app.analytics.verbose
import app.audio.AudioQueue
import app.audio.PlayHistoryCallback
import app.di.MessageChannel
import app.di.MessageType
import app.di.Session
import com.google.protobuf.MessageLite
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.processors.PublishProcessor

/**
 * MessageChannel, preference and sensor callbacks are delegated to service with "by". The members
 * overridden explicitly below take precedence over the delegated ones.
 */
class ServiceHandle(
	val service: AudioController
) : PhoneControl,
	MessageChannel by service,
	SharedPreferences.OnSharedPreferenceChangeListener by service,
	SensorEventListener by service
{
	// Ties one event stream to the controller methods its events end up calling; playFunction
	// takes resId, force and repeat in that order.
	class SoundSlot(
		val playFunction: (Int, Boolean, Boolean) -> Unit,
		val stopFunction: (Int) -> Unit
	)
	{
		/**
		 * A PublishProcessor passes on only events emitted after subscription; createSlot
		 * subscribes before the slot is returned, so nothing sent through getSlot is lost that
		 * way.
		 */
		val events = PublishProcessor.create<SoundEvent>()
		
		/**
		 * Sealed, so the when in SoundEventDispatcher can match Play and Stop without an else
		 * branch.
		 */
		sealed class SoundEvent
		{
			data class Play(
				val resId: Int,
				val force: Boolean,
				val repeat: Boolean
			)
				:
				SoundEvent()
			
			data class Stop(val resId: Int)
				: SoundEvent()
		}
	}
	
	// Keys are the ids 0 to 6, plus null for the shared slot; the map is also the lock object in
	// getSlot.
	private val slots = hashMapOf<Int?, SoundSlot>()
	// Gathers the event subscription of each slot as createSlot makes it.
	private val disposables = CompositeDisposable()
	
	// Ids 0 to 6 each get their own slot; every other id shares the slot stored under the null key.
	fun getSlot(slotId: Int): SoundSlot = synchronized(slots) {
		when (slotId)
		{
			0, 1, 2, 3, 4, 5, 6 ->
			{
				// Example: the first getSlot(3) builds and stores slot 3, and later calls return
				// that same instance; getSlot(42) and getSlot(-1) both land on the null-key slot,
				// so their events share one queue.
				slots[slotId] ?: createSlot(this, slotId)
			}
			
			else ->
			{
				slots[null] ?: createSlot(this, null)
			}
		}
	}
	
	private companion object DATA
	{
		// Builds the slot with the controller's play and stop methods, stores it under key, and
		// subscribes a SoundEventDispatcher, with errors going to ErrorReporter. It writes to a
		// plain HashMap, so it must be called only while holding the slots lock, as getSlot does.
		fun createSlot(control: ServiceHandle, key: Int?): SoundSlot =
			control.run {
				verbose { "createAndSubscribeScheduler: key=$key" }
				
				val slot = SoundSlot(
					playFunction = service::playEventSound,
					stopFunction = service::stopEventSound
				)
				
				slots[key] = slot
				
				// observeOn moves delivery to Schedulers.single(), so the controller methods run
				// on that thread instead of the caller's.
				disposables += slot.events
					.observeOn(Schedulers.single())
					.subscribe(
						SoundEventDispatcher(slot)::invoke,
						ErrorReporter
					)
				
				slot
			}
	}
	
	// Not part of PhoneControl; hands the session, which may be null, to the controller's clean.
	fun reset(audioService: Session?) = service.clean(audioService)
	override fun init() = service.init()
	override fun release() = service.release()
	override fun getTargets() = service.getTargets()
	override fun onEvent(queue: AudioQueue, playHistory: PlayHistoryCallback) = service.onEvent(queue, playHistory)
	override fun sendMessage(type: MessageType, msg: MessageLite) = service.sendMessage(type, msg)
	
	// Only queues the event; playback happens later on the scheduler thread. Ids 0 to 6 each keep
	// a queue separate from all other ids.
	override fun playEventSound(resId: Int, force: Boolean, repeat: Boolean) =
		verbose { "playEventSound: resId=$resId, force=$force, repeat=$repeat" }.run {
			getSlot(resId).events.onNext(SoundSlot.SoundEvent.Play(resId, force, repeat))
		}
	
	override fun stopEventSound(resId: Int) =
		verbose { "stopEventSound: resId=$resId" }.run {
			getSlot(resId).events.onNext(SoundSlot.SoundEvent.Stop(resId))
		}
	
	// Queues a Play with force and repeat both false, through the same slot as the three-argument
	// form.
	override fun playEventSound(resId: Int) =
		verbose { "playEventSound: resId=$resId" }.run {
			return@run getSlot(resId).events.onNext(SoundSlot.SoundEvent.Play(
				resId,
				force = false,
				repeat = false
			))
		}
	
	override fun toggleMute() = service.muteAll2()
	override fun startMonitor() = service.unmuteAll2()
	override fun hasFeature(feature: Int) = service.hasFeature(feature)
	override fun isInCall() = service.isInCall()
	override fun getEventFlow() = service.getEventFlow()
	override fun startRecording() = service.startRecording()
	override fun stopCall() = service.stopCall()
	override fun stopRecording() = service.stopCall()
	override fun setLoop(value: Boolean) = service.setLoop(value)
	override fun setMode(mode: Int) = service.setMode(mode)
	override fun getMode(): Int = service.getMode()
	override fun isReady(): Boolean = service.isReady()
	override fun pressSos() = service.pressSos()
	override fun setLocked(locked: Boolean) = service.setLocked(locked)
	override fun setAudioFocus(value: Boolean) = service.setAudioFocus(value)
	override fun setSpeaker(mode: Boolean) = service.setSpeaker(mode)
	override fun setNoiseCancel(mode: Boolean) = service.setNoiseCancel(mode)
	override fun checkCallState(thisState: Int, inCall: Boolean) = service.checkCallState(thisState, inCall)
	override fun setVibrate(shouldVibrate: Boolean) = service.setVibrate(shouldVibrate)
	override fun flushLog() = service.flushLog()
	override fun resetAudio() = service.resetAudio()
	override fun setWakeLock(enable: Boolean) = service.setWakeLock(enable)
	override fun setRecording(on: Boolean) = service.setRecording(on)
	override fun setRecordingFlag(flag: Int) = service.setRecordingFlag(flag)
	override fun isMonitoring(): Boolean = service.isMonitoring()
	override fun setHandsFree(mode: Boolean) = service.setHandsFree(mode)
	override fun isBusy() = service.isBusy()
	override fun clearQueue() = service.clearQueue()
	override fun isRecording() = service.isRecording
	override fun isRinging() = service.isRinging
	override fun isSpeakerOn() = service.isSpeakerOn()
	override fun setStreamType(streamType: Int) = service.setStreamType(streamType)
	override fun setMicMuted(on: Boolean) = service.setMicMuted(on)
	override fun setVolume(state: Boolean, value: Int) = service.setVolume(state, value)
	override fun setVolumeState(syncing: Boolean, volume: Int, delay: Boolean) = service.setVolumeState(syncing, volume, delay)
	override fun hangUp() = service.hangUp()
	override fun setPriority(priority: Boolean) = service.setPriority(priority)
	override fun setPair(paired: Boolean, save: Boolean) = service.setPair(paired, save)
	override fun unpair() = service.setPair(false, false)
	override fun isPaired() = service.isPaired()
	override fun isMuted() = service.isMuted()
	override fun getMaxVolume() = service.getMaxVolume()
	override fun getVolumeLevel() = service.getVolumeLevel()
	override fun isBluetoothConnected() = service.isBluetoothConnected()
	override fun isCharging(): Boolean = service.isCharging()
	override fun getStatusFlow(): Observable<Boolean> = service.getStatusFlow()
	override fun observeRecording(): Observable<Boolean> = service.observeRecording()
	override fun observeAudioLevel(): Observable<Int> = service.observeAudioLevel()
	override fun getInstanceAction(): Int? = service.getInstanceAction()
	override fun setAutoAnswer(autoAnswer: Boolean) = service.setAutoAnswer(autoAnswer)
	// Both go through the sound slots like playEventSound and stopEventSound.
	override fun applyProfile(resId: Int, force: Boolean, repeat: Boolean) = playEventSound(resId, force, repeat)
	override fun setDelay(delayMs: Int) = stopEventSound(delayMs)
	override fun playCounterSound() = service.playCounterSound()
	override fun setCounterSoundActive(active: Boolean) = service.setCounterSoundActive(active)
	override fun playTransmitSound() = service.playTransmitSound()
	override fun setTransmitSoundActive(active: Boolean) = service.setTransmitSoundActive(active)
	override fun setAlarmActive(active: Boolean) = service.setAlarmActive(active)
	override fun stopSound() = service.stopSound()
	
	override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?)
	{
		service.onSharedPreferenceChanged(sharedPreferences, key)
	}
	
	override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = service.onAccuracyChanged(sensor, accuracy)
	override fun onSensorChanged(event: SensorEvent?) = service.onSensorChanged(event)
}
