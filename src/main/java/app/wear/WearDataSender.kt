/*
 * Pushes push-to-talk state from the phone to a paired wearable through the Wearable Data Layer,
 * and exposes what comes back as Rx streams. Each setter starts its own IO coroutine that writes
 * one urgent data item at a fixed path via putValue, putValues or an inline channel-list build, so
 * calls return at once and their writes are not ordered relative to each other. The three
 * PublishSubjects are shared with WearDataListener, whose registration is controlled by refresh
 * and clear. Send failures are only logged, while cancellation is rethrown.
 */
package app.wear

import android.content.Context
import app.analytics.AutoTagLogger
import kotlinx.coroutines.tasks.await
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.CancellationException

class WearDataSender(val context: Context) : WearPttEvents {
    /**
     * The data client is created on the first use rather than during construction.
     */
    private val dataClientLazy = lazy { Wearable.getDataClient(context) }
    fun getDataClient() = dataClientLazy.value

    /**
     * The subjects have no replay, so a subscriber sees only values emitted after it subscribes.
     */
    internal val connectedState = PublishSubject.create<Boolean>()
    override val pttActive: Observable<Boolean> get() = connectedState
    internal val miveNix = PublishSubject.create<Int>()
    override val channelId: Observable<Int> get() = miveNix
    internal val emergencyState = PublishSubject.create<Boolean>()
    override val emergencyActive: Observable<Boolean> get() = emergencyState

    override fun setPttPressed(pressed: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            putValue("/connect", "state", pressed)
        }
    }

    override fun setUser(id: Int, name: String) {
        AutoTagLogger.debug { "setPttChannel $id $name" }
        CoroutineScope(Dispatchers.IO).launch {
            // The stored item count is only logged, and the buffer is released right after it is
            // read so it is not held open.
            val entries = getDataClient().dataItems.await()
            val count = entries.count
            entries.release()
            AutoTagLogger.debug { "dataItems $count" }
            putValues(CHANNEL_PATH, setOf(Pair("state", name), Pair("id", id)))
        }
    }

    override fun setChannels(value: List<Triple<Int, String, Boolean>>) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                AutoTagLogger.debug { "sendValue path=/channels key=value v=$value" }
                val putDataMapRequest = PutDataMapRequest.create("/channels")
                // Channels go out as index-aligned lists of ids, names and states
                val map = DataMap()
                val id = value.map { it.first }
                val names = value.map { it.second }
                // Booleans travel as strings, so Triple(3, "Ops", true) gives id[0]=3,
                // name[0]="Ops" and state[0]="true", all at the same index.
                val status = value.map { it.third }.map { it.toString() }
                map.putIntegerArrayList("id", ArrayList(id))
                map.putStringArrayList("name", ArrayList(names))
                map.putStringArrayList("state", ArrayList(status))
                putDataMapRequest.dataMap.putDataMap("value", map)
                val request = putDataMapRequest.asPutDataRequest()
                // Urgent items are delivered at once instead of being batched by the Data Layer.
                request.setUrgent()
                val saved = getDataClient().putDataItem(request).await()
                AutoTagLogger.debug { "sendValue saved=$saved" }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                AutoTagLogger.warn { "sendValue failed: $e" }
            }
        }
    }

    override fun setUserState(state: Int) {
        CoroutineScope(Dispatchers.IO).launch {
            putValue("/emergency-state/in", "state", state)
        }
    }

    override fun setSelectedChannel(state: Int) {
        CoroutineScope(Dispatchers.IO).launch {
            putValue("/ptt-state", "state", state)
        }
    }

    override fun setEmergencyState(countdown: Int) {
        CoroutineScope(Dispatchers.IO).launch {
            putValue("/emergency/countdown", "value", countdown)
        }
    }

    override fun setUserStatus(name: String, state: Int) {
        AutoTagLogger.debug { "setPttUser $name state=$state" }
        CoroutineScope(Dispatchers.IO).launch {
            val entries = getDataClient().dataItems.await()
            val count = entries.count
            entries.release()
            AutoTagLogger.debug { "dataItems $count" }
            putValues(USERS_PATH, setOf(Pair("name", name), Pair("state", state)))
        }
    }

    override fun setChannelId(channelId: Int) {
        CoroutineScope(Dispatchers.IO).launch {
            putValue("/emergency-state/out", "state", channelId)
        }
    }

    init {
        AutoTagLogger.debug { "init" }
    }

    /**
     * The listener is built during construction with a reference to this sender. It only takes
     * effect once refresh registers it.
     */
    private val listener = WearDataListener(this)

    /**
     * Removing the listener reverses refresh. Calling clear before refresh, or twice, asks the
     * client to remove a listener that is not registered.
     */
    override fun clear() {
        getDataClient().removeListener(listener)
    }

    override fun refresh() {
        getDataClient().addListener(listener)
    }

    /**
     * Only Boolean, Int and String are written. Any other type, or null, leaves the map empty, yet
     * the item is still sent to the path.
     */
    internal suspend fun putValue(path: String, key: String, v: Any?) {
        try {
            AutoTagLogger.debug { "sendValue path=$path key=$key v=$v" }
            val putDataMapRequest = PutDataMapRequest.create(path)
            if (v is Boolean) putDataMapRequest.dataMap.putBoolean(key, v)
            else if (v is Int) putDataMapRequest.dataMap.putInt(key, v)
            else if (v is String) putDataMapRequest.dataMap.putString(key, v)
            val request = putDataMapRequest.asPutDataRequest()
            request.setUrgent()
            val saved = getDataClient().putDataItem(request).await()
            AutoTagLogger.debug { "sendValue saved=$saved" }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AutoTagLogger.warn { "sendValue failed: $e" }
        }
    }

    /**
     * Unlike putValue, this accepts Long as well. A key that appears twice in the set ends up with
     * the value of whichever pair comes later in the set's insertion order.
     */
    internal suspend fun putValues(path: String, values: Set<Pair<String, Any>>) {
        try {
            val putDataMapRequest = PutDataMapRequest.create(path)
            for (v in values) {
                val key = v.first
                val value = v.second

                if (value is Boolean) putDataMapRequest.dataMap.putBoolean(key, value)
                else if (value is Int) putDataMapRequest.dataMap.putInt(key, value)
                else if (value is Long) putDataMapRequest.dataMap.putLong(key, value)
                else if (value is String) putDataMapRequest.dataMap.putString(key, value)
            }
            // All pairs share one data item, so the watch receives them together in a single
            // change.
            val request = putDataMapRequest.asPutDataRequest()
            request.setUrgent()
            val saved = getDataClient().putDataItem(request).await()
            AutoTagLogger.debug { "sendValues saved=$saved" }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AutoTagLogger.warn { "sendValues failed: $e" }
        }
    }

    companion object {
        /** The data item of the selected channel (id and name), as ChannelSaveCoroutine writes it. */
        const val CHANNEL_PATH = "/ptt/channel"

        /** The data item of a user's status (name and state), as UserSaveCoroutine writes it. */
        const val USERS_PATH = "/ptt/user"
    }
}
