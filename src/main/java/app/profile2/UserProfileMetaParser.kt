/*
 * Turns each schema metaInfo value into a SchemaField by a JSON round trip, ignoring the keys. A
 * value that fails becomes a default SchemaField, so the list size always equals metaInfo's size.
 */
package app.profile2

import app.analytics.AutoTagLogger
import app.userprofile.model.SchemaField
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchema
import com.google.gson.Gson

object UserProfileMetaParser {
    fun parseFields(schema: UserProfileSchema, gson: Gson): List<SchemaField> {
        val fields = schema.metaInfo.map { (_, v) ->
            try {
                gson.fromJson(gson.toJson(v), SchemaField::class.java)
            } catch (e: Exception) {
                AutoTagLogger.debug { "Error parsing field: ${e.message} | $v" }
                SchemaField()
            }
        }
        AutoTagLogger.info { "getFields: ${fields.joinToString()}" }
        return fields
    }
}
