package com.norvivex.connectiongateway.retrofit.uaj.dto

import com.google.gson.annotations.SerializedName

/**
 * Тело ответа на создание (сохранение) записи в журнале действий пользователя.
 *
 * @property item Полученная (сохранённая) запись.
 * @property message Сообщение, полученное от сервера.
 * @property success Успешность выполнения операции на стороне сервера.
 * */
data class UserActionJournalResponse(

    @field:SerializedName("user_journal")
    var item: UserActionJournalItem? = null,

    @field:SerializedName("message")
    var message: String? = null,

    @field:SerializedName("success")
    var success: Boolean? = null
) {
    /**
     * Item, message and success are all nullable, so a reply lacking any key prints that part as
     * "null" rather than failing; success being null is distinct from false.
     */
    override fun toString(): String = "UserActionJournalResponse(item=$item, message=$message, success=$success)"
}
