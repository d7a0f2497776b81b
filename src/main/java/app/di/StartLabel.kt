/*
 * Function object that returns the constant label start on every call.
 */
package app.di

private object StartLabel : () -> String {
    override fun invoke(): String {
        return "start"
    }
}
