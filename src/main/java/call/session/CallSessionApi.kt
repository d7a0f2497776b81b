package call.session

import app.state.timed.StateMachine
import app.state.timed.TimedStateMachine
import app.service.ServiceHandle

/**
 * Session lifecycle reduced to one terminal state; listeners registered by label are invoked each
 * time that state is entered.
 */
interface CallSessionApi : StateMachine, ServiceHandle {
    fun isFinished(): Boolean
    /** Вызывается [EndCallAction]. Не отправить любые команды через [callApi]. Переходит в [FinishedState] */
    fun finishSession()
    /** Добавить слушателя состояния [FinishedState]. */
    fun addSessionFinishedState(label: String, callback: (TimedStateMachine) -> Unit)
    /** Удалить слушателя состояния [FinishedState] */
    fun removeSessionFinishedState(label: String)
    /** Back to the session's starting state, FinishedState (GUESS: as finishSession; the callers name it reset). */
    fun reset() = finishSession()
}
