package com.norvivex.connectiongateway.retrofit.uaj.dto

import com.google.gson.annotations.SerializedName

/** Тело запроса на создание (сохранение) записи в журнале действий пользователя. */
data class UserActionJournalRequest(

    /** Сохраняемая запись. */
    @field:SerializedName("user_journal")
    var item: UserActionJournalItem
) {
    /**
     * The whole item is printed by delegating to the item's own toString, including its data
     * payload.
     */
    override fun toString(): String = "UserActionJournalRequest(item=$item)"
}
