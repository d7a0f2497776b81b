/*
 * Koin definition that takes the DownloadTask from AppComponentHolder by class, rather than
 * building it or resolving it from the scope.
 */
package app.di2

import app.channel.DownloadTask
import app.di.AppComponentHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AudioFactoryDefinition : Function2<Scope, ParametersHolder, DownloadTask> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): DownloadTask = AppComponentHolder.getModule(DownloadTask::class.java)
}
