package map.fragment

import android.view.View
import com.norvivex.flex.AppSettings

/**
 * Pairs a provider's map view with its type so callers can branch on it.
 */
interface MapHolder {
    val provider: AppSettings.MapType
    val view: View
}
