package app.route

import app.gateway.Gateway

/**
 * Gateway dispatch — second result selector lambda
 */
object SecondaryResultSelector : (Gateway) -> Any? {
    /**
     * Reads the file store's loaded files as the second dispatch result.
     */
    override fun invoke(gateway: Gateway): Any? = gateway.getFileStore().loadFiles()
}
