/*
 * Published by showConnecting(); holds no data, so observers match on its type.
 */
package app.melvelia

class ConnectingState : CallState()
