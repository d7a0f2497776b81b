/*
 * Koin definition building FsTreeStateUseCase from four dependencies: the channel, the call
 * subject, the tree data and the schedulers, each resolved from the scope by its declared type.
 */
package app.di2

import app.fstree.FsTreeStateUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MessageFactoryDefinition : Function2<Scope, ParametersHolder, FsTreeStateUseCase> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): FsTreeStateUseCase = FsTreeStateUseCase(
    connectChannel = scope.get(),
    callSubject = scope.get(),
    treeData = scope.get(),
    schedulers = scope.get()
  )
}
