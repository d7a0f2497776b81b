package app.call2

/**
 * The call modes of CallManager2, under the name the PtvM call handlers import.
 */
typealias CallMode = app.call6.CallManager2.CallMode
