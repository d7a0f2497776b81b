/*
 * Holds either a Success carrying data or a Failure carrying a ResultError subtype; getData yields
 * null for a Failure and is seen from Java as dataOrNull.
 */
package app.result

sealed class Result2<DATA, ERROR : ResultError> {
    @JvmName("dataOrNull")
    fun getData(): DATA? = (this as? Success)?.data

    data class Success<DATA, ERROR : ResultError>(
        val data: DATA,
    ) : Result2<DATA, ERROR>()

    data class Failure<DATA, ERROR : ResultError>(
        val error: ERROR,
    ) : Result2<DATA, ERROR>()
}
