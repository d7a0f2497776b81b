package app.route

import app.gateway.Gateway

/**
 * Gateway dispatch — third result selector lambda
 */
object TertiaryResultSelector : (Gateway) -> Any? {
    /**
     * Gives the file store's observed files as the third dispatch result.
     */
    override fun invoke(gateway: Gateway): Any? = gateway.getFileStore().observeFiles()
}
