/*
 * Shows a long toast saying the version download failed, using the updater's context.
 */
package app.versionupdate

import android.widget.Toast
import com.norvivex.flex.novatek.R

internal class ErrorToastLambda(private val updater: VersionChecker) : () -> Unit {

    override operator fun invoke() {
        Toast.makeText(updater.context, R.string.error_downloading_version, Toast.LENGTH_LONG).show()
    }
}
