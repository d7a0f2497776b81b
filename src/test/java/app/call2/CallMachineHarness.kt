package app.call2

import app.diff2.SchedulerProvider
import app.model2.UserEntry
import app.state.timed.BaseStateMachine
import app.state.timed.TimedStateMachine
import call.control.CallController
import call.control.ChannelController
import call.control.ChannelCreator
import call.control.UserActions
import call.session.CallSessionApi
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import java.lang.reflect.Proxy

/**
 * What the call state machine tests share: the local user [me] and a receiver [bob], every call on
 * the machine's collaborators written down in [calls], and the call session the app builds (one
 * idle state that the machine configures by label) with its timers on [timers].
 */
abstract class CallMachineHarness {

    val me = UserEntry().apply { userId = 1 }
    val bob = UserEntry().apply { userId = 2 }
    val timers = TestScheduler()
    val calls = mutableListOf<String>()

    /** Records every call on [T] as "Type.method(args)" and answers with [answer] or a default. */
    inline fun <reified T> recorder(crossinline answer: (String) -> Any? = { null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
            calls += "${T::class.java.simpleName}.${m.name}(${args?.joinToString() ?: ""})"
            answer(m.name) ?: when (m.returnType) {
                java.lang.Boolean.TYPE -> false
                Integer.TYPE -> 0
                else -> null
            }
        } as T

    inner class Session : BaseStateMachine(Schedulers.trampoline(), Schedulers.trampoline(), timers), CallSessionApi {
        private val listeners = LinkedHashMap<String, (TimedStateMachine) -> Unit>()

        inner class Idle : TimedStateMachine(timers) {
            init { listeners.values.forEach { it(this) } }
        }

        init { setState(Idle()) }

        override fun isFinished() = currentState() is Idle
        override fun finishSession() = setState(Idle())
        override fun addSessionFinishedState(label: String, callback: (TimedStateMachine) -> Unit) {
            listeners[label] = callback
            setState(Idle())
        }
        override fun removeSessionFinishedState(label: String) {
            listeners.remove(label)
            setState(Idle())
        }
    }

    val session = Session()

    /** A CallController whose current user is [me]. */
    fun users(): CallController = recorder<CallController> { if (it == "getCurrentUser") me else null }

    /** The six constructor arguments every call state machine takes, in their order. */
    fun <M> machine(
        create: (CallParticipantController, CallStateMachine, CallListener, ChannelController, CallController, SchedulerProvider) -> M,
    ): M = create(
        CallParticipantController(recorder<ChannelController>(), users(), recorder<ChannelCreator>(), recorder<UserActions>()),
        CallStateMachine(session),
        recorder<CallListener>(),
        recorder<ChannelController>(),
        users(),
        recorder<SchedulerProvider> { timers },
    )
}
