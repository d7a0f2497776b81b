package app.diagnostics

import app.context.FeatureController
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder

class ServiceResolver( private val koinComponent: KoinComponent , private val parameters: Function0<ParametersHolder> ) : Function0<FeatureController<*>> {
	
	/**
	 * Resolves FeatureController with no qualifier, passing parameters through for construction.
	 */
	override fun invoke(): FeatureController<*> {
		
		// Uses the component's own scope when it has one, otherwise the root scope
		return ( if( koinComponent is KoinScopeComponent) koinComponent.scope else koinComponent.getKoin().scopeRegistry.rootScope ).get( FeatureController::class, null, parameters )
		
	}
	
}
