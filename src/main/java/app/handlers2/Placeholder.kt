/*
 * Declares an empty class that has no members, fields or behaviour.
 */
package app.handlers2

class Placeholder
