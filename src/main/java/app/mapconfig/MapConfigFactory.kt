package app.mapconfig

import app.network.RequestFactory
import m1.i_2
import m1.j_2

/**
 * Builds the request object through j_2.
 */
class MapConfigFactory : RequestFactory {
    override fun create(): i_2 = j_2().a()
}
