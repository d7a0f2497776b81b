/*
 * Assembles a WelsaFenRepository from the Koin scope each time the definition runs. The user
 * manager and connection API are resolved once up front. The config and settings stores are
 * resolved at construction through bound references, but the server id and chat flag are read on
 * each call. The location source and file transfer repository are looked up inside lambdas, so
 * they are resolved on every use.
 */
package app.di2

import app.config.flags.ConfigStore
import cyvovio.WelsaFenRepository
import app.location.IndoorLocationSource
import app.provider.UserManager
import clients.TtsControl
import connection.ConnectionApi
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.norvivex.flex.SettingsStore
import connection.ConnectionInfo
import filetransfer.FileTransferRepository
import java.io.File
import java.security.MessageDigest
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import app.connection.gateway.ConnectionGatewayDelegate
import io.reactivex.Observable

/**
 * Builds WelsaFenRepository, mostly from lambdas and method references so values are read when
 * used rather than fixed at construction.
 */
object ConversationListDefinition :
    Function2<Scope, ParametersHolder, WelsaFenRepository> by({ scope, _ ->
        val userManager = scope.get<UserManager>()
        /**
         * This one ConnectionApi instance backs the gateway provider, the not-synchronised check
         * and isConnected. isConnected maps each state to whether it is Synchronised, drops
         * consecutive repeats and keeps only true, so the states other, Synchronised,
         * Synchronised, other, Synchronised emit true twice. The uploader reads the whole file
         * into memory and hashes it with SHA-1 as lowercase two-digit hex per byte. It sends the
         * file as the multipart field "file" with its name and media type, and that type is null
         * if unparsable. It then maps the reply to its file id.
         */
        val connectionApi = scope.get<ConnectionApi>()
        /**
         * The gateway comes from the connection's guard tour controller; values are read when
         * used. A task report file is uploaded through the file transfer API, which answers
         * with the file id.
         */
        WelsaFenRepository(
            managerProvider = SwitchMapProvider(connectionApi) as () -> Observable<ConnectionGatewayDelegate>,
            userIdProvider = { userManager.currentUser.userId },
            companyIdProvider = scope.get<ConfigStore>()::getServerId,
            locationProvider = { scope.get<IndoorLocationSource>().gpsLocation },
            context = scope.androidContext(),
            messageSink = SpeakWelsaFenScanReference(scope.get<TtsControl>()),
            nfcEnabledProvider = scope.get<SettingsStore>()::isPostNfcChat,
            nfcMessageSink = TextSubmitHandler(scope),
            isNotSynchronised = NotSynchronisedCheck(connectionApi),
            isConnected =
                connectionApi
                    .getConnectionStateObservable()
                    .map { it.state == ConnectionInfo.ConnectionState.Synchronised }
                    .distinctUntilChanged()
                    .filter { it },
            fileUploader = { fileInfo ->
                val data = File(fileInfo.path).readBytes()
                val sha1 = MessageDigest.getInstance("SHA-1").digest(data).joinToString("") { "%02x".format(it) }
                val part = MultipartBody.Part.createFormData("file", fileInfo.fileName, data.toRequestBody(fileInfo.mimeType.toMediaTypeOrNull()))
                scope.get<FileTransferRepository>().upload(part, sha1).map { it.fileInfo.id }
            },
            schedulers = scope.get(),
        )
    })
