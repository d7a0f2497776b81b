/*
 * Gson model of a WelsaFen record whose line and points arrive as JSON text inside string fields.
 * Deserializer first parses the outer object with its own Gson instance. It then parses lineSource
 * into geoLine and pointSource into geoPoints, so those fields are filled only when this
 * deserializer is registered. Equality and hashing use id alone, and Comparator orders records by
 * descending id.
 */
package com.norvivex.connectiongateway.retrofit.pelletia.dto

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.Date

data class WelsaFenDto(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("CreatedAt")
    var createdAt: Date? = null,
    @SerializedName("UpdatedAt")
    var updatedAt: Date? = null,
    @SerializedName("user_id")
    var userId: Int? = null,
    @SerializedName("server_id")
    var serverId: Int = 0,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("mode")
    var mode: GuardMode? = null,
    @SerializedName("accuracy")
    var accuracy: Int = 0,
    @SerializedName("line")
    var lineSource: String? = null,
    @SerializedName("points")
    var pointSource: String? = null,
    @SerializedName("started")
    var started: Boolean = false,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("type")
    var type: String? = null,

    // Native objects:
    var geoLine: LineDto?,
    var geoPoints: List<PointDto>?,
) {
    /**
     * Two records with the same id are equal even when every other field differs, which keeps this
     * consistent with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        return other != null &&
                other is WelsaFenDto &&
                other.id == this.id
    }

    override fun hashCode(): Int {
        return id
    }

    override fun toString(): String {
        return "WelsaFen(id=$id, createdAt=$createdAt, updatedAt=$updatedAt, userId=$userId, " +
                "serverId=$serverId, name=$name, description=$description, mode=$mode, " +
                "accuracy=$accuracy, started=$started, geoLine=$geoLine, geoPoints=$geoPoints)"
    }

    /**
     * Sorts by descending id and treats a null record as id 0. For example, with ids 3 and 7 the
     * result is 7 - 3 = 4, so 7 comes first.
     */
    class Comparator : java.util.Comparator<WelsaFenDto?> {
        override fun compare(o1: WelsaFenDto?, o2: WelsaFenDto?): Int
            = (o2?.id ?: 0) - (o1?.id ?: 0)
    }

    class Deserializer : JsonDeserializer<WelsaFenDto> {

        /**
         * Uses a private Gson instead of the context, so parsing WelsaFenDto here does not
         * re-enter this deserializer. Dates are parsed with the pattern below.
         */
        private val gson: Gson =
            GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
                .create()

        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): WelsaFenDto {
            val gt = gson.fromJson(json, WelsaFenDto::class.java)

            // Gson returns null for null text, so a missing line leaves geoLine null.
            gt.geoLine = gson.fromJson(gt.lineSource, LineDto::class.java)

            val listType = object : TypeToken<ArrayList<PointDto>>() {}.type
            gt.geoPoints = gson.fromJson<List<PointDto>>(gt.pointSource, listType)

            return gt
        }
    }
}
