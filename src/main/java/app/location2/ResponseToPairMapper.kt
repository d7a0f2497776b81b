/*
 * Maps a BaseResponse to a (success, message) pair, passing nullable values through unchanged.
 */
package app.location2

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse

object ResponseToPairMapper : (BaseResponse) -> Pair<Boolean?, String?> {
    override fun invoke(response: BaseResponse): Pair<Boolean?, String?> {
        return Pair(response.success, response.message)
    }
}
