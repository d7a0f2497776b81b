/*
 * Published by showLoading(); a new, field-less instance is created per call.
 */
package app.melvelia

class LoadingState : CallState()
