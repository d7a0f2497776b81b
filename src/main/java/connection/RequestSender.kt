package connection

import android.util.Pair
import app.analytics.Logger2
import app.di.MessageType
import app.di.ServerConnection
import com.google.protobuf.MessageLite

/**
 * Writes queued TCP messages to the current server connection on its own thread, in the order
 * they were queued. shutdown() stops the thread and drops what is still queued.
 */
class RequestSender : Runnable {
    /** One queued message. */
    class Request {
        lateinit var type: MessageType
        lateinit var builder: MessageLite.Builder
    }

    /** Guarded by synchronizing on itself. */
    val queue: MutableList<Pair<Request, ConnectionCallback?>> = ArrayList()

    @Volatile
    var stopped = true
    var connection: ServerConnection? = null
    var thread: Thread? = null

    override fun run() {
        while (true) {
            val item: Pair<Request, ConnectionCallback?>
            val target: ServerConnection?
            synchronized(queue) {
                try {
                    while (!stopped && queue.isEmpty()) (queue as Object).wait()
                } catch (e: InterruptedException) {
                    return
                }
                if (stopped) return
                item = queue.removeAt(0)
                target = connection
            }
            try {
                if (target == null) item.second?.onError(IllegalStateException("No connection"))
                else target.sendTcpMessage(item.first.type, item.first.builder, item.second)
            } catch (e: Exception) {
                Logger2.warn(TAG, "send ${item.first.type} failed: $e")
            }
        }
    }

    fun shutdown() {
        val dropped: List<Pair<Request, ConnectionCallback?>>
        synchronized(queue) {
            stopped = true
            dropped = ArrayList(queue)
            queue.clear()
            (queue as Object).notifyAll()
        }
        thread = null
        for (item in dropped) item.second?.onError(IllegalStateException("Thread stopped!"))
    }

    companion object {
        const val TAG = "SendThread"
    }
}
