/*
 * Collects a header row and a list of item rows for a settings list. Each constructor sets the
 * header its own way, and the add methods append rows and return the builder so that calls can be
 * chained. The state field is set only by the state constructor and is the fallback state for
 * unchecked switch rows.
 */
package app.solvenia

import androidx.annotation.StringRes
import app.solvenia.ItemSource.ItemState.DISABLED
import app.solvenia.ItemSource.ItemState.ENABLED
import app.solvenia.ItemSource.ItemState.NOTHING
import app.solvenia.ItemSource.ItemState.NOT_ACTIVE
import com.norvivex.flex.novatek.R
import java.util.ArrayList
import java.util.Locale

class ItemListBuilder : ItemSource {
    var state: ItemSource.ItemState? = NOTHING
    var items: ArrayList<ItemValue> = ArrayList()
    lateinit var header: ItemValue

    /**
     * res!! throws NullPointerException for a null res; notActive is passed as false, so the
     * header ends up ENABLED or DISABLED.
     */
    constructor(@StringRes res: Int?, enabled: Boolean) : this(res!!, enabled, false)

    constructor(@StringRes res: Int, enabled: Boolean?, notActive: Boolean?) {
        // enabled wins over notActive, and null counts as false for both, so (true, true) gives
        // ENABLED and (null, true) gives NOT_ACTIVE.
        header = ItemValue(res, null, if (enabled == true) ENABLED else if (notActive == true) NOT_ACTIVE else DISABLED)
    }

    constructor(enabled: Boolean?, enableState: ItemSource.ItemState?, disabledState: ItemSource.ItemState?) {
        state = disabledState
        if (enabled == true) {
            // The header state is the opposite of enabled: true gives DISABLED, while false or
            // null gives ENABLED.
            header = ItemValue(R.string.lwp_settings_is_enabled, null, DISABLED)
        } else {
            header = ItemValue(R.string.lwp_settings_is_enabled,null, ENABLED)
        }
    }

    constructor(res: Int, format: String?) {
        // For example, res 5 with format "min" gives "5 min", and a null format prints as "5
        // null".
        val text = String.format(Locale.ENGLISH, "%d %s", res, format)
        header = ItemValue(R.string.lwp_settings_YELLOW_ALARM, text, NOTHING)
    }

    fun addFormatted(@StringRes res: Int?, given: Int, format: String?): ItemListBuilder {
        val text = String.format(Locale.ENGLISH, "%d %s", given, format)
        addItem(res, text)
        return this
    }

    /**
     * A switch row: shown as active when [checked], else in the state the builder was given.
     */
    fun addSwitch(@StringRes res: Int, checked: Boolean): ItemListBuilder {
        // An unchecked row whose builder state is null falls back to NOTHING.
        items.add(ItemValue(res, null, if (checked) ItemSource.ItemState.ACTIVE else state ?: NOTHING))
        return this
    }

    fun addItem(@StringRes res: Int?, text: String?): ItemListBuilder {
        // A null res drops the row without notice, so addFormatted with a null res adds nothing.
        if (res != null)
            items.add(ItemValue(res, text, NOTHING))
        return this
    }

}
