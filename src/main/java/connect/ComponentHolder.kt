package connect

import android.content.Context
import com.norvivex.flex.AppSettings2
import settings.SettingsStore

/**
 * Groups the context, settings and client so they can be passed as one value.
 */
class ComponentHolder(
    val context: Context,
    val settings: SettingsStore,
    val client: AppSettings2
)
