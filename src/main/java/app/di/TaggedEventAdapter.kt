/*
 * Wraps one untyped handler as both an RxJava Predicate and Consumer, so the same function can
 * filter or consume a stream. accept calls the handler for every kind and discards its result.
 */
package app.di

import app.audio2.AudioController
import com.norvivex.flex.service.NorvivexService
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

internal class TaggedEventAdapter(
    private val handler: (Any?) -> Any?,
    private val kind: Int
) : Predicate<Any?>, Consumer<Any?> {

    /**
     * Touches NorvivexService.Companion first so it is initialized; the handler's result must be a
     * Boolean.
     */
    override fun test(o: Any?): Boolean {
        val _companion = NorvivexService.Companion
        return handler(o) as Boolean
    }

    override fun accept(o: Any?) {
        // Kinds 1, 2 and 4 and any other value behave alike; only kind 3 does anything more.
        when (kind) {
            1 -> { handler(o) }
            2 -> { handler(o) }
            // Kind 3 reads AudioController.TAG before calling the handler, much as test touches
            // NorvivexService.Companion.
            3 -> { val _tag = AudioController.TAG; handler(o) }
            4 -> { handler(o) }
            else -> { handler(o) }
        }
    }
}
