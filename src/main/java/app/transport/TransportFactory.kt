/*
 * Builds Sentry's event transport: an asynchronous HTTP transport that uses a fresh rate limiter
 * on each create call and the transport gate taken from the options. SessionEnd is implemented
 * without adding any members.
 */
package app.transport

import io.sentry.ITransportFactory
import io.sentry.RequestDetails
import io.sentry.SentryOptions
import io.sentry.hints.SessionEnd
import io.sentry.transport.AsyncHttpTransport
import io.sentry.transport.ITransport
import io.sentry.transport.RateLimiter

class TransportFactory : ITransportFactory, SessionEnd {
    override fun create(options: SentryOptions, requestDetails: RequestDetails): ITransport {
        val rateLimiter = RateLimiter(options)
        val gate = options.getTransportGate()

        return AsyncHttpTransport(options, rateLimiter, gate, requestDetails)
    }
}
