/*
 * Factory contract for the three connection collaborators this package hands out.
 */
package app.connection

interface ConnectionComponent {
    fun serviceConnector(): GatewayStateController

    fun connector(): ConnectionActions

    fun gatewayConnector(): GatewayConnector
}
