/*
 * Keeps the server-sent configuration as a string map that is filled by ServerRecord and Version
 * messages arriving through sendMessage. Each key whose value actually changes is reported to the
 * ParamListener, pushed on the changes stream as a key/value pair, and followed by the whole map
 * on configSubject. observeValue and observeConfigMap expose these streams to callers. The typed
 * getters read the same map with defaults and parse numbers, flags and a JSON zone list, turning
 * parse failures into zero or empty results.
 */
package com.norvivex.flex.service.managers.server_config

import android.text.TextUtils
import android.util.Pair
import channel.ChannelItem
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.google.protobuf.MessageLite
import com.norvivex.flex.NorvivexProto
import app.config.flags.AllowLwpEnabledCheck
import app.config.flags.AllowLwpKeyPresent
import app.config.flags.ParamListener
import app.config.flags.ConfigStore
import app.config.flags.IntConfigErrorMessage
import app.config.flags.LongConfigErrorMessage
import app.di.MessageChannel
import app.di.MessageType
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.analytics.AutoTagLogger

class ServerConfigManagerImpl(
    private val listener: ParamListener
) : ConfigStore, MessageChannel {

    /**
     * Stays 0 until a record carrying an id arrives or setServerId is called.
     */
    private var serverId: Int = 0

    /**
     * configSubject is handed this same map object, so subscribers holding it see later updates
     * too.
     */
    var configs = HashMap<String, String>()
    private val gson: Gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ").create()
    /**
     * Carries (key, newValue) pairs, where a null value means the key was removed; it has no
     * replay, so only later changes reach a subscriber.
     */
    private val changes: PublishSubject<Pair<String, String?>> = PublishSubject.create()
    /**
     * Emits nothing until the first changed entry, then replays the latest map to each new
     * subscriber.
     */
    private val configSubject: BehaviorSubject<Map<String, String>> = BehaviorSubject.create()

    init {
        AutoTagLogger.debug { "init" }
    }

    override fun getTargets(): Set<MessageType> {
        return setOf(MessageType.ServerRecord, MessageType.Version)
    }

    /**
     * Emits only for maps accepted by AllowLwpKeyPresent, each turned into a Boolean by
     * AllowLwpEnabledCheck.
     */
    override fun observeConfigMap(): Observable<Boolean> {
        return configSubject
            .filter(AllowLwpKeyPresent()::invoke)
            .map(AllowLwpEnabledCheck()::invoke)
    }

    /**
     * Removals carry a null value and are filtered out, so they never complete the observable;
     * take(1) ends it after the first matching value.
     */
    override fun observeValue(key: String): Observable<String> {
        // Emits the current value if present, else waits for the first non-null change of this
        // key, then completes. The value is read on subscription, after the changes are followed,
        // so a record handled between this call and a later subscription is not missed.
        return changes
            .mergeWith(Observable.fromCallable { Pair(key, configs[key]) })
            .filter { it.second != null }
            .filter { key == it.first }
            .take(1)
            .map { it.second as String }
    }

    override fun sendMessage(type: MessageType, msg: MessageLite) {
        AutoTagLogger.debug {
            "handleMessage type=$type size=${configs.size}"
        }

        when (type) {
            MessageType.Version -> {
                // Stored as the message's text form under its own key, without notifying the
                // listener or any subject.
                val version = msg as NorvivexProto.Version
                configs[TLION_VERSION_KEY] = version.toString()
            }

            MessageType.ServerRecord -> {
                val serverRecord = msg as NorvivexProto.ServerRecord

                if (serverRecord.hasId()) {
                    serverId = serverRecord.id
                }

                // Entries without a key are skipped, and a keyed entry without a value deletes the
                // key; TextUtils.equals treats two nulls as equal. Example: with "a"="1" stored,
                // an entry a="1" reports nothing, while an entry a with no value removes it and
                // reports ("a", null).
                for (config in serverRecord.configList) {
                    if (config.hasKey()) {
                        val oldValue = configs[config.key]
                        if (config.hasValue()) {
                            configs[config.key] = config.value
                        } else {
                            configs.remove(config.key)
                        }
                        val newValue = configs[config.key]
                        if (!TextUtils.equals(oldValue, newValue)) {
                            listener.onParamChanged(config.key, newValue)
                            changes.onNext(Pair(config.key, newValue))
                            // Emitted once per changed entry, so a record with three changed
                            // entries produces three map emissions.
                            configSubject.onNext(configs)
                        }
                    }
                }

                // A record with several entries but no "mbat" clears the stored "mbat" value
                if (serverRecord.configList.size > 1) {
                    val mbatEntry = serverRecord.configList.firstOrNull { it.key == MBAT_VALUE_KEY }

                    if (mbatEntry == null) {
                        // A record with exactly one entry never clears "mbat", and this removal is
                        // not followed by a configSubject emission.
                        val oldValue = configs.remove(MBAT_VALUE_KEY)

                        if (oldValue != null) {
                            listener.onParamChanged(MBAT_VALUE_KEY, null)
                            changes.onNext(Pair(MBAT_VALUE_KEY, null))
                        }
                    }
                }
            }

            else -> Unit
        }

        AutoTagLogger.debug { "handleMessage config=$configs" }
    }

    override fun setServerId(id: Int) {
        this.serverId = id
    }

    override fun getServerId(): Int {
        return serverId
    }

    override fun getStringOrDefault(key: String, def: String): String {
        // Stored values are non-null strings, so a present key returns its value even when empty:
        // "" is returned, not def.
        return if (configs.containsKey(key)) {
            configs[key]!!
        } else {
            def
        }
    }

    override fun getValueOrNull(key: String): String? {
        return configs[key]
    }

    /**
     * Example: a missing key parses "0" to 0, while "abc" throws NumberFormatException, which is
     * logged and gives 0.
     */
    override fun getScPeriod(): Long {
        return try {
            getStringOrDefault("sc_period", "0").toLong()
        } catch (exception: Exception) {
            AutoTagLogger.warn(LongConfigErrorMessage(exception))
            0
        }
    }

    override fun getBoolean(key: String): Boolean {
        // Only the exact text "1" is true, so "true" and "01" read as false.
        return "1" == getStringOrDefault(key, "0")
    }

    override fun getUdpMtu(): Int {
        return try {
            getStringOrDefault("udp_mtu", "0").toInt()
        } catch (exception: Exception) {
            AutoTagLogger.warn(IntConfigErrorMessage(exception))
            0
        }
    }

    override fun getZones(): List<ChannelItem> {
        // A JsonSyntaxException or a null parse result both give an empty list.
        return try {
            gson.fromJson<List<ChannelItem>>(getStringOrDefault("zones", "zones:[]"),
                object : TypeToken<ArrayList<ChannelItem>>() {}.type) ?: emptyList()
        } catch (exception: JsonSyntaxException) {
            emptyList()
        }
    }

    companion object {
        private const val TLION_VERSION_KEY = "tlion_version"
        private const val MBAT_VALUE_KEY = "mbat"
    }
}
