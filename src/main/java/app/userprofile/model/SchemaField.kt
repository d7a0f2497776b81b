package app.userprofile.model

import n1.b_2

/**
 * Every field is optional, so all are null when missing from the source data.
 */
data class SchemaField(
    @b_2("name") var name: String? = null,
    @b_2("show") var show: Boolean? = null,
    @b_2("type") var type: String? = null,
    @b_2("map") var map: Map<String, List<Map<String, String>>>? = null
)
