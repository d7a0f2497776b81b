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
    messageDataSource = p1.get(),
    userDao = p1.get(),
    mapper = p1.get(),
    mapper2 = p1.get()
  )
}
