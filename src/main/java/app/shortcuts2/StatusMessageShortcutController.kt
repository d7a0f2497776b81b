/*
 * Implements ShortcutController on top of StatusMessageDao and FeatureManager. Existence checks
 * and inserts go to the DAO. Readiness and support both follow whether ChatFeature is enabled.
 * Removal opens AddStatusMessageShortcutActivity for the given position.
 */
package app.shortcuts2

import android.content.Context
import android.content.Intent
import app.chat2.ChatFeature
import app.features.FeatureManager
import com.norvivex.flex.features.status_messages.presentation.shortcut_creator.AddStatusMessageShortcutActivity
import statusmessage.StatusMessageShortcutEntity
import io.reactivex.Observable

class StatusMessageShortcutController(
    private val statusMessageDao: StatusMessageDao,
    private val featureToggles: FeatureManager
) : ShortcutController {

    override fun hasShortcut(statusMessageId: Long): Boolean {
        return statusMessageDao.hasMessage(statusMessageId)
    }

    override fun addShortcut(entity: StatusMessageShortcutEntity) {
        statusMessageDao.insert(entity)
    }

    /**
     * Deletes nothing itself: it only starts AddStatusMessageShortcutActivity with the position in
     * the EXTRA_POSITION extra.
     */
    override fun removeShortcut(context: Context, position: Int) {
        val intent = Intent(context, AddStatusMessageShortcutActivity::class.java)
            .putExtra("EXTRA_POSITION", position)
        context.startActivity(intent)
    }

    override fun observeShortcutsReady(): Observable<Boolean> {
        // Emits ChatFeature's enabled flag for each value the feature manager emits for that
        // feature.
        return featureToggles.observeFeature(ChatFeature::class.java)
            .map { (it.enabled) }
    }

    override fun isSupported(): Boolean {
        return featureToggles.isFeatureEnabled(ChatFeature::class.java)
    }

    /**
     * Loads every stored entity and scans it, so the cost grows with the number of shortcuts.
     * Returns true only when a single entity matches both ids.
     */
    override fun isSameShortcut(statusMessageId: Int, channelId: Int): Boolean {
        return statusMessageDao.getAll().any { it.statusMessageId == statusMessageId && it.channelId == channelId }
    }
}
