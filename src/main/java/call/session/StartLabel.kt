/*
 * A singleton function object that always returns the label "start".
 */
package call.session

object StartLabel : () -> String by { "start" }
