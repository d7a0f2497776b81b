package com.norvivex.flex.features.communication_preset_shortcut.data

import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import com.google.gson.Gson

class CommunicationPresetShortcutMapper(val storage: Gson) {

    companion object {
        /**
         * The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson can read
         * a JSON array back as ArrayList<Int> instead of erasing the element type.
         */
        val intListType: Type = object : TypeToken<ArrayList<Int>>() {}.type
    }
}
