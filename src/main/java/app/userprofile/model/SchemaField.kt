/*
 * Gson-mapped description of a profile field; every property defaults to null when its JSON key is
 * missing.
 */
package app.userprofile.model

import com.google.gson.annotations.SerializedName

data class SchemaField(
    @SerializedName("name") var name: String? = null,
    @SerializedName("show") var show: Boolean? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("map") var map: Map<String, List<Map<String, String>>>? = null
)
