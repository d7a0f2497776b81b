/*
 * A one-method callback whose run takes no arguments and returns nothing.
 */
package app.bringtofront

interface DismissCallback {
    fun run()
}
