/*
 * Returns a fixed message stating that an FDX call ignores pttOn during the call.
 */
package app.diagnostics

internal object FdxPttOnIgnoredMessage : () -> String {
    override fun invoke(): String = "FDX Call ignores pttOn state. The voice is transmitted all time during the call"
}
