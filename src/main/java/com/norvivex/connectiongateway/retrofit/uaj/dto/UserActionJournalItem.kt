package com.norvivex.connectiongateway.retrofit.uaj.dto

import java.util.Date
import com.google.gson.annotations.SerializedName

/**
 * Событие в журнале по действиям пользователя.
 *
 * @property id номер в журнале пользователя.
 * @property serverId реальный номер в серверном журнале.
 * @property type тип события в журнале пользователя.
 * @property fromUser идентификатор пользователя, от которого пошло событие.
 * @property toUser идентификатор пользователя, на которого пошло событие.
 * @property createdAt дата и время создания события.
 * @property readAt дата и время прочтения события.
 * @property data данные события.
 * */
data class UserActionJournalItem(
    @field:SerializedName("id")
    val id: Int? = null,

    @field:SerializedName("server_id")
    val serverId: Int? = null,

    @field:SerializedName("type")
    val type: String? = null,

    @field:SerializedName("from_user")
    val fromUser: Int? = null,

    @field:SerializedName("to_user")
    val toUser: Int? = null,

    @field:SerializedName("created_at")
    val createdAt: Date? = null,

    @field:SerializedName("read_at")
    val readAt: Date? = null,

    @field:SerializedName("data")
    val data: String? = null,

    @field:SerializedName("temporary")
    val temporary: Boolean = true
) {

    /**
     * Every property is printed, including data, so the whole event payload appears wherever an
     * item is logged. The temporary flag defaults to true, so an item built without it, or
     * deserialized without that key where defaults apply, reads as temporary.
     */
    override fun toString(): String =
        "UserActionJournalItem(id=$id, serverId=$serverId, type=$type, fromUser=$fromUser, toUser=$toUser, " +
            "createdAt=$createdAt, readAt=$readAt, data=$data, temporary=$temporary)"
}
