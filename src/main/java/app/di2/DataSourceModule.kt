package app.di2

import audio.AudioCodec
import calls.CallManager
import app.config.flags.ConfigStore
import connection.ConnectionApi
import connectivity.ConnectionService
import app.store.DatabaseSessionSource
import app.dialog.DialogManager
import app.channel.DownloadTask
import app.features.FeatureManager
import app.location.IndoorLocationSource
import org.koin.dsl.module
import app.audio2.PhoneControl
import app.provider.UserManager
import ptt.PttCallManager
import app.receiver.CellSignalMonitor
import app.transfer.FileTransferService
import clients.TtsControl

/**
 * Data source module.
 */
val DataSourceModule = module {
    // Everything in this module is a factory, so every injection creates a new object. A source
    // that must hold a connection, session or download shared across the app needs a single
    // instead.
    factory { ConnectionApi(get()) }
    factory { DownloadTask(get()) }
    factory { ConfigStore(get()) }
    factory { FeatureManager(get()) }
    factory { DialogManager(get()) }
    factory { IndoorLocationSource(get()) }
    factory { CallManager(get()) }
    factory { CellSignalMonitor(get()) }
    factory { DatabaseSessionSource(get()) }
    factory { FileTransferService(get()) }
    factory { UserManager(get()) }
    factory { TtsControl(get()) }
    factory { PhoneControl(get()) }
    factory { AudioCodec(get()) }
    factory { ConnectionService(get()) }
    // Any other module that defines these types without a qualifier must not load alongside this
    // one, or the two definitions will clash.
    factory { PttCallManager(get()) }
}
