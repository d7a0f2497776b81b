/*
 * Binds data-source and device-service interfaces, all as unqualified factories, so every get
 * returns a new object and consumers select each one by type alone.
 */
package app.di2

import io.AudioCodec
import app.call6.CallManager2
import app.config.flags.ConfigStore
import connection.ConnectionApi
import app.notification.ConnectionService
import app.store.DatabaseSessionSource
import app.dialog.DialogManager
import app.channel.DownloadTask
import app.features.FeatureManager
import app.location.IndoorLocationSource
import org.koin.dsl.module
import app.audio2.PhoneControl
import app.provider.UserManager
import app.ptt4.PttManager
import app.receiver.CellSignalMonitor
import app.transfer.FileTransferService
import clients.TtsControl

/**
 * Data source module.
 */
val DataSourceModule = module {
    // BackendServiceLocatorDefinition.instance is read once, when the module block runs, and the
    // definition it yields then runs on every lookup.
    factory<ConnectionApi>(definition = BackendServiceLocatorDefinition.instance)
    factory<DownloadTask>(definition = AudioFactoryDefinition)
    factory<ConfigStore>(definition = ServiceLocatorFactory)
    factory<FeatureManager>(definition = FeatureManagerFactory)
    factory<DialogManager>(definition = DialogManagerFactory)
    factory<IndoorLocationSource>(definition = DefaultServiceFactory)
    factory<CallManager2>(definition = CallManager2Factory)
    factory<CellSignalMonitor>(definition = CellSignalMonitorFactory)
    factory<DatabaseSessionSource>(definition = DatabaseSessionSourceDefinition)
    factory<FileTransferService>(definition = GatewayProviderDefinition)
    factory<UserManager>(definition = ConfigProviderDefinition)
    factory<TtsControl>(definition = UoProviderDefinition)
    factory<PhoneControl>(definition = PhoneControlFactory)
    factory<AudioCodec>(definition = LocalizationServiceDefinition)
    // ServiceLocatorDefinition.instance works the same way: it is read once at module creation and
    // then called for each ConnectionService request.
    factory<ConnectionService>(definition = ServiceLocatorDefinition.instance)
    factory<PttManager>(definition = PttManagerFactory)
}
