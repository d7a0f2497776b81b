/*
 * Token step for posting a position. It takes the token as input and posts the fixed position
 * through the owner's maptool client, or returns null when there is no client.
 */
package app.map

import com.norvivex.connectiongateway.retrofit.map.dto.MaptoolPosition
import io.reactivex.functions.Function

class PostPositionFunction(
    private val owner: MapServiceImpl,
    private val position: MaptoolPosition,
) : Function<Any?, Any?> {
    override fun apply(source: Any?): Any? {
        val token = source as String
        return owner.maptoolApi?.postPosition(token, position)
    }
}
