/*
 * Opens store.db at schema version 16 and keeps it in line with the entity classes that the
 * companion registers with Cupboard. A new install creates every registered table. A downgrade
 * drops and recreates them. An upgrade first adds missing tables and columns, then runs
 * version-gated migrations in ascending order. Some migrations copy rows synchronously, while
 * others subscribe to current-user streams and finish after onUpgrade has returned.
 */
package app.store

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.AppContext
import app.analytics.AutoTagLogger
import app.provider.UserManager
import app.shortcuts3.DatabaseHolder
import app.shortcuts3.DirectDatabaseSchema
import app.shortcuts3.ErrorReportAction
import app.shortcuts3.KoinTableSchema
import app.shortcuts3.OwnershipMigrator
import app.shortcuts3.SettingsStatusMapper
import app.shortcuts3.ShortcutHasOwnerFilter
import app.shortcuts3.ShortcutUserIdInserter
import app.shortcuts3.StackTracePrinter
import com.norvivex.flex.features.history_list.repository.model.HistoryEntryDTO
import com.norvivex.flex.features.user_profile.model.UserProfileEntity
import com.norvivex.flex.service.managers.store.model.CommunicationPresetShortcut
import com.norvivex.flex.service.managers.store.model.BrideVelShortcut
import com.norvivex.flex.service.managers.store.model.ListenChannel
import com.norvivex.flex.service.managers.store.model.MuteChannel
import com.norvivex.flex.service.managers.store.model.MuteUser
import com.norvivex.flex.service.managers.store.model.ShortcutSelector
import com.norvivex.flex.service.managers.store.model.StatusMessageShortcut
import com.norvivex.flex.service.managers.store.model.UserBookEntry
import java.util.concurrent.TimeUnit
import nl.qbusict.cupboard.CupboardFactory
import nl.qbusict.cupboard.DatabaseCompartment

/**
 * Store database helper.
 *
 */
class StoreDatabaseHelper(context: Context) :
        SQLiteOpenHelper(context, "store.db", null, 16) {
  override fun onCreate(db: SQLiteDatabase) {
    DatabaseCompartment(CupboardFactory.cupboard(), db).createTables()
  }

  override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    // Drops each registered table by its Cupboard table name before recreating it, so every stored
    // row is lost on downgrade.
    for (item in CupboardFactory.cupboard().registeredEntities) {
      db.execSQL("DROP TABLE IF EXISTS '${CupboardFactory.cupboard().getTable(item)}'")
    }
    DatabaseCompartment(CupboardFactory.cupboard(), db).createTables()
  }

  override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    AutoTagLogger.debug { "onUpgrade old=$oldVersion new=$newVersion" }
    // Create missing tables and bring existing ones in line with the registered columns
    DatabaseCompartment(CupboardFactory.cupboard(), db).upgradeTables()

    // Runs only when the target version is exactly 7.
    if (newVersion == 7) {
      migrateToUserIds(db)
    }
    // Requires the target to be exactly 11, not just at least 11.
    if (oldVersion <= 10 && newVersion == 11) {
      migrateToHistory(db)
    }
    // These gates use old < N and new >= N, so each step runs once for any upgrade that crosses N.
    // For example, upgrading from 12 to 16 runs the 13, 14, 15 and 16 steps in that order.
    if (oldVersion < 12 && newVersion >= 12) {
      migrateToStatusMessageShortcut(db)
    }
    if (oldVersion < 13 && newVersion >= 13) {
      migrateToBrideVelShortcut(db)
    }

    if (oldVersion < 14 && newVersion >= 14) {
      migrateToCommunicationPreset(db)
    }

    if (oldVersion < 15 && newVersion >= 15) {
      migrateOwnership(db)
    }

    if (oldVersion < 16 && newVersion >= 16) {
      migrateToUserProfiles(db)
    }
  }

  /**
   * Waits up to 10 seconds for the first current user and passes it to ShortcutUserIdInserter,
   * with errors going to StackTracePrinter. The subscription is asynchronous, so onUpgrade can
   * return before it completes. The `!!` throws if AppContext.instance is null.
   */
  private fun migrateToUserIds(db: SQLiteDatabase) {
    DatabaseHolder(db)
            .let { holder ->
              AppContext.instance!!.getComponent(UserManager::class.java).observeCurrentUser()
                      ?.timeout(10, TimeUnit.SECONDS)
                      ?.firstElement()
                      ?.subscribe(ShortcutUserIdInserter(holder), StackTracePrinter)
            }
  }

  private fun migrateToHistory(db: SQLiteDatabase) {
    DirectDatabaseSchema(db).createTable(HistoryEntryDTO::class.java)
  }

  private fun migrateToStatusMessageShortcut(db: SQLiteDatabase) {
    DirectDatabaseSchema(db).createTable(StatusMessageShortcut::class.java)
  }

  private fun migrateToBrideVelShortcut(db: SQLiteDatabase) {
    DirectDatabaseSchema(db).createTable(BrideVelShortcut::class.java)
  }

  private fun migrateToCommunicationPreset(db: SQLiteDatabase) {
    KoinTableSchema(db).run {
      createTable(CommunicationPresetShortcut::class.java)
      DatabaseCompartment(CupboardFactory.cupboard(), database).apply {
        // After the new table exists, copies each BrideVelShortcut row with shortlisted = 1 into a
        // CommunicationPresetShortcut through the mapper. It writes through a compartment on the
        // schema's database.
        query(BrideVelShortcut::class.java).withSelection("shortlisted = ?", "1").run {
          query().map {
            communicationPresetShortcutMapper.value.map(it!!)
          }
        }.forEach { put(it) }
      }
    }
  }

  private fun migrateOwnership(db: SQLiteDatabase) {
    KoinTableSchema(db).run {
      // Takes the first current user that passes ShortcutHasOwnerFilter within 10 seconds, maps it
      // with SettingsStatusMapper, and hands the result to OwnershipMigrator, with work subscribed
      // on the io scheduler. A timeout, or a stream that ends with no match, goes to
      // ErrorReportAction.
      presetRepository.value.observeCurrentUser()
              .filter(ShortcutHasOwnerFilter)
              .timeout(10, TimeUnit.SECONDS, shortcutRepository.value.computation())
              .firstOrError()
              .map(SettingsStatusMapper(this))
              .subscribeOn(shortcutRepository.value.io())
              .subscribe(OwnershipMigrator(this), ErrorReportAction)
    }

  }

  private fun migrateToUserProfiles(db: SQLiteDatabase) {
    DirectDatabaseSchema(db).createTable(UserProfileEntity::class.java)
  }

  companion object {
    /**
     * Runs once, when the companion is initialised. createTables, upgradeTables and the downgrade
     * drop loop act only on the entities listed here.
     */
    init {
      CupboardFactory.cupboard().run {
        register(BrideVelShortcut::class.java)
        register(ListenChannel::class.java)
        register(MuteChannel::class.java)
        register(MuteUser::class.java)
        register(ShortcutSelector::class.java)
        register(StatusMessageShortcut::class.java)
        register(UserBookEntry::class.java)
        register(HistoryEntryDTO::class.java)
        register(CommunicationPresetShortcut::class.java)
        register(UserProfileEntity::class.java)
      }
    }
  }
}
