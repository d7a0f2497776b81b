/*
 * Implements ErrorLookup with an empty body and adds nothing.
 */
package app.errors

class NullErrorLookup: ErrorLookup {
}
