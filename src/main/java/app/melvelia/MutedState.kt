/*
 * Published by showMuted(); holds no data, so observers distinguish it by type.
 */
package app.melvelia

class MutedState : CallState()
