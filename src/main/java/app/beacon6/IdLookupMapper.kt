package app.beacon6

import io.reactivex.rxjava3.functions.Function

/**
 * Binds the id and count now and takes the token later; o must be a String.
 */
class IdLookupMapper(
    val owner: BeaconRepository,
    val id: String,
    val count: Int,
) : Function<Any?, Any?> {
    // Null when the owner has no API.
    override fun apply(o: Any?): Any? = owner.api?.lookupBeacons(o as String, id,count)
}
