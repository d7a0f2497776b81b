package app.diagnostics

import app.context.FeatureController
import ks.a_2
import ks.b_2

class ServiceResolver( private val koinComponent: a_2 , private val parameters: Function0<Any?> ) : Function0<FeatureController> {
	
	/**
	 * Resolves FeatureController with no qualifier, passing parameters through for construction.
	 */
	override fun invoke(): FeatureController {
		
		// Uses the component's own scope when it has one, otherwise the root scope
		return ( if( koinComponent is b_2) koinComponent.y() else koinComponent.getKoin().a.d ).b( FeatureController::class, null, parameters )
		
	}
	
}
