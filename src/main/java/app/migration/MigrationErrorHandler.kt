/*
 * Handles a migration failure by passing the error to the silent crash handler and then showing a
 * short migration-error toast.
 */
package app.migration

import android.content.Context
import android.widget.Toast
import app.analytics.SilentCrashHandler
import app.ui.support.showToastRes
import com.norvivex.flex.novatek.R

internal class MigrationErrorHandler(private val context: Context) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        SilentCrashHandler(error)
        context.showToastRes(R.string.migration_settings_error, Toast.LENGTH_SHORT)
    }
}
