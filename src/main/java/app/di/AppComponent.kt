package app.di

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * The application's component, kept by FlexApplication: hands out the dependencies Koin holds.
 */
object AppComponent : KoinComponent {
    inline fun <reified T : Any> getDependency(): T = get()
}
