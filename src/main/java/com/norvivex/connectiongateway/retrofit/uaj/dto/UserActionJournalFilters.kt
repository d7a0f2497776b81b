package com.norvivex.connectiongateway.retrofit.uaj.dto

import com.google.gson.annotations.SerializedName

/**
 * Класс, предоставляющий набор фильтров для поиска журнала действий пользователя.
 * */
sealed class UserActionJournalFilters {

    /**
     * Each filter's field property defaults to one of these names, so the serialized filter names
     * its own column without the caller setting it; changing a value here changes the column the
     * server filters on.
     */
    companion object {
        /** Поле, в котором хранятся дата и время генерации записи журнала в DBMS-сервере. */
        const val CREATED_AT = "created_at"

        /** Поле идентификатора, обозначающего пользователя, который осуществил действие. */
        const val FROM_USER = "from_user"

        /** Поле идентификатора, обозначающего пользователя, над которым совершено действие. */
        const val TO_USER = "to_user"

        /** Поле идентификатора, обозначающего тип сохраняемого действия. */
        const val TYPE = "type"
    }

    /** Данные фильтра по полю `created_at`, обозначающего дату и время. */
    data class FromDate(

        /**
         * Поле, в котором хранится указанная дата и время
         * генерации записи журнала действий в DBMS-сервере.
         * */
        @field:SerializedName("field")
        var field: String? = CREATED_AT,

        /**
         * Параметр фильтрации результатов по дате, предусматривающий отбор записей со значением поля
         * `created_at` ***«больше или равным»*** указанному значению.
         * */
        @field:SerializedName("gte")
        var greater_or_equals: String? = null
    ) : UserActionJournalFilters() {

        /**
         * The override keeps the text identical to the generated data class form, listing both
         * properties in declaration order; a null bound prints as "null".
         */
        override fun toString(): String =
            "FromDate(field=$field, greater_or_equals=$greater_or_equals)"
    }

    /** Данные фильтра по полю `from_user`, обозначающего пользователя, от которого пошло событие. */
    data class FromUser(

        /** Поле, в котором хранится идентификатор **отправителя** события. */
        @field:SerializedName("field")
        var field: String? = FROM_USER,

        /**
         * Параметр фильтрации результатов, предусматривающий отбор записей со значением поля
         * `from_user`, соответствующем **одному** из указанных в параметре значению из списка.
         * */
        @field:SerializedName("in")
        var in_value: List<String>? = null,

        /**
         * Параметр фильтрации результатов, предусматривающий отбор записей со значением поля
         * `from_user`, **не** соответствующем ни одного из указанных в параметре значению из списка.
         * */
        @field:SerializedName("nin")
        var not_in_value: List<String>? = null
    ) : UserActionJournalFilters() {

        /**
         * Both lists are printed even when null, so a log shows whether an inclusion or exclusion
         * list was sent at all, not only its contents.
         */
        override fun toString(): String = "FromUser(field=$field, in_value=$in_value, not_in_value=$not_in_value)"
    }

    /** Данные фильтра по полю `to_user`, обозначающего пользователя, на которого пошло событие. */
    data class ToUser(

        /** Поле, в котором хранится идентификатор **получателя** события. */
        @field:SerializedName("field")
        var field: String? = TO_USER,

        /**
         * Параметр фильтрации результатов, предусматривающий отбор записей со значением поля
         * `to_user`, соответствующем **одному** из указанных в параметре значению из списка.
         * */
        @field:SerializedName("in")
        var in_value: List<String>? = null
    ) : UserActionJournalFilters() {

        /**
         * Only the field name and inclusion list exist here; there is no exclusion property,
         * unlike FromUser.
         */
        override fun toString(): String = "ToUser(field=$field, in_value=$in_value)"
    }

    /** Данные фильтра по полю `type`, обозначающего тип события. */
    data class Type(

        /** Поле, в котором хранится тип сохраняемого действия. */
        @field:SerializedName("field")
        var field: String? = TYPE,

        /**
         * Параметр фильтрации результатов, предусматривающий отбор записей со значением поля `type`,
         * соответствующем **одному** из указанных в параметре значению из списка.
         * */
        @field:SerializedName("in")
        var in_value: List<String>? = null
    ) : UserActionJournalFilters() {

        /**
         * The text matches the data class form, so equal filters print identically and can be
         * compared in logs.
         */
        override fun toString(): String = "Type(field=$field, in_value=$in_value)"
    }
}
