/*
 * Looks up BluetoothInteractor in Koin on every call, from the component's own scope when it is a
 * KoinScopeComponent and otherwise from its Koin root scope, with no qualifier or parameters.
 */
package app.di

import com.norvivex.flex.service.bluetooth.BluetoothInteractor
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

@OptIn(KoinInternalApi::class)
class KoinBluetoothInteractorProvider(private val scope: KoinComponent) : Function0<BluetoothInteractor> {
    override operator fun invoke(): BluetoothInteractor {
        return (if(scope is KoinScopeComponent) scope.scope else scope.getKoin().scopeRegistry.rootScope).get(BluetoothInteractor::class, null, null)
    }
}
