package app.profile2

import app.analytics.AutoTagLogger
import app.userprofile.model.SchemaField
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchema

object UserProfileMetaParser {
    /**
     * Fields that fail to parse become empty SchemaField entries, so the count matches metaInfo.
     */
    fun parseFields(schema: UserProfileSchema, gson: m1.i_2): List<SchemaField> {
        val fields = schema.metaInfo.map { (_, v) ->
            try {
                gson.e(gson.l(v), SchemaField::class.java)
            } catch (e: Exception) {
                AutoTagLogger.debug { "Error parsing field: ${e.message} | $v" }
                SchemaField()
            }
        }
        AutoTagLogger.info { "getFields: ${fields.joinToString()}" }
        return fields
    }
}
