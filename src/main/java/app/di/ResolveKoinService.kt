package app.di

import app.http.HttpAdapter

/**
 * Looks up HttpAdapter in Koin, taking b_2's own scope when available and the global root
 * otherwise.
 */
class ResolveKoinService(val koinOwner: ks.a_2) : Function0<HttpAdapter?> {
    override fun invoke(): HttpAdapter? {
        val koinComponent: ks.a_2 = koinOwner
        return (if (koinComponent is ks.b_2) koinComponent.y() else koinComponent.getKoin().a.d)
            .b(HttpAdapter::class, null, null)
    }
}
