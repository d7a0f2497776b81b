package app.di

import app.audio2.AudioController
import app.connection.GatewayConnectorImpl
import app.ptt4.PttManagerImpl
import app.transfer.FileTransferService2
import com.norvivex.flex.service.NorvivexService
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

// Adapter implementing both gq interfaces with one function; some kinds first read a static
// of another class so that class is initialized before the handler runs
internal class PredicateConsumerAdapter(
    private val handler: (Any?) -> Any?,
    private val kind: Int
) : Consumer<Any?>, Predicate<Any?> {

    /**
     * The handler must return a Boolean here; any other result fails the cast.
     */
    override fun test(o: Any?): Boolean {
        return handler(o) as Boolean
    }

    override fun accept(o: Any?) {
        // Each kind first touches a static of another class, forcing that class to initialize
        // before the handler runs; kinds 1 and 2 touch nothing.
        when (kind) {
            0 -> { val _companion = NorvivexService.Companion; handler(o) }
            1 -> { handler(o) }
            2 -> { handler(o) }
            3 -> { val _t = AudioController.TAG; handler(o) }
            4 -> { val _u = GatewayConnectorImpl.urlPattern; handler(o) }
            5 -> { val _s = PttManagerImpl.STATE_IDLE; handler(o) }
            else -> { val _e = FileTransferService2.EMPTY_FILE; handler(o) }
        }
    }
}
