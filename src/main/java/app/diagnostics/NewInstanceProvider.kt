package app.diagnostics

import app.registry.DefaultRegistry

/**
 * Returns a fresh DefaultRegistry on every call; nothing is cached.
 */
class NewInstanceProvider : Function0<Any> {
	
	override fun invoke(): Any {
		
		return DefaultRegistry()
		
	}
	
}
