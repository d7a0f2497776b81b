/*
 * Builds a FloorPlansRepository from four scope services plus a Gson instance made here. The Gson
 * object does not come from the scope, so every invocation gets its own default-configured Gson,
 * and type adapters registered on other Gson instances do not apply to it.
 */
package app.di2

import app.features.FeatureManager
import app.map.features.FloorPlansRepository
import app.transfer.FileTransferService
import app.diff2.SchedulerProvider
import connection.ConnectionApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.google.gson.GsonBuilder

/**
 * Factory for FloorPlansRepository
 *
 * Gets: ConnectionApi, FeatureManager, FileTransferService, SchedulerProvider,
 * and creates one more dependency manually via GsonBuilder().create().
 */
object FloorPlansRepositoryFactory : Function2<Scope, ParametersHolder, FloorPlansRepository> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): FloorPlansRepository {
        val connectionApi = scope.get<ConnectionApi>(
            ConnectionApi::class, null, null)

        val featureManager = scope.get<FeatureManager>(
            app.features.FeatureManager::class, null, null)

        val fileTransferService = scope.get<FileTransferService>(
            FileTransferService::class, null, null)

        val gson = GsonBuilder().create()

        val schedulerProvider = scope.get<SchedulerProvider>(
            SchedulerProvider::class, null, null)

        // The Gson goes fourth, between the file transfer service and the scheduler provider,
        // matching the positional order of the constructor.
        return FloorPlansRepository(connectionApi, featureManager, fileTransferService, gson, schedulerProvider)
    }
}
