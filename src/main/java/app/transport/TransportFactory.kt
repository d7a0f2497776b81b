package app.transport

import cr.n0_2
import cr.t1_2
import io.sentry.SentryOptions
import io.sentry.hints.l_2
import io.sentry.transport.AsyncHttpTransport
import io.sentry.transport.ITransport
import io.sentry.transport.RateLimiter

class TransportFactory : n0_2, l_2 {
    override fun a(options: SentryOptions, requestDetails: t1_2): ITransport {
        // A fresh RateLimiter per transport, so limits are not shared between transports built by
        // this factory.
        val rateLimiter = RateLimiter(options)
        val gate = options.getTransportGate()

        return AsyncHttpTransport(options, rateLimiter, gate, requestDetails)
    }
}
