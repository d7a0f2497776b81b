/*
 * Describes the action buttons for beacon placement: each action carries an icon and a text
 * resource, a click callback, a confirmation label, an enabled flag and a priority. Subclasses fix
 * the icon, text and priority, so callers only supply enabled and onClick. Sorting goes by
 * priority, from UpdateAllBeaconsAction at 0 up to the remove action at 5. Equality and hashing
 * look only at the icon, the text and the enabled flag, so two actions with the same resources and
 * flag are equal even when their callbacks differ.
 */
package app.beacon9

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.di.AppComponentHolder
import com.norvivex.flex.novatek.R

abstract class BeldaRixAction : Comparable<BeldaRixAction> {

    @JvmField
    @DrawableRes
    val iconResId: Int

    @JvmField
    @StringRes
    val textResId: Int

    @JvmField
    val onClick: () -> Unit

    /**
     * Holds ActionLabel.NONE unless the remove constructor supplied a real title and message for a
     * confirmation dialog.
     */
    @JvmField
    val confirmation: ActionLabel

    @JvmField
    val enabled: Boolean

    /**
     * Lower values come first when actions are sorted through compareTo.
     */
    @JvmField
    val priority: Int

    // Remove action that asks for confirmation first.
    constructor(onClick: () -> Unit, confirmation: ActionLabel, enabled: Boolean) {
        iconResId = R.drawable.ic_beacon_placement_action_remove
        textResId = R.string.beacon_placement_action_remove
        this.onClick = onClick
        this.confirmation = confirmation
        this.enabled = enabled
        priority = 5
    }

    /**
     * General constructor used by most subclasses; it always sets confirmation to
     * ActionLabel.NONE, so these actions never ask for confirmation.
     */
    constructor(iconResId: Int, textResId: Int, onClick: () -> Unit, enabled: Boolean, priority: Int) {
        this.iconResId = iconResId
        this.textResId = textResId
        this.onClick = onClick
        confirmation = ActionLabel.NONE
        this.enabled = enabled
        this.priority = priority
    }

    /**
     * Compares priority alone, so two actions that are not equal can still compare as 0, and
     * sorting ignores the resources and the enabled flag.
     */
    final override fun compareTo(other: BeldaRixAction) = priority.compareTo(other.priority)

    final override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is BeldaRixAction) {
            return false
        }
        if (iconResId != other.iconResId) {
            return false
        }
        if (textResId != other.textResId) {
            return false
        }
        return enabled == other.enabled
    }

    final override fun hashCode(): Int {
        // Uses the same three fields as equals, so equal actions always get the same hash; for
        // example, icon 1, text 2 and enabled true give (1*31+2)*31 plus true.hashCode().
        return (iconResId * 31 + textResId) * 31 + enabled.hashCode()
    }

    final override fun toString(): String {
        // The formatter is a Lazy, so the first toString call reads AppComponentHolder.resources,
        // and later calls reuse the same function.
        val formatter = resourceTextFormatter
        return "BeldaRixAction(iconResId=${formatter.value(iconResId)}" +
            ", textResId=${formatter.value(textResId)}, enabled=$enabled)"
    }

    class ActionLabel(
        @JvmField @StringRes val titleResId: Int,
        @JvmField @StringRes val messageResId: Int,
    ) {
        companion object {
            @JvmField
            val NONE = ActionLabel(-1, -1)
        }
    }

    /**
     * scanAnother switches the text to the scan-another string while keeping the same icon;
     * priority 2.
     */
    class ScanAction(enabled: Boolean, scanAnother: Boolean, onClick: () -> Unit) : BeldaRixAction(
        R.drawable.ic_beacon_placement_action_scan,
        if (scanAnother) {
            R.string.beacon_placement_action_scan_another
        } else {
            R.string.beacon_placement_action_scan
        },
        onClick,
        enabled,
        2,
    )

    class UpdateAllBeaconsAction(enabled: Boolean, onClick: () -> Unit) : BeldaRixAction(
        R.drawable.ic_beacon_placement_action_update_all_beacons,
        R.string.beacon_placement_action_update_all_beacons,
        onClick,
        enabled,
        0,
    )

    class SaveAction(enabled: Boolean, onClick: () -> Unit) : BeldaRixAction(
        R.drawable.ic_beacon_placement_action_save,
        R.string.beacon_placement_action_save,
        onClick,
        enabled,
        1,
    )

    class ResetChangesAction(enabled: Boolean, onClick: () -> Unit) : BeldaRixAction(
        R.drawable.ic_beacon_placement_action_remove,
        R.string.beacon_placement_action_reset_changes,
        onClick,
        enabled,
        4,
    )

    /**
     * Uses the remove constructor, so it gets the remove icon and text, priority 5 and a
     * confirmation label with a title and a message.
     */
    class RemoveConfirmAction(enabled: Boolean, onClick: () -> Unit) : BeldaRixAction(
        onClick,
        ActionLabel(
            R.string.beacon_placement_action_remove_confirm_title,
            R.string.beacon_placement_action_remove_confirm_message
        ),
        enabled,
    )

    /**
     * Shares the remove icon with ResetChangesAction but has its own text; priority 3 puts it
     * between ScanAction and ResetChangesAction.
     */
    class ClearSelectionAction(enabled: Boolean, onClick: () -> Unit) : BeldaRixAction(
        R.drawable.ic_beacon_placement_action_remove,
        R.string.beacon_placement_action_clear_selection,
        onClick,
        enabled,
        3,
    )

    companion object {
        // Resolves resource ids to their resource text for toString().
        @JvmField
        val resourceTextFormatter: Lazy<(Int) -> String> = lazy { ResourceStringFunction(AppComponentHolder.resources) }
    }
}
