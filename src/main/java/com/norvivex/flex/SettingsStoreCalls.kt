package com.norvivex.flex

import android.content.SharedPreferences
import app.di.AppComponentHolder
import mapping.HardwareMapping

/** The app's preferences ([SettingsStore.getPreferences] of the application context). */
internal val SettingsStore.prefs: SharedPreferences
    get() = getPreferences(AppComponentHolder.context)

/** The device's PTT key talks ([SettingsStore.isHwPttEnabled]). */
internal fun SettingsStore.isPttEnabled(): Boolean = isHwPttEnabled()

/**
 * The intents picked on the bring-to-front settings screen (';'-separated, each as
 * [app.util.IntentUtils.serializeIntent] writes it); an accessory's button broadcast listed there is
 * used as that intent instead of as a key.
 */
internal fun SettingsStore.getCustomHardwareIntents(): String = getBringToFrontIntent()

/** Key intents bring the app to the front ([SettingsStore.isBringToFrontByIntent]). */
internal fun SettingsStore.isKeyIntentsEnabled(): Boolean = isBringToFrontByIntent()

/** The actions ("a;b;") that bring the app to the front ([SettingsStore.getBringToFrontIntent]). */
internal fun SettingsStore.getKeyIntents(): String = getBringToFrontIntent()

/** Intents picked on the bring-to-front screen bring the app to the front ([SettingsStore.isBringToFrontByIntent]). */
internal fun SettingsStore.isExternalIntentsEnabled(): Boolean = isBringToFrontByIntent()

/**
 * The intents picked on the bring-to-front screen, as the picker stores them (';'-separated, each as
 * [app.util.IntentUtils.serializeIntent] writes it: action and extras).
 */
internal fun SettingsStore.getExternalIntents(): String = getBringToFrontIntent()

/**
 * Tags are read in the background ([SettingsStore.isScanNfcBackground]), so a tag held at the
 * reader is read again and again: repeats are dropped.
 */
internal fun SettingsStore.isNfcDebounceEnabled(): Boolean = isScanNfcBackground()

/** [SettingsStore.setLastNfcScanTag] under the name ReceiverHelper calls it by. */
internal fun SettingsStore.setLastNfcScan(scan: Pair<Long, String>) = setLastNfcScanTag(scan)

/** What the PTT key's long press raises: the urgent call request ([SettingsStore.urgentCallRequest]). */
internal fun SettingsStore.getLongPressMapping(): HardwareMapping.Action = HardwareMapping.Action.of(urgentCallRequest.value)

/** What the PTT key's short press raises: the normal call request ([SettingsStore.getNormalCallRequest]). */
internal fun SettingsStore.getShortPressMapping(): HardwareMapping.Action = HardwareMapping.Action.of(getNormalCallRequest().value)

/**
 * A call intent also cancels the user's emergency (ReceiverHelper.onCallIntent). No settings screen
 * sets it, so it reads its default, off.
 */
internal fun SettingsStore.isCancelEmergencyOnCall(): Boolean = prefs.getBoolean("cancel_emergency_on_call", false)

/**
 * Heads-up is on (ReceiverHelper.isHeadsUpEnabled, which nothing calls). No settings screen
 * sets it, so it reads its default, off.
 */
internal fun SettingsStore.isHeadsUpEnabled(): Boolean = prefs.getBoolean("heads_up_enabled", false)
