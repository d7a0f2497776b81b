package app.config.flags;

import java.util.List;
import java.util.Map;

import app.service.ServiceHandle;
import channel.ChannelItem;
import io.reactivex.Observable;

/**
 * The key/value configuration the server sends in ServerRecord, and the id of that server.
 */
public interface ConfigStore extends ServiceHandle {
    int getServerId();

    void setServerId(int id);

    String getStringOrDefault(String key, String def);

    String getValueOrNull(String key);

    /** The value of the key, or null when the server did not send it: getValueOrNull. */
    default String getString(String key) {
        return getValueOrNull(key);
    }

    /** The value of the key as it stands now (getValueOrNull), as the floor plan lookup reads it. */
    default String observe(String key) {
        return getValueOrNull(key);
    }

    /** The value of the key, or [def] when the server did not send it: getStringOrDefault. */
    default String getString(String key, String def) {
        return getStringOrDefault(key, def);
    }

    /** True when the value of the key is "1". */
    boolean getBoolean(String key);

    long getScPeriod();

    int getUdpMtu();

    List<ChannelItem> getZones();

    /** Whether "allow_lwp" is on, each time a config arrives that carries it. */
    Observable<Boolean> observeConfigMap();

    /** The value of the key now, or its first value set later. */
    Observable<String> observeValue(String key);

    /** Whether the lone worker protection is allowed ("allow_lwp"): the stream of observeConfigMap. */
    default Observable<Boolean> observeLwpEnabled() {
        return observeConfigMap();
    }

    /** The flag of the key ("1"), as the lone worker manager reads it: getBoolean. */
    default boolean getBooleanConfig(String key) {
        return getBoolean(key);
    }

    /** The sensor check period ("sc_period", in seconds), as RemoteFlags reads it: getScPeriod. */
    default long remoteUpdateTimestamp() {
        return getScPeriod();
    }

    /** The flag of the key ("1"), or null when the server did not send the key. */
    default Boolean readFlag(String key) {
        String value = getValueOrNull(key);
        return value == null ? null : "1".equals(value);
    }
}
