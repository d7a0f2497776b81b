package app.di2

import app.config.flags.ConfigStore
import cyvovio.WelsaFenRepository
import app.location.IndoorLocationSource
import app.provider.UserManager
import clients.TtsControl
import connection.ConnectionApi
import kotlin.jvm.functions.Function2
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import settings.SettingsStore

/**
 * Builds WelsaFenRepository, mostly from lambdas and method references so values are read when
 * used rather than fixed at construction.
 */
object ConversationListDefinition :
    Function2<Scope, ParametersHolder, Any> by({ scope, _ ->
        val userManager = scope.get<UserManager>()
        /**
         * One ConnectionApi instance is shared by the api switch, the provider lambda and the
         * readiness stream.
         */
        val connectionApi = scope.get<ConnectionApi>()
        /**
         * TextSubmitHandler is resolved lazily on each call, not at construction.
         */
        WelsaFenRepository(
            userManager = { user -> connectionApi.switchMapProvider { it.api(user) } },
            userProvider = userManager::lazyFieldSupplier,
            serverId = scope.get<ConfigStore>()::getServerId,
            welsaFenLocation = scope.get<IndoorLocationSource>()::getLastKnownLocationReference,
            context = scope.androidContext(),
            ttsControl = scope.get<TtsControl>()::speakWelsaFenScanReference,
            settingsStore = scope.get<SettingsStore>()::getDuplicateNfcTagsPropertyReference,
            textSubmitHandler = { scope.get<TextSubmitHandler>() },
            connectionApiProvider = { connectionApi },
            readinessSource =
                connectionApi
                    .observeSynchronizationState()
                    .map(IsSynchronisedCheck::repair)
                    .distinctUntilChanged()
                    .filter(ElementClickedListener::focusNotificationHeader),
            statusLabelPainter = { syncId ->
                scope
                    .get<ConnectionApi>()
                    .fileInfoDownloader()
                    .observeFileInfo(syncId)
                    .lightFail()
            },
            schedulerProvider = scope.get(),
        )
    })
