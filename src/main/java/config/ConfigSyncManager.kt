/*
 * Keeps a user's tile configuration in step between local stores and a file held on the server.
 * sync() records a change time and, when the user's config is server-managed, pushes the local
 * tiles up, cancelling any earlier push first. observeState() follows the user's managed flag and
 * config link, chooses a remote or local source for each case, applies the chosen config through
 * ConfigApplyTask and reports the outcome as a state, turning any error into a failed state.
 * loadTiles builds the local config from three live stores, and uploads serialize it through
 * encryptConfig before passing the result to ConfigFileLoader or uploadConfigFile.
 */
package config

import android.content.Context
import android.widget.Toast
import app.alert.AlertStore
import app.fileio.CacheBytesToFileUseCase
import app.fileio.FileReadUseCase
import app.fileio.UserConfigSource
import app.model2.isAfvcEnabled
import app.model2.tfafvc
import app.provider.UserManager
import app.shortcut.sync.ShortcutCache
import app.shortcuts2.StatusMessageDao
import app.ui.support.showToastRes
import com.norvivex.flex.features.my_norvivex.data.config.MyNorvivexConfigMapper
import com.norvivex.flex.novatek.R
import java.text.DateFormat
import java.util.Date
import app.analytics.AutoTagLogger
import ui.banner.BaseBanner
import com.norvivex.flex.SettingsStore
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.internal.observers.EmptyCompletableObserver
import io.reactivex.internal.disposables.DisposableHelper
import io.reactivex.internal.operators.completable.CompletableFromCallable

/**
 * Syncs the local MyNorvivex config with the server.
 */
class ConfigSyncManager(
    internal val userManager: UserManager,
    private val configSource: FileReadUseCase,
    private val codecSource: CacheBytesToFileUseCase,
    private val userConfigSource: UserConfigSource,
    internal val configMapper: MyNorvivexConfigMapper,
    internal val shortcutCache: ShortcutCache,
    internal val alertStore: AlertStore,
    internal val messageStore: StatusMessageDao,
    private val context: Context,
    internal val settingsStore: SettingsStore,
) : RemoteConfigSync {

    /**
     * Holds the subscription of the latest push started by sync(), so the next sync can dispose it
     * before starting another; it stays null until the first managed sync.
     */
    private var lastSyncDisposable: EmptyCompletableObserver? = null

    override fun sync() {
        // The stamp is written before the managed check, so unmanaged users also get a new time;
        // loadTiles later reads it back as the local config's updatedAt.
        settingsStore.setConfigLastUpdate(userManager.currentUser.userId, Date())
        val managedByServer = userManager.currentUser.isAfvcEnabled

        AutoTagLogger.debug { "onLocalConfigChangedByUser mytassta managedByServer=$managedByServer" }

        if (managedByServer) {
            // Disposing the earlier push first means that, when sync() is called in quick
            // succession, only the latest local state gets uploaded.
            lastSyncDisposable?.let { DisposableHelper.dispose(it) }
            // checkDiff=true together with the user's link makes updateRemoteConfig compare remote
            // and local tiles first; a blank link falls through to the unconditional upload
            // branch.
            lastSyncDisposable = Completable.fromObservable(
                updateRemoteConfig(
                    checkDiff = true,
                    configFileLink = userManager.currentUser.tfafvc
                )
            ).subscribe() as EmptyCompletableObserver
        }
    }

    override fun observeState(): Observable<RemoteConfigSync.MyNorvivexRemoteConfigSyncState> {
        AutoTagLogger.debug { "syncConfig mytassta" }

        // distinctUntilChanged on the (flag, link) pair keeps unrelated user updates from
        // restarting the pipeline, and switchMap cancels the previous case's work whenever the
        // pair changes.
        return userManager.observeCurrentUser()
            .map { user ->
                Pair(user.isAfvcEnabled, user.tfafvc)
            }
            .distinctUntilChanged()
            .switchMap { (managedByServer, configFileLink) ->
                AutoTagLogger.verbose { "mapConfig: managedByServer=$managedByServer, configFileLink=$configFileLink" }
                // A null, empty or whitespace-only link is treated the same as having no link.
                val hasConfigLink = !configFileLink.isNullOrBlank()
                // Managed with no link uploads the local config and yields EMPTY_CONFIG, so
                // nothing is applied. Managed with a link zips remote and local. Unmanaged with a
                // link applies the remote config with dbLoading=true. Neither flag nor link forces
                // the empty config.
                if (managedByServer && !hasConfigLink) {
                    // upload the local config and assign the uploaded file to the user config
                    updateRemoteConfig(false, null)
                        .map { remoteConfig -> Pair(remoteConfig, false) }
                } else if (managedByServer && hasConfigLink) {
                    // assigned remote config
                    val remote = fetchRemoteConfig(configFileLink!!)
                    val local = loadTiles()
                    // zip pairs the first remote emission with the first local one, and later
                    // emissions in the same order; LatestConfigSelector turns each pair into the
                    // (config, dbLoading) pair used below.
                    Observable.zip(remote, local, LatestConfigSelector::invoke)
                } else if (!managedByServer && hasConfigLink) {
                    fetchRemoteConfig(configFileLink!!)
                        .map { remoteConfig -> Pair(remoteConfig, true) }
                } else { // force empty config
                    Observable.just(EMPTY_CONFIG)
                        .map { config -> Pair(config, false) }
                }
            }
            .switchMap { (remoteConfig, dbLoading) ->
                // empty config means there is no remote config to apply
                if (remoteConfig == EMPTY_CONFIG) {
                    // Reports success without touching the local stores, passing the dbLoading
                    // flag from the previous step through unchanged.
                    return@switchMap Observable.just(RemoteConfigSync.MyNorvivexRemoteConfigSyncState(true, dbLoading))
                }

                AutoTagLogger.verbose { "syncLocalFromRemoteConfig: remoteConfig from=${DateFormat.getInstance().format(remoteConfig.updatedAt)}" }
                // apply the remote config locally
                val batchApply = CompletableFromCallable(ConfigApplyTask(this, remoteConfig)).andThen(Observable.just(true))

                // The state is emitted only after the apply task completes; an exception thrown by
                // the task ends up in onErrorReturn below.
                batchApply.map {
                    RemoteConfigSync.MyNorvivexRemoteConfigSyncState(true, dbLoading)
                }
            }
            .doOnError { err ->
                AutoTagLogger.warn { "Unable to sync MYTASSTA config: ${err.stackTraceToString()}" }
            }
            .onErrorReturn {
                // An error at any step above becomes one failed state, after which the stream
                // completes, so this subscription gets no further updates.
                return@onErrorReturn RemoteConfigSync.MyNorvivexRemoteConfigSyncState(false, false)
            }
    }

    /**
     * Builds the local config from the stored shortcuts.
     */
    private fun loadTiles(): Observable<MyNorvivexConfig> {
        AutoTagLogger.verbose { "getLocalConfig" }
        // Only BaseBanner items from the shortcut cache are mapped; other shortcut types are
        // dropped.
        val presetTiles = shortcutCache
            .observeShortcuts()
            .map {
                configMapper.fromActionShortcuts(it.filterIsInstance<BaseBanner>())
            }

        val adapterTiles = alertStore
            .observeAll()
            .map { tiles ->
                configMapper.fromCommPresetShortcuts(tiles)
            }

        val messageTiles = messageStore
            .observeMessages()
            .map { tiles ->
                configMapper.fromStatusMessageShortcuts(tiles)
            }

        // combineLatest waits until each of the three sources has emitted once, then re-emits on
        // any change. Tiles are ordered feature, comm preset, then status message, so 2 banners, 1
        // alert and 3 messages give 6 tiles in that order.
        return Observable
            .combineLatest(presetTiles, adapterTiles, messageTiles, { featureTiles, commPresetTiles, statusMessageTiles ->
                val mergedItems = mutableListOf<ConfigTile>()
                mergedItems.addAll(featureTiles)
                mergedItems.addAll(commPresetTiles)
                mergedItems.addAll(statusMessageTiles)

                // updatedAt comes from the stamp stored by sync() for the user current when the
                // lists combine, not from the stores themselves.
                MyNorvivexConfig(
                    updatedAt = settingsStore.getConfigLastUpdate(userManager.currentUser.userId),
                    tiles = mergedItems
                )
            })
    }

    private fun fetchRemoteConfig(configFileLink: String): Observable<MyNorvivexConfig> {
        // The file at the link is read and its contents are parsed as JSON into a config; read or
        // parse errors propagate as stream errors.
        return configSource
            .execute(configFileLink)
            .map {
                configMapper.fromJson(it)
            }
    }

    private fun updateRemoteConfig(
        checkDiff: Boolean,
        configFileLink: String?,
    ): Observable<MyNorvivexConfig> {

        AutoTagLogger.verbose {
            "updateRemoteConfigFromLocal checkDiff=$checkDiff, configFileLink=$configFileLink"
        }

        return when {
            // Only a diff-checking call with a non-blank link compares the two configs; every
            // other call uploads the local config without comparing.
            checkDiff && !configFileLink.isNullOrBlank() -> {
                // read remote config,
                // load local config
                // check if config are different
                // then update
                Observable.zip(fetchRemoteConfig(configFileLink), loadTiles(), { remoteConfig, localConfig ->
                        val equalConfig = remoteConfig.tiles == localConfig.tiles
                        // The tile lists are compared element by element in order and updatedAt is
                        // ignored, so the same tiles in a different order count as a change.
                        Pair(equalConfig, localConfig)
                    })
                    .switchMap { (equalConfig, localConfig) ->
                        // if remote config == local config, no need to update
                        if (equalConfig) {
                            // An equal config emits nothing, so the success toast below is not
                            // shown.
                            Observable.empty()
                        } else {
                            // ConfigFileLoader receives the id emitted for the stored file.
                            encryptConfig(localConfig).flatMap(ConfigFileLoader(this)::invoke)
                        }
                    }
            }
            else -> {
                // With no config given, encryptConfig follows loadTiles live, so while subscribed
                // each later local change stores a new file and assigns it, emitting EMPTY_CONFIG
                // after each assignment.
                encryptConfig(null)
                    .flatMap { fileId ->
                        uploadConfigFile(fileId).andThen(Observable.just(EMPTY_CONFIG))
                    }
            }
        }
            .doOnNext {
                // The toast fires once per emission, so a live upload chain can show it more than
                // once.
                AutoTagLogger.verbose { "notifySyncSucceed mytassta" }
                context.showToastRes(
                    R.string.mytassta_remote_sync_succeed,
                    Toast.LENGTH_LONG
                )

            }
            .doOnError {
                AutoTagLogger.verbose { "notifySyncFailed mytassta" }
                context.showToastRes(
                    R.string.mytassta_remote_sync_failed,
                    Toast.LENGTH_LONG
                )
            }
    }


    /**
     * Serializes the given config, or the local one when none is given,
     * and stores it, emitting the id of the stored file.
     */
    private fun encryptConfig(localConfig: MyNorvivexConfig?): Observable<String> {
        // A null argument means the local tiles are loaded here instead.
        AutoTagLogger.verbose { "uploadLocalConfig localConfigProvided=${localConfig != null}" }

        val configFromTilesSource = localConfig
            ?.let { Observable.just(it) }
            ?: loadTiles()

        // switchMap drops an unfinished store whenever newer JSON arrives, so only the latest
        // serialized config yields an id.
        return configFromTilesSource
            .map { config -> configMapper.toJson(config) }
            .switchMap { json ->
                codecSource.execute(json.toByteArray())
            }
    }

    internal fun uploadConfigFile(configId: String): Completable {
        // Assigns the stored file id to the user's config; any error from the source surfaces in
        // the caller's chain.
        AutoTagLogger.verbose { "updateUserConfig mytassta configId=$configId" }
        return userConfigSource.execute(UserConfigSource.ConfigParams.StringParams(configId))
    }
}

/** The config with no tiles: nothing to apply. */
internal val EMPTY_CONFIG = MyNorvivexConfig(
    updatedAt = Date(0),
    tiles = emptyList()
)
