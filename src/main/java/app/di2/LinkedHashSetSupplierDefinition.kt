/*
 * Koin definition that ignores scope and parameters and returns a new LinkedHashSetSupplier from
 * its no-argument constructor each time.
 */
package app.di2

import app.errors.LinkedHashSetSupplier
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LinkedHashSetSupplierDefinition : Function2<Scope, ParametersHolder, LinkedHashSetSupplier> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LinkedHashSetSupplier =
        LinkedHashSetSupplier()
}
