/*
 * Returns true only when the flag is disabled and count is exactly 1, so with enabled=false a
 * count of 1 gives true and a count of 2 gives false.
 */
package app.diagnostics

class ToggleEnabledPredicate( private val enabled: Boolean ) : Function1<Int, Boolean> {
	
	override fun invoke(count: Int): Boolean {
		
		return !enabled && count == 1
		
	}
	
}
