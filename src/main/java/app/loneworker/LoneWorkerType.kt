package app.loneworker

import androidx.annotation.StringRes
import com.norvivex.flex.novatek.R

/**
 * The lone-worker code a feed message starts with (its first four characters), and the title
 * string shown for it (MessageFeed's notification title).
 * OPEN: the server's four-letter codes and their titles are not in any source of the tree, so
 * only DEFAULT is known; every code maps to it.
 */
enum class LoneWorkerType(@StringRes private val title: Int) {
    DEFAULT(R.string.lone_worker);

    @StringRes
    fun titleRes(): Int = title

    /** titleRes() as the list rows read it (lookup.ResourceLookup.find(code).stringRes). */
    @get:StringRes
    val stringRes: Int get() = title

    companion object {
        @JvmStatic
        fun fromCode(code: String?): LoneWorkerType =
            entries.firstOrNull { it.name == code } ?: DEFAULT
    }
}
