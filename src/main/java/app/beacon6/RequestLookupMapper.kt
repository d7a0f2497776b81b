package app.beacon6

import app.beacon8.FixedBeaconDto
import app.beacon8.FixedBeaconRequest
import app.pelletia.WelsaFenRepository
import app.taskmanager.TaskManagerRepositoryImpl
import com.norvivex.connectiongateway.retrofit.pelletia.dto.ListeningPointDataDto
import io.reactivex.rxjava3.functions.Function

/**
 * Maps a token to a request on the owner's API; [kind] picks which owner and call.
 * Yields null when the owner has no API.
 */
class RequestLookupMapper(
    val owner: Any,
    val arg: Any,
    val kind: Int,
) : Function<Any?, Any?> {
    /**
     * The branch comes from kind, which is set once at construction; o must be a String in every
     * branch, or the cast throws.
     */
    override fun apply(o: Any?): Any? = when (kind) {
        0 -> {
            // Throws ClassCastException if owner or arg does not match the types expected for kind
            // 0.
            val r = owner as BeaconRepository
            val dto = arg as FixedBeaconDto
            var wrapped: FixedBeaconRequest =dto.let { FixedBeaconRequest(it) }
            (o as String).let { r.api?.saveFixedBeacon(it, wrapped) }
        }
        1 -> {
            val r = owner as WelsaFenRepository
            val dto = arg as ListeningPointDataDto
            (o as String).let { r.service?.postPointQrScan(it, dto) }
        }
        else -> {
           // Every kind other than 0 and 1 lands here, so an unknown kind is treated as a task
           // manager lookup.
           val r = owner as TaskManagerRepositoryImpl
            val f = arg as Map<String, Any?>
           (o as String).let { r.api?.getProjects(it,f) }
        }
    }
}
