/*
 * A dialog with three selectors (groups, user roles and workgroups) whose view model is built from
 * a CallType passed in the arguments. open puts the type's name into a Bundle and hands the dialog
 * class to DialogManager. createContentView reads the name back, and it must run before viewModel
 * is first touched, because the view model's parameters read selectionType. Selector clicks go to
 * lambda objects that hold this dialog, and OK goes through ActionClickListener with id 0.
 * View-model state is rendered from onResume until onStop.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import app.covert.ui.ShadowCardDialogFragment
import app.evrafen.EvraFenViewModel
import app.context.CallType
import com.norvivex.flex.legacy.databinding.EvraFenDialogBinding
import com.norvivex.flex.novatek.R
import app.di.AppComponentHolder
import app.dialog.DialogManager
import app.analytics.AutoTagLogger
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import org.koin.core.component.KoinComponent

class EvraFenDialog : ShadowCardDialogFragment(), KoinComponent {

    /**
     * Non-null only between createContentView and onDestroyView; the dialog drops the view
     * hierarchy when the view is destroyed.
     */
    var binding: EvraFenDialogBinding? = null
    private val disposables = CompositeDisposable()
    /**
     * Set in createContentView; reading it earlier, including through the first access to
     * viewModel, throws UninitializedPropertyAccessException.
     */
    lateinit var selectionType: CallType

    internal val viewModel: EvraFenViewModel by viewModel {
        parametersOf(selectionType)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        // A missing bundle or key becomes NONE; valueOf throws IllegalArgumentException for any
        // name that is not a CallType constant.
        val selectionTypeName = arguments?.getString(ARG_SELECTION_TYPE) ?: "NONE"
        selectionType = CallType.valueOf(selectionTypeName)
        
        if (selectionType == CallType.NONE) {
            AutoTagLogger.warn { "Invalid selection type" }
            close()
        }
        
        binding = EvraFenDialogBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onStop() {
        // Disposes the subscriptions added in onResume; clear, unlike dispose, leaves the
        // container usable for the next onResume.
        disposables.clear()

        super.onStop()
    }

    override fun onResume() {
        super.onResume()

        // Each emitted state is rendered by EvraFenUpdater; errors are logged by ThrowableLogger.
        disposables += viewModel.stateSubject
            .observeOn(viewModel.settings.mainThread())
            .subscribe(EvraFenUpdater(this), ThrowableLogger)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.apply {
            groupsSelector.apply {
                setTitleResource(R.string.call_group_selection_groups_title)
                // Toggles only when the section is collapsed, so the groups section ends up open.
                if (!expanded) {
                    toggleExpanded()
                }
                onItemClickListener = ToggleItemLambda(this@EvraFenDialog)
                onMultiSelectClickListener = SetAllSelectionLambda(this@EvraFenDialog)
            }
            userRolesSelector.apply {
                setTitleResource(R.string.call_group_selection_user_roles_title)
                onItemClickListener = ToggleSecondaryItemLambda(this@EvraFenDialog)
                onMultiSelectClickListener = SetAllSecondaryLambda(this@EvraFenDialog)
            }
            workgroupsSelector.apply {
                setTitleResource(R.string.call_group_selection_workgroups_title)
                onItemClickListener = ToggleTertiaryItemLambda(this@EvraFenDialog)
                onMultiSelectClickListener = SetAllTertiaryLambda(this@EvraFenDialog)
            }
            okButton.setOnClickListener(ActionClickListener(this@EvraFenDialog, 0))
            cancelButton.setOnClickListener { close() }
        }
        
        // Example: a 1080-pixel-wide screen gives (1080 * 0.8).toInt() = 864, used as both the min
        // and max constraint width.
        val dialogWidth = (resources.displayMetrics.widthPixels * 0.8f).toInt()
        
        binding!!.linearLayoutTitleContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
            matchConstraintMinWidth = dialogWidth
            matchConstraintMaxWidth = dialogWidth
        }
        
        binding!!.scrollViewContainer.updateLayoutParams<ConstraintLayout.LayoutParams> {
            matchConstraintMinWidth = dialogWidth
            matchConstraintMaxWidth = dialogWidth
        }
    }

    companion object {
        private const val ARG_SELECTION_TYPE = "selectionType"

        /**
         * Closes by dialog class through DialogManager, so it works from the companion and from
         * ActionClickListener without an instance.
         */
        fun close() {
            AppComponentHolder.get(DialogManager::class.java).closeDialog(EvraFenDialog::class.java)
        }

        fun open(selectionType: CallType) {
            val dialogManager = AppComponentHolder.component!!.get(DialogManager::class.java)
            val bundle = Bundle().apply { putString(ARG_SELECTION_TYPE, selectionType.name) }
            dialogManager.showDialog(EvraFenDialog::class.java, bundle)
        }

        /** [open] under the name the settings screens call. */
        fun show(selectionType: CallType) = open(selectionType)
    }
}
