/*
 * Turns a ResultError into a display string for the user.
 */
package app.errors

import app.result.ResultError

interface ErrorMessageResolver {

    fun resolve(error: ResultError): String
}
