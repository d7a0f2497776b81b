/*
 * Stores a string value and a Label level per key and lets per-key Checker listeners veto changes.
 * resolve only creates missing entries. update asks listeners in registration order and stores the
 * value only if all of them accept; otherwise it offers the old value again to those that
 * accepted, newest first. addListener registers a listener and presents it with the current value
 * at once.
 */
package app.registry;

import text.StringBuilderHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

public final class ListenerRegistry extends BaseStore {
    /**
     * Maps each key to a synchronized list of Checker listeners in registration order; update
     * iterates a list while holding its lock.
     */
    public final ConcurrentHashMap listeners = new ConcurrentHashMap(32, 0.9F, 1);
    /**
     * Maps each key to its Record; a record's value can be null while update is still consulting
     * listeners for a new key.
     */
    public final ConcurrentHashMap entries = new ConcurrentHashMap(100, 0.9F, 4);

    public static final String[] strings;

    public static final Logger LOG;

    public ListenerRegistry() {
    }

    public void addListener(String key, String value, Checker listener) {
        List list = (List)this.listeners.get(key);
        if (list == null) {
            list = Collections.synchronizedList(new ArrayList());
            this.listeners.put(key, list);
        }

        ((List)list).add(listener);
        // A stored value takes precedence over the value argument.
        Record entry = (Record)this.entries.get(key);
        if (entry != null) {
            value = entry.value;
        }

        // Activatable listeners are activated instead of checked; the results of both activate and
        // check are ignored here.
        if (listener instanceof Activatable) {
            if (LOG.isTraceEnabled()) {
                LOG.trace(strings[11] + key + strings[9] + value);
            }

            ((Activatable)listener).activate();
            // Reading Hub.primary makes sure Hub is initialized.
            ListenerRegistry primary = Hub.primary;
        } else {
            if (LOG.isTraceEnabled()) {
                LOG.trace(strings[7] + key + strings[9] + value);
            }

            listener.check(key, value);
        }

    }

    public String resolve(String key, String defaultValue, Label level) {
        // Only FIRST and SECOND are accepted; any other level, including null, yields null without
        // touching the map.
        boolean validLevel = level == Label.FIRST || level == Label.SECOND;
        if (!validLevel) {
            return null;
        } else {
            Record entry = (Record)this.entries.get(key);
            // An existing record wins regardless of level: resolve("a", "x", FIRST) stores and
            // returns "x", and a later resolve("a", "y", SECOND) still returns "x".
            if (entry == null) {
                if (defaultValue == null) {
                    return null;
                }

                entry = new Record(defaultValue, level);
                this.entries.put(key, entry);
            }

            if (LOG.isTraceEnabled()) {
                LOG.trace(strings[4] + key + strings[3] + entry.value);
            }

            return entry.value;
        }
    }

    public String resolveDefault(String key, String defaultValue) {
        return this.resolve(key, defaultValue, Label.FIRST);
    }

    public String lookup(String key) {
        Record entry = (Record)this.entries.get(key);
        String result = entry != null ? entry.value : null;
        if (LOG.isTraceEnabled()) {
            LOG.trace(strings[4] + key + strings[3] + result);
        }

        return result;
    }

    public String getOrDefault(String key, String defaultValue) {
        Record entry = (Record)this.entries.get(key);
        // A record holding null yields null rather than the default, and nothing is stored.
        String ret = entry != null ? entry.value : defaultValue;
        return ret;
    }

    public boolean update(String key, String value) {
        if (LOG.isTraceEnabled()) {
            LOG.trace(strings[7] + key + strings[9] + value);
        }

        Record entry = (Record)this.entries.get(key);
        boolean take = true;
        // A missing key gets a placeholder record with a null value at level FIRST, then the call
        // recurses so the branch below consults listeners and stores the value.
        if (entry == null) {
            Label level = Label.FIRST;
            if (LOG.isTraceEnabled()) {
                LOG.trace(strings[5] + key + strings[6] + value);
            }

            entry = (Record)this.entries.get(key);
            if (entry == null) {
                entry = new Record(null, level);
                this.entries.put(key, entry);
            }

            take = this.update(key, value);
            // A refused update removes the record when its value is still null, and only while the
            // key still maps to that same record.
            if (!take && entry.value == null) {
                this.entries.remove(key, entry);
            }
            return take;
        } else {
            // THIRD records are read-only here, and listeners are not consulted.
            if (entry.level == Label.THIRD) {
                return false;
            } else {
                boolean change;
                // Reading Hub.primary makes sure Hub is initialized.
                ListenerRegistry primary = Hub.primary;
                List list = (List)this.listeners.get(key);
                if (list == null) {
                    entry.value = value;
                } else {
                    Stack notify = new Stack();
                    synchronized(list) {
                        // The first listener returning false stops the loop, so later listeners
                        // are never asked; each listener that accepted is pushed for rollback.
                        for (Object item : list) {
                            Checker listener = (Checker)item;
                            if (LOG.isTraceEnabled()) {
                                LOG.trace(strings[13] + listener);
                            }

                            change = listener.check(key, value);
                            if (LOG.isTraceEnabled()) {
                                LOG.trace(strings[15] + listener + strings[12] + change);
                            }

                            if (!change) {
                                take = false;
                                break;
                            }

                            notify.push(listener);
                        }
                    }

                    // Rollback re-checks the accepted listeners with the old value, newest first:
                    // if A and B accept and C refuses, B and then A see the old value, and any
                    // refusal at this stage triggers the warning.
                    if (!take) {
                        boolean stuck = false;

                        while(!notify.isEmpty()) {
                            Checker notified = (Checker)notify.pop();
                            change = !notified.check(key, entry.value);
                            stuck |= change;
                        }

                        if (stuck) {
                            LOG.warn(strings[14]);
                        }
                    }
                }

                // A veto leaves the old value in place.
                if (take) {
                    entry.value = value;
                    if (LOG.isTraceEnabled()) {
                        LOG.trace(key + strings[8] + value);
                    }
                }

                return take;
            }
        }
    }

    static {
        // Uses the same XOR scheme as Label with other keys; for example, position 9 uses 9 % 5 =
        // 4, which selects key 85. LOG is created after the table.
        String[] encoded = {
                "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", ""
        };
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            for (int position = 0; position < chars.length; position++) {
                int key;
                switch (position % 5) {
                    case 0:
                        key = 39;
                        break;
                    case 1:
                        key = 30;
                        break;
                    case 2:
                        key = 11;
                        break;
                    case 3:
                        key = 37;
                        break;
                    default:
                        key = 85;
                        break;
                }
                chars[position] = (char) (chars[position] ^ key);
            }
            decoded[index] = StringBuilderHelper.fromChars(chars);
        }
        strings = decoded;
        LOG = Logger.getLogger(ListenerRegistry.class);
    }
}
