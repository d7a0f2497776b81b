/*
 * Koin definition for MyNorvivexConfigMapper, combining one scope dependency with the Android
 * context.
 */
package app.di2

import com.norvivex.flex.features.my_norvivex.data.config.MyNorvivexConfigMapper
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ConfigMapperDefinition :
    Function2<Scope, ParametersHolder, MyNorvivexConfigMapper> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): MyNorvivexConfigMapper {
        // androidContext() reads the context registered with Koin at startup and fails if none was
        // registered.
        return MyNorvivexConfigMapper(scope.get(), scope.androidContext())
    }
}
