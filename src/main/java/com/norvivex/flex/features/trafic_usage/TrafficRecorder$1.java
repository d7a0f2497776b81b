/*
 * Captures the generic type HashMap<Integer, Long> at runtime so Gson can deserialize JSON into
 * that map type.
 */
package com.norvivex.flex.features.trafic_usage;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class TrafficRecorder$1 extends TypeToken<HashMap<Integer, Long>> {
    public TrafficRecorder$1() {
    }
}
