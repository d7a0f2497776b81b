/*
 * A navigation screen that, on init, asks a migration interactor whether the current user's
 * settings need migrating and shows the settings migration dialog if so. needsMigration gates the
 * check. It stays true until a result arrives, so a failed check runs again on the next onInit.
 * onCleared sets it back to true and drops pending subscriptions. Dependencies come both from Koin
 * injection and from the app component holder. The screen adds no menu entries, views, events or
 * host.
 */
package app.migration

import android.content.Context
import app.analytics.v
import app.context.FeatureId
import app.context.FeatureMenuItem
import app.context.FeatureViewFactory
import app.context.NavScreen
import app.di.AppComponentHolder
import app.di.MessageChannel
import app.diff2.SchedulerProvider
import app.dialog.DialogManager
import app.migration2.MigrationDialogLog
import app.provider.UserManager
import app.settings.SettingsStore
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.AppSettings
import com.norvivex.flex.features.migration.settings.MigrationInteractor
import com.norvivex.flex.features.migration.settings.MigrationSettingsSource
import com.norvivex.flex.features.migration.settings.SettingsMigrationDialog
import connection.ConnectionApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.disposables.CompositeDisposable

class MigrationFeature : NavScreen, KoinComponent {
    /**
     * Assigned only inside onInit, so reading it before the first check runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var interactor: MigrationInteractor
    val disposables = CompositeDisposable()
    private val featureId = FeatureId.Migration
    val schedulers: SchedulerProvider by inject()
    private val settings: SettingsStore by inject()
    private val flags: AppSettings by inject()
    private var needsMigration = true
    override fun onInit(ctx: Context) {
        when (needsMigration) {
            true -> {
                val userManager = AppComponentHolder.component!!.getComponent(UserManager::class.java)
                // The property reference lets the source read the current user when it needs it,
                // rather than taking the user at this moment.
                val source = MigrationSettingsSource(settings, userManager::currentUser)
                interactor = MigrationInteractor(
                        settings,
                        source,
                        userManager.currentUser.userId,
                        AppComponentHolder.component!!.getComponent(ConnectionApi::class.java)
                )
                disposables += interactor.checkIfMigrationNeeded().subscribe({ needed ->
                    v { "MigrationFeature: checkIfMigrationNeeded=$needed" }
                    // Set on any successful answer, needed or not, so later onInit calls skip the
                    // check until onCleared runs.
                    needsMigration = false
                    if (needed) {
                        v(MigrationDialogLog)
                        SettingsMigrationDialog.show(AppComponentHolder.component!!.getComponent(DialogManager::class.java))
                    }
                }, ThrowableLogger)
            }
            false -> {}
        }
    }

    /**
     * Navigation depends only on the migration-disabled flag, not on needsMigration.
     */
    override fun canNavigate(context: Context): Boolean = !flags.isMigrationDisabled()

    override fun onCleared() {
        needsMigration = true
        disposables.clear()
    }

    override fun getHost(): MessageChannel? = null
    override val id: FeatureId get() = featureId
    override fun getNavEntry(): FeatureMenuItem? = null
    override fun getEvents(): Collection<Event>? = null
    override fun getNavEntries(context: Any?): List<FeatureMenuItem> = arrayListOf()
    override fun <T> createItems(context: T): List<FeatureViewFactory<T>> = arrayListOf()
}
