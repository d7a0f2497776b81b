package app.di2

import android.location.Location
import app.location.IndoorLocationSource
import com.norvivex.flex.SettingsStore

/**
 * Names the di2 property references and selectors read: the "use_hw_intents" switch, the
 * "post_nfc_chat" switch (a scanned NFC tag is also posted to the main chat), the last known
 * location.
 */
val SettingsStore.useHWIntents: Boolean
    get() = isHwIntentsEnabled()

var SettingsStore.duplicateNfcTagsInMainChat: Boolean
    get() = isPostNfcChat()
    set(value) = setPostNfcChat(value)

val IndoorLocationSource.lastKnownLocation: Location?
    get() = lastLocation()
