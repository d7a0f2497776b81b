/*
 * Reads the version string from the app's R.string.version resource through the given Context.
 */
package app.update

import android.content.Context
import com.norvivex.flex.novatek.R

class VersionProviderImpl(
    private val context: Context
) : VersionProvider {
    override fun getVersion(): String {
        return context.getString(R.string.version)
    }
}
