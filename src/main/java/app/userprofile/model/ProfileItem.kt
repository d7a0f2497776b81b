/*
 * Base class for profile items such as roles and statuses, each holding a title resource, an
 * optional name and a resolved color. Ordering looks only at the name, while equals and hashCode
 * use all three fields. Two items can therefore compare as 0 and still be unequal. The companion
 * resolves the shared colors lazily from app resources and holds an empty Role and an empty
 * Status2.
 */
package app.userprofile.model

import android.os.Build
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import app.di.AppComponentHolder

abstract class ProfileItem(
    @StringRes val titleResId: Int,
    val name: String?,
    @ColorInt val color: Int
) : Comparable<ProfileItem> {

    /**
     * A null name sorts before any non-null name. Two null names compare as equal.
     */
    override fun compareTo(other: ProfileItem): Int {
        // The local copy lets the compiler smart-cast other.name to non-null; for example "b"
        // against "a" gives a positive result.
        val tempName = other.name
        return if (name != null && tempName != null) {
            name.compareTo(tempName)
        } else if (name != null) {
            1
        } else if (tempName != null) {
            -1
        } else {
            0
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfileItem) return false
        if (titleResId != other.titleResId) return false
        if (name != other.name) return false
        return color == other.color
    }

    override fun hashCode(): Int {
        var result = titleResId
        // A null name adds 0, so items that are equal under equals also get equal hashes.
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + color
        return result
    }

    companion object {

        @get:ColorInt
        val defaultColor: Lazy<Int> = lazy {
            resolveColor(com.norvivex.flex.novatek.R.color.feature_user_status_default)
        }

        @get:ColorInt
        val onlineColor: Lazy<Int> = lazy {
            resolveColor(com.norvivex.flex.novatek.R.color.feature_user_status_online)
        }

        /**
         * Empty [Role].
         */
        val emptyRole = Role(name = null, statuses = emptyList())

        /**
         * Empty [Status2].
         */
        val emptyStatus = Status2(name = null, colorText = null)

        fun resolveColor(@ColorRes colorRes: Int): Int {
            // getColor with a Theme parameter exists from API 23 and is called with a null theme;
            // older versions use the single-argument overload.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                AppComponentHolder.resources.getColor(colorRes, null)
            } else {
                @Suppress("DEPRECATION") // Deprecated in API 23, but deprecation shall be ignored for API < 23.
                AppComponentHolder.resources.getColor(colorRes)
            }
        }
    }
}
