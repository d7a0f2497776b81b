/*
 * Resolves string resource ids to text through Android Resources, filling in any format arguments.
 */
package app.util

import android.content.res.Resources
import androidx.annotation.StringRes

class ResourceStringProvider(val resources: Resources) : StringResolver {
    override fun format(@StringRes id: Int, vararg args: Any?): String {
        return resources.getString(id, *args)
    }
}
