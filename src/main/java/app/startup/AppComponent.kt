/*
 * Holds an application context and an index, and lazily resolves three services the first time
 * each is read: a ComponentRegistry from Koin, and a UserManager and a PhoneControl from
 * AppComponentHolder. Each lazy value is computed at most once and then reused.
 */
package app.startup

import android.content.Context
import app.audio2.PhoneControl
import app.di.AppComponentHolder
import app.provider.UserManager
import com.norvivex.flex.ComponentRegistry
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class AppComponent(val context: Context, val index: Int) : KoinComponent {
    /**
     * AppComponent is final and is not a KoinScopeComponent, so CoreKoinLookup always falls back
     * to the Koin root scope here.
     */
    val dispatcherStateSource: Lazy<ComponentRegistry> = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED, CoreKoinLookup(component = this))
    /**
     * Derived from the index; for example, index 2 gives port 3012.
     */
    val port: Int = index + 3010

    val streamService: Lazy<UserManager> = lazy(StreamServiceLookup)
    val controlService: Lazy<PhoneControl> = lazy(ControlServiceLookup)

    /**
     * Resolves [ComponentRegistry] from the component's own scope, or from the root scope.
     */
    private class CoreKoinLookup(private val component: KoinComponent) : () -> ComponentRegistry {
        override fun invoke(): ComponentRegistry {
            val comp = component
            val scope = if (comp is KoinScopeComponent) comp.scope else {
                comp.getKoin().scopeRegistry.rootScope
            }
            return scope.get(ComponentRegistry::class, null, null)
        }
    }

    private object StreamServiceLookup : () -> UserManager {
        override fun invoke(): UserManager = AppComponentHolder.getModule(UserManager::class.java)
    }

    private object ControlServiceLookup : () -> PhoneControl {
        override fun invoke(): PhoneControl = AppComponentHolder.getModule(PhoneControl::class.java)
    }
}
