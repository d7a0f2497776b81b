/*
 * Creates a new DefaultRegistry on each call, so no two calls return the same instance.
 */
package app.diagnostics

import mivenix.DefaultRegistry

class NewInstanceProvider : Function0<Any> {
	
	override fun invoke(): Any {
		
		return DefaultRegistry()
		
	}
	
}
