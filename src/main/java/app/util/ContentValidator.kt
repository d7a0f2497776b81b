package app.util

object ContentValidator {
    val mapper by lazy { m1.i_2() }

    fun isValidJson(jsonString: String): Boolean {
        return try {
            mapper.e(jsonString, Any::class.java)
            true
        } catch (e: Exception) {
            false
        }
    }
}
