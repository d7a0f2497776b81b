package com.norvivex.flex.features.communication_preset_shortcut.data

import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import com.google.gson.Gson
import app.alert.CommunicationPresetType
import com.norvivex.flex.service.managers.store.model.BrideVelShortcut
import com.norvivex.flex.service.managers.store.model.CommunicationPresetShortcut
import shortcut.PresetShortcut

class CommunicationPresetShortcutMapper(val storage: Gson) {

    /** The stored row of a shortcut: the type by its name, the id lists as JSON arrays. */
    fun PresetShortcut.map(): CommunicationPresetShortcut = CommunicationPresetShortcut(
        _id = id,
        position = position,
        useCustomTitle = useCustomTitle,
        customTitle = customTitle,
        type = type.name,
        userIds = storage.toJson(userIds),
        channelIds = storage.toJson(channelIds),
        ownerUserUuid = ownerUserUuid,
    )

    /** The shortcut a stored row holds. */
    fun CommunicationPresetShortcut.map(): PresetShortcut = PresetShortcut(
        id = _id,
        position = position,
        ownerUserUuid = ownerUserUuid,
        useCustomTitle = useCustomTitle,
        customTitle = customTitle,
        type = CommunicationPresetType.valueOf(type),
        userIds = storage.fromJson<ArrayList<Int>>(userIds, intListType) ?: emptyList(),
        channelIds = storage.fromJson<ArrayList<Int>>(channelIds, intListType) ?: emptyList(),
    )

    /**
     * The preset row a shortlisted individual-call shortcut of the old store becomes (store
     * migration 14): an Individual preset with the shortcut's one user at its position.
     */
    fun map(shortcut: BrideVelShortcut): CommunicationPresetShortcut = CommunicationPresetShortcut(
        position = shortcut.position,
        type = CommunicationPresetType.Individual.name,
        userIds = storage.toJson(listOf(shortcut.userId)),
        channelIds = storage.toJson(emptyList<Int>()),
    )

    companion object {
        /**
         * The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson can read
         * a JSON array back as ArrayList<Int> instead of erasing the element type.
         */
        val intListType: Type = object : TypeToken<ArrayList<Int>>() {}.type
    }
}
