/*
 * Keeps a home-screen shortcut in step with the user's mode. onInit first resolves the mode and
 * its feature entry through navigate, then subscribes to three streams: user changes, feature
 * status changes and active-task changes. The first two restart from the login intent when the
 * mode or the mapped feature's entry changes; the third only recomputes and records a screen.
 * navigate is the only writer of currentMode and currentFeature, which the stream filters read, so
 * it must run before subscribing.
 */
package app.drawer

import android.content.Context
import android.content.Intent
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.bringtofront.PttForegroundPlugin
import app.channel.DownloadTask
import app.context.FeatureId
import app.context.FeatureMenuItem
import app.context.FeatureViewFactory
import app.context.NavScreen
import app.di.AppComponentHolder
import app.di.MessageChannel
import app.diff2.SchedulerProvider
import app.features.FeatureManager
import app.model2.repeatPttMode
import app.model2.isMnscrchEnabled
import app.provider.UserManager
import analytics.AnalyticsTracker
import app.ui.support.equalsNovatekIgnoreCase
import app.userlist.UserListFeature
import channel.ChannelListController
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.AppSettings
import com.norvivex.flex.ComponentRegistry
import features.map.actions.MapFeature
import features.mytassta.MyTasstaFeature
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

/**
 * Home screen shortcut that follows the current user's mode and reopens the main screen
 * when the mode or the feature behind it changes.
 */
class DrawerNavigator : NavScreen, KoinComponent {
    override val id = FeatureId.HomeScreenShortcut
    override fun canNavigate(context: Context): Boolean = true
    private val intentFactory: ComponentRegistry by inject()
    val session: UserManager by lazy { AppComponentHolder.get(UserManager::class.java) }
    private val presenceService: DownloadTask by lazy { AppComponentHolder.get(DownloadTask::class.java) }
    val featureManager: FeatureManager by lazy { AppComponentHolder.get(FeatureManager::class.java) }
    private val schedulerHolder: SchedulerProvider by inject()
    private val analyticsTracker: AnalyticsTracker by inject()
    /**
     * Only four modes have a feature; any other mode, including the initial PTT, looks up null, so
     * findFeature returns null and getNavEntry reports no entry.
     */
    private val modeFeatureMap: Map<AppSettings.RepeatPttMode, Class<out NavScreen>> = mapOf(
            AppSettings.RepeatPttMode.MY_NORVIVEX to MyTasstaFeature::class.java,
            AppSettings.RepeatPttMode.USER_LIST to UserListFeature::class.java,
            AppSettings.RepeatPttMode.GROUP_LIST to ChannelListController::class.java,
            AppSettings.RepeatPttMode.MAP to MapFeature::class.java
    )
    override fun getNavEntries(navEntryFactory: Any?): List<FeatureMenuItem>? = null
    /**
     * Read by the filters in onInit and written only by navigate.
     */
    private var currentMode: AppSettings.RepeatPttMode = AppSettings.RepeatPttMode.PTT
    private var currentFeature: FeatureMenuItem? = null
    private val disposables = CompositeDisposable()

    override fun <T : Any?> createItems(navEntryFactory: T?): List<FeatureViewFactory<T>>? =
            null

    override fun getHost(): MessageChannel? = null
    override fun getNavEntry(): FeatureMenuItem? = currentFeature
    override fun getEvents(): Collection<Event>? = null

    override fun onInit(context: Context) {
        // Seeds currentMode and currentFeature without launching, so the filters below compare
        // against real values rather than defaults.
        navigate(context, false)
        disposables += session.observeCurrentUser()
                .map { if (equalsNovatekIgnoreCase(180)) AppSettings.RepeatPttMode.MY_NORVIVEX else it.repeatPttMode }
                .filter { it != currentMode }
                .subscribe({
                    navigate(context, true)
                }, { SilentCrashHandler(it) })

        disposables += featureManager.observeStatus()
                .filter { modeFeatureMap[currentMode] != null && modeFeatureMap[currentMode] == it.featureClass && currentFeature != findFeature(it.featureClass) }
                .observeOn(schedulerHolder.mainThread())
                .subscribe({
                    navigate(context, true)
                }, { SilentCrashHandler(it) })

        // Re-applies the current mode without relaunching whenever the active tasks change.
        disposables += presenceService.activeTasks
                .filter { session.currentUser.isMnscrchEnabled }
                .distinctUntilChanged()
                .observeOn(schedulerHolder.mainThread())
                .subscribe({
                    navigate(context, false)
                    AutoTagLogger.debug { "enable drawerAction=$currentFeature" }
                    // Falls back to the PttForegroundPlugin class name when no feature entry is
                    // resolved.
                    analyticsTracker.trackScreen(
                            currentFeature?.featureClass?.canonicalName
                                    ?: PttForegroundPlugin::class.java.canonicalName)
                }, { SilentCrashHandler(it) })
    }

    /**
     * Gives null when the class is null, the feature is disabled, or getFeature or its navEntry
     * yields null.
     */
    fun findFeature(clazz: Class<out NavScreen?>?): FeatureMenuItem? {
        var entry: FeatureMenuItem? = null
        if (clazz != null && featureManager.isFeatureEnabled(clazz)) {

            featureManager.getFeature(clazz)?.navEntry ?.also { entry = it}
        }
        return entry
    }

    fun navigate(context: Context, launch: Boolean) {
        // Mode comes from the current user unless the check on 180 passes, which forces MY_NORVIVEX;
        // the same rule is used in the user stream in onInit, so both agree on the mode.
        currentMode = if (equalsNovatekIgnoreCase(180)) AppSettings.RepeatPttMode.MY_NORVIVEX else session.currentUser.repeatPttMode
        currentFeature = findFeature(modeFeatureMap[currentMode])
        AutoTagLogger.debug { "applyAction ${launch} $currentFeature ${modeFeatureMap[currentMode]}" }

        if (launch) {
            // The two flags start the login screen as a new task and clear the existing one, so
            // the back stack is rebuilt under the new mode.
            context.startActivity(intentFactory.createLoginIntent(context)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }

    override fun onCleared() {
        // clear disposes the subscriptions but keeps the container usable, so a later onInit can
        // subscribe again.
        disposables.clear()
    }
}
