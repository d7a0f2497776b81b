package app.di2

import app.fstree.FsTreeStateUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds FsTreeStateUseCase from four scope-resolved dependencies, including two mappers that are
 * told apart only by their types.
 */
object MessageFactoryDefinition : Function2<Scope, ParametersHolder, FsTreeStateUseCase> {
  override fun invoke(p1: Scope, p2: ParametersHolder): FsTreeStateUseCase = FsTreeStateUseCase(
    connectChannel = p1.get(),
    callSubject = p1.get(),
    treeData = p1.get(),
    schedulers = p1.get()
  )
}
