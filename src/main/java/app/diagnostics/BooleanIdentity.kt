/*
 * Returns its Boolean argument unchanged, for use wherever a Boolean mapping function is expected.
 */
package app.diagnostics

class BooleanIdentity : Function1<Boolean, Boolean> {
	
	override fun invoke( it: Boolean): Boolean {
		
		return it
		
	}
	
}
