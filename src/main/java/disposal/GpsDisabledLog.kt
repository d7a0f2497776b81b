/*
 * Supplies the fixed log message written when beacon scanning times out.
 */
package disposal

object GpsDisabledLog : () -> Any? {
    override fun invoke() = "=getOwnPositions GPS provider is not enabled"
}
