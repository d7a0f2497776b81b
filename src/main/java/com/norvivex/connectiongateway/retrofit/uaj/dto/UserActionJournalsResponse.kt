package com.norvivex.connectiongateway.retrofit.uaj.dto

import com.google.gson.annotations.SerializedName

/**
 * Тело ответа DBMS-сервера на запрос поиска записей в журнале и загрузку элементов журнала.
 *
 * @property items [List] созданных/загруженных записей; может быть **не заполнен**, если по заданным
 * фильтрам поиска ничего не удалось загрузить.
 * @property message Сообщение, полученное от сервера.
 * @property success Успешность выполнения операции на стороне сервера.
 * */
data class UserActionJournalsResponse(

    @field:SerializedName("user_journals")
    var items: List<UserActionJournalItem>? = null,

    @field:SerializedName("message")
    var message: String? = null,

    @field:SerializedName("success")
    var success: Boolean? = null
) {
    /**
     * The list prints as "null" when the key was absent and as "[]" when the search matched
     * nothing, so the two cases stay distinguishable in logs.
     */
    override fun toString(): String = "UserActionJournalsResponse(items=$items, message=$message, success=$success)"
}
