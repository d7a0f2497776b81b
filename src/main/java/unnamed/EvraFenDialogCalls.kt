package unnamed

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import android.os.Bundle
import android.widget.LinearLayout
import app.dialog.DialogManager
import com.norvivex.flex.common.views.lists.accordion.AccordionSelectorView
import com.norvivex.flex.legacy.databinding.EvraFenDialogBinding

/*
 * The names EvraFenDialog and EvraFenUpdater use for the binding's views (the layout ids) and for
 * the dialog manager's open and close calls.
 */

/** The title row (layout id linearLayoutTitleContainer). */
internal val EvraFenDialogBinding.linearLayoutTitleContainer: LinearLayout
    get() = titleContainer

/** The scrolling selector area (layout id scrollViewContainer). */
internal val EvraFenDialogBinding.scrollViewContainer: NestedScrollView
    get() = scrollContainer

/** The user roles selector (layout id accordionSelectorUserRoles). */
internal val EvraFenDialogBinding.accordionSelectorUserRoles: AccordionSelectorView
    get() = userRolesSelector

/** The workgroups selector (layout id accordionSelectorWorkgroups). */
internal val EvraFenDialogBinding.accordionSelectorWorkgroups: AccordionSelectorView
    get() = workgroupsSelector

/** Closes the dialog: [DialogManager.removeDialog]. */
internal fun DialogManager.closeDialog(dialogClass: Class<out Fragment>) = removeDialog(dialogClass)

/** Opens the dialog with its arguments: [DialogManager.addDialog]. */
internal fun DialogManager.showDialog(dialogClass: Class<out Fragment>, extras: Bundle?) = addDialog(dialogClass, extras)
