/*
 * An Rx Action for migration work that reads its untyped context argument differently depending on
 * resId.
 */
package app.migration

import android.content.Context
import android.widget.Toast
import io.reactivex.functions.Action
import app.presets.ui.PresetSyncUseCase
import app.ui.support.showToastRes
import com.norvivex.flex.novatek.R

/**
 * The caller must pass a Context when resId is 0 and a PresetSyncUseCase for any other value, or
 * the cast in run throws ClassCastException.
 */
internal class MigrationAction(private val context: Any, private val resId: Int) : Action {
    override fun run() {
        // variant 0 reports a finished migration, any other disposes the use case's subscription
        when (resId) {
            0 -> {
                context as Context
                showToastRes(context, R.string.migration_settings_complete, Toast.LENGTH_LONG)
            }
            else -> {
                context as PresetSyncUseCase
                context.disposer.dispose()
            }
        }
    }
}
