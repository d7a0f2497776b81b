/*
 * Declares a class with no members, state or behavior.
 */
package app.handlers2

class EmptyHolder
