package com.samsung.android.knox.custom

/**
 * Stand-in for Samsung Knox's CustomDeviceManager (the Knox SDK cannot be had here). Its calls need
 * an activated Knox licence, and licence activation always refuses here, so every call to the
 * system manager is refused with a SecurityException, as Knox does without a licence.
 */
class CustomDeviceManager private constructor() {

    val systemManager: SystemManager = SystemManager()

    /** The part of Knox's system manager the app calls. */
    class SystemManager {
        /** Would route a hard key ([keyCode]) to broadcast intents; refused without a licence. */
        fun setHardKeyIntentState(keyReportType: Int, keyCode: Int, intentState: Int, enabled: Int): Int =
            throw SecurityException("Knox licence not activated")
    }

    companion object {
        @JvmStatic
        fun getInstance(): CustomDeviceManager = CustomDeviceManager()
    }
}
