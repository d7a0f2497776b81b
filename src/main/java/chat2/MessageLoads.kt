package chat2

import app.chat3.MessageService
import app.di.MessageChannel
import app.di.MessageType
import com.google.protobuf.MessageLite
import io.reactivex.Observable
import io.reactivex.subjects.SingleSubject
import java.lang.ref.WeakReference
import java.util.ArrayDeque
import java.util.WeakHashMap

/**
 * The chat's message list loads, each given its own answer. The server answers each TAMessageReq with one
 * TAMessageList, in the order asked; the message service publishes a list only when something is left of it
 * after its filters, and a load takes the first list published after it. So the chat's [host] hands each list
 * to the oldest load still waiting: that load takes what the service publishes from the list, or an empty list
 * when the service publishes nothing. A load still waiting when the link goes down ([dropWaiting]) gets an
 * empty list, its request or its answer being lost with the link.
 */
class MessageLoads private constructor(private val session: MessageChannel) {

    private class Load<T> {
        val answer: SingleSubject<List<T>> = SingleSubject.create()
        var published: Observable<List<T>> = Observable.empty()

        fun take(list: () -> Unit) {
            val taken = published.subscribe(answer::onSuccess, answer::onError)
            list()
            taken.dispose()
            answer.onSuccess(emptyList())
        }
    }

    private val waiting = ArrayDeque<Load<*>>()

    /** The host the feature manager registers for the chat: the message service's, with the loads' answers handed out. */
    val host: MessageChannel = object : MessageChannel {
        override fun getTargets(): Set<MessageType> = session.getTargets()

        override fun sendMessage(type: MessageType, message: MessageLite) {
            val load = if (type == MessageType.TAMessageList) synchronized(waiting) { waiting.pollFirst() } else null
            if (load == null) session.sendMessage(type, message)
            else load.take { session.sendMessage(type, message) }
        }
    }

    /** Sends the load [request] makes once subscribed, and gives its answer. */
    fun <T> load(request: () -> Observable<List<T>>): Observable<List<T>> = Observable.defer {
        val load = Load<T>()
        synchronized(waiting) {
            waiting.addLast(load)
            load.published = request()
        }
        load.answer.toObservable()
    }

    /** Gives every load still waiting an empty list. */
    fun dropWaiting() {
        val dropped = synchronized(waiting) { ArrayList(waiting).also { waiting.clear() } }
        dropped.forEach { it.answer.onSuccess(emptyList()) }
    }

    companion object {
        private val loads = WeakHashMap<MessageChannel, WeakReference<MessageLoads>>()

        /** The loads of [service]'s messages. */
        fun of(service: MessageService): MessageLoads =
            synchronized(loads) {
                val session = service.getSession()
                loads[session]?.get() ?: MessageLoads(session).also { loads[session] = WeakReference(it) }
            }
    }
}
