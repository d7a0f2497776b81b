/*
 * Drives a push-to-talk call screen: at construction it subscribes to several use-case streams,
 * maps user lists into LiveData for the view, and adds every subscription to the base class's
 * disposables. A one-second poll marks as talking the attendee whose id matches the audio
 * controller's current speaker. Start and stop requests go through the events subject and are
 * batched in 400 ms windows, and only the first event of an odd-sized batch is acted on.
 * Construction also enables noise cancellation and queues a start, and onCleared turns off noise
 * cancellation, the wake lock and the lock state.
 */
package com.norvivex.flex.features.fdx_call.presentation.view

import androidx.lifecycle.MutableLiveData
import app.analytics.AutoTagLogger
import app.audio2.PhoneControl
import app.call.callbacks.AudioRecordingLog
import app.call.callbacks.ReportCallFailure
import app.call.callbacks.ReportCallFailureAlt
import app.call.callbacks.InitLogMessage
import app.diagnostics.PttOnLog
import app.call.callbacks.ReleaseTalkingAction
import app.call.callbacks.StartTalkingAction
import app.call.callbacks.StopTalkingAction
import app.call.callbacks.ThrottleFilterLog
import app.call.user.CallUserModel
import app.context.FeatureHelper2
import app.diff2.BaseViewModel
import app.diff2.SchedulerProvider
import app.di.AppComponentHolder
import app.domain.ObservableUseCase
import app.presets.ui.ListIdUseCase
import app.presets.ui.PresetListUseCase
import app.presets.ui.StatusStreamUseCase
import app.ptt4.PttManager
import app.user.mapping.UserMapper
import audio.mute.GsmAudioMuteUseCase
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import calrovel.CalroVelFeature
import java.util.concurrent.TimeUnit
import usecase.ObserveUserUseCase

class CallViewModel(
    presetListUseCase: PresetListUseCase,
    listIdUseCase: ListIdUseCase,
    statusStreamUseCase: StatusStreamUseCase,
    observeUserUseCase: ObserveUserUseCase,
    gsmAudioMuteUseCase: GsmAudioMuteUseCase,
    userMapper: UserMapper,
    private val schedulers: SchedulerProvider
) : BaseViewModel() {

    /**
     * Turns noise cancellation off and releases the wake lock and lock state that the start path
     * or the GSM mute stream may have set, then hands off to the base class.
     */
    override fun onCleared() {
        AutoTagLogger.debug { "onCleared" }
        audioController?.setNoiseCancel(false)

        stopAudioRecording()
        super.onCleared()
    }

    /**
     * The `!!` throws if AppComponentHolder.component is still null when the view model is built,
     * but the looked-up component may itself be null, so every use goes through `?.`.
     */
    val audioController: PhoneControl? =
        AppComponentHolder.component!!.getComponent(PhoneControl::class.java)
    val commands: FeatureHelper2<CalroVelFeature> = FeatureHelper2(CalroVelFeature::class.java)
    private val roomController: PttManager? =
        AppComponentHolder.component!!.getComponent(PttManager::class.java)
    val attendees: MutableLiveData<List<CallUserModel>> = MutableLiveData()
    val attendeesGroup: MutableLiveData<List<CallUserModel>> = MutableLiveData()
    val title: MutableLiveData<String> = MutableLiveData()
    val count: MutableLiveData<Int> = MutableLiveData()
    val events = PublishSubject.create<CallEvent>()
    val state: MutableLiveData<CallEvent> = MutableLiveData()
    /** The string resource of the call's last notice (target declined or not available). */
    val text: MutableLiveData<Int> = MutableLiveData()

    /**
     * Property initializers and init blocks run in declaration order, so this block must stay
     * below the fields it reads, or they would still be null here.
     */
    init {
        AutoTagLogger.debug(InitLogMessage())

        run {
            val disposable = statusStreamUseCase.execute(ObservableUseCase.NoParams())
                .subscribe(
                    { status ->
                        AutoTagLogger.verbose { "status: $status" }
                    }, { it.printStackTrace() }
                )
            disposables.add(disposable)
        }

        run {
            val disposable = presetListUseCase.execute(ObservableUseCase.NoParams())
                .map { userMapper.mapUsers(it) }
                .subscribe(
                    { users ->
                        AutoTagLogger.verbose { "active users: ${users.size}" }
                        attendeesGroup.postValue(users)
                    },
                    { it.printStackTrace() }
                )
            disposables.add(disposable)
        }

        run {
            val disposable = listIdUseCase.execute(ObservableUseCase.NoParams())
                .map { userMapper.mapUsers(it) }
                .subscribe(
                    { list ->
                        AutoTagLogger.verbose { "talking users: ${list.size}" }
                        attendees.postValue(list)
                        title.postValue(list.firstOrNull()?.name)
                        // The first user is shown as the title and the rest are counted: three
                        // users give count 2, and an empty list gives a null title and count -1.
                        count.postValue(list.size - 1)
                    },
                    { it.printStackTrace() }
                )
            disposables.add(disposable)
        }

        run {
            // Runs on the main thread so it can set attendees.value directly; if the controller
            // returns null, the list is left unchanged.
            val disposable = Observable.interval(1000, TimeUnit.MILLISECONDS)
                .observeOn(schedulers.mainThread())
                .subscribe(
                    {
                        audioController?.getInstanceAction()?.let { speakerId ->
                            attendees.value = attendees.value?.map { attendee ->
                                attendee.copy(
                                    talking = speakerId == attendee.id
                                )
                            }
                        }
                    }, ReportCallFailure()::invoke
                )
            disposables.add(disposable)
        }

        run {
            val disposable = gsmAudioMuteUseCase.execute(ObservableUseCase.NoParams())
                .subscribe(
                    {
                        // Shares the lock flag with the start and stop paths, so whichever of them
                        // writes last decides the state.
                        audioController?.setLocked(it)
                    }, { it.printStackTrace() }
                )
            disposables.add(disposable)
        }

        run {
            val disposable = observeUserUseCase.execute(ObservableUseCase.NoParams())
                .subscribe(
                    { event ->
                        AutoTagLogger.verbose { "user event: $event" }
                    }, { it.printStackTrace() }
                )
            disposables.add(disposable)
        }

        run {
            // Events arriving within one 400 ms window form one list: sizes 1, 3 and 5 pass, while
            // 0, 2 and 4 are dropped, so first() never sees an empty list.
            val disposable = events.buffer(
                400L,
                TimeUnit.MILLISECONDS,
                schedulers.computation2()
            ).filter { list ->
                val size = list.size
                AutoTagLogger.verbose(ThrottleFilterLog(size))
                // an even number of buffered toggles cancels out
                size == 1 || size != 2 && size % 2 != 0
            }.map { it.first() }.subscribe(
                { event ->
                    val callEvent = event!!
                    // Order on start: publish the state, release any current talking action, take
                    // the wake lock and lock, then start talking.
                    if (callEvent is StartEvent) {
                        state.postValue(StartEvent())
                        commands.useFeature(ReleaseTalkingAction)
                        AutoTagLogger.debug(AudioRecordingLog)
                        audioController?.setWakeLock(true)
                        audioController?.setLocked(true)
                        commands.useFeature(StartTalkingAction)
                    } else if (callEvent is StopEvent) {
                        // Reverses the start path, clears the PTT request, then publishes the stop
                        // state last.
                        stopAudioRecording()
                        roomController?.setPttRequested(false, -1)
                        commands.useFeature(StopTalkingAction)
                        state.postValue(StopEvent())
                    }
                }, ReportCallFailureAlt()::invoke
            )
            disposables.add(disposable)
        }
        audioController?.setNoiseCancel(true)
        AutoTagLogger.debug(PttOnLog)
        // The buffer subscription above must already exist, because a PublishSubject does not
        // replay; this start takes effect only when its 400 ms window closes.
        events.onNext(StartEvent())
    }

    /**
     * Public, and also called from onCleared and the stop path; it leaves noise cancellation
     * untouched.
     */
    fun stopAudioRecording() {
        AutoTagLogger.debug { "stopAudioRecording" }
        audioController?.setWakeLock(false)
        audioController?.setLocked(false)
    }

    /**
     * Marker type; the handler checks only for the two classes below, so any other implementation
     * passes the buffer but triggers nothing.
     */
    interface CallEvent

    class StartEvent : CallEvent

    class StopEvent : CallEvent
}
