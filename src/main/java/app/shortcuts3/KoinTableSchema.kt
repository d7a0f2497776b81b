/*
 * A TableSchema over a given database that also fetches its dependencies from Koin. Each
 * dependency is resolved on first use, once, under a lock. settingsProvider is a delegated
 * property, while the other three are Lazy handles, so callers read them through .value.
 */
package app.shortcuts3

import android.database.sqlite.SQLiteDatabase
import app.fileio.UserNameProvider
import app.diff2.SchedulerProvider
import app.provider.UserManager
import com.norvivex.flex.features.communication_preset_shortcut.data.CommunicationPresetShortcutMapper
import kotlin.LazyThreadSafetyMode.SYNCHRONIZED
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class KoinTableSchema(private val db: SQLiteDatabase) : TableSchema(),
    KoinComponent {

    override val database: SQLiteDatabase get() = db

    val settingsProvider: UserNameProvider by lazy(SYNCHRONIZED) { get<UserNameProvider>() }
    /**
     * Resolution happens on first access, not at construction, so Koin must be able to supply
     * these types by then.
     */
    val presetRepository: Lazy<UserManager> = lazy(SYNCHRONIZED) { get<UserManager>() }
    val shortcutRepository: Lazy<SchedulerProvider> = lazy(SYNCHRONIZED) { get<SchedulerProvider>() }
    val communicationPresetShortcutMapper: Lazy<CommunicationPresetShortcutMapper> = lazy(SYNCHRONIZED) { get<CommunicationPresetShortcutMapper>() }
}
