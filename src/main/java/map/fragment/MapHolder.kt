/*
 * Common view of a map implementation: which provider it uses and the Android view to place on
 * screen.
 */
package map.fragment

import com.norvivex.flex.MapType
import android.view.View
import com.norvivex.flex.AppSettings

interface MapHolder {
    val provider: MapType
    val view: View
}
