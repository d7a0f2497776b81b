package app.network

/** The error event with a server text ([network.TextError]), under the package the bind-view log imports it from. */
typealias TextError = network.TextError

/** The error event of a failed HTTP response ([network.HttpError]), under the package the bind-view log imports it from. */
typealias HttpError = network.HttpError
