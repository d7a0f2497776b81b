/*
 * Turns a location creation response into a Completable result.
 */
package app.indoor2

import com.norvivex.connectiongateway.retrofit.indoor.dto.InLocationResponse
import io.reactivex.Completable

object LocationResponseMapper : (InLocationResponse) -> Completable {

    override fun invoke(response: InLocationResponse): Completable {
        // Needs both a true success flag and a present location; anything else errors with the
        // server message.
        return if (response.success == true && response.location != null) {
            Completable.complete()
        } else
            Completable.error(Exception(response.message))
    }
}
