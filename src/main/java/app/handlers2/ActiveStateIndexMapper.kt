package app.handlers2

import io.reactivex.Observable
import retrofit2.Response

// Ignores the emitted value and sends the owner's ping (the first step of the ping chain).
class ActiveStateIndexMapper(private val owner: LwpManager) : (Int) -> Observable<Response<Void?>?> {
    /**
     * A new ping is sent on every call.
     */
    override fun invoke(p1: Int): Observable<Response<Void?>?> = owner.ping()!!
}
