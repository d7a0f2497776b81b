/*
 * Builds a short location text for the current user: the base name followed by a comma, plus
 * emergency coordinates when an emergency exists and isSlAllowed holds.
 */
package location

import android.content.Context
import com.norvivex.flex.novatek.R
import app.di.AppComponentHolder
import app.emergency3.StringTransformer
import app.model2.isSlAllowed
import app.provider.UserManager
import java.util.Locale

class LocationDescriber
    (
    private val context: Context,
    private val formatter: StringTransformer
) {

    fun describeLocation(): String {
        val userManager = AppComponentHolder.getModule<UserManager>()
        val user = userManager.currentUser
        // Example: base name Hall gives "Hall, ", which is returned untransformed when there is no
        // emergency.
        var result: String = StringBuilder().append(user.baseName).append(", ").toString()

        val emergency = user.emergency
        if (emergency == null) {
            return result
        }

        val emergencyLocation = user.emergencyLocation
        if (emergencyLocation != null) {
            // Without this permission or an emergency location, the name-only text still goes
            // through formatter.transform.
            if (user.isSlAllowed()) {
                result = StringBuilder(result)
                    .append(context.getString(R.string.yu_emergency_coordinate))
                    .append(
                        String.format(
                            Locale.US, " %.5f, %.5f",
                            emergencyLocation.latitude,
                            emergencyLocation.longitude
                        )
                    ).toString()
            }
        }
        return formatter.transform(result)
    }

}
