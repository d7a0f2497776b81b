/*
 * Shows a dialog listing the action intents the view model receives, and on OK saves one intent
 * string to settings. onCreate subscribes to receivedSubject and refills the list on each
 * emission. onCreateDialog builds listView and listAdapter, which that handler reads, so emissions
 * must come after it. Row clicks go through IntentItemClickListener to listSelected, and the OK
 * button goes through DialogOkListener to saveAction. onDismiss ends the subscription and
 * unregisters the receiver.
 */
package app.bringtofront2

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import app.analytics.AutoTagLogger.debug
import app.device.ActionIntentPair
import com.norvivex.flex.novatek.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import io.reactivex.disposables.CompositeDisposable

class BringToFrontDialog : DialogFragment(), KoinComponent {

    companion object {
        /**
         * Row selected after a non-empty update when no row is selected yet.
         */
        const val INITIAL_POSITION = 0
    }

    private lateinit var listAdapter: IntentListAdapter
    /**
     * Set only by listSelected; while null, saveAction falls back to the first row.
     */
    private var selectedIntent: ActionIntentPair? = null
    private lateinit var listView: ListView

    private val viewModel by inject<ReceiverViewModel>()

    private val disposables = CompositeDisposable()

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        debug { "onCreate" }

        // A retained instance skips onCreate on activity recreation, so the subscription is made
        // once, while onCreateDialog rebuilds listView and listAdapter.
        retainInstance = true

        disposables.add(viewModel.receivedSubject
                .subscribe { actionIntents ->
                    debug { "onCreate update $actionIntents" }

                    // Each emission replaces the whole list rather than merging into it.
                    listAdapter.clear()
                    listAdapter.addAll(actionIntents)
                    listAdapter.notifyDataSetChanged()

                    // Posted so selection runs after the list view has taken the new data;
                    // focusing from touch lets the selected row show as highlighted.
                    listView.post {
                        if (actionIntents.isNotEmpty()) {
                            if (listView.selectedItem == null) {
                                listView.clearFocus()
                                listView.requestFocusFromTouch()
                                listView.setSelection(INITIAL_POSITION)
                            }
                        }
                    }
                })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog? {
        debug { "onCreateDialog" }
        val builder = AlertDialog.Builder(activity)

        // Returns no dialog if there is no activity, and then the list fields stay unset.
        val view = activity?.layoutInflater?.inflate(R.layout.bring_to_front_intent_list, null)
                ?: return null

        listView = view.findViewById(R.id.listView_bringToFront_intents) as ListView
        listView.onItemClickListener = IntentItemClickListener(this)

        // Starts empty; only the receivedSubject subscription fills it.
        listAdapter = IntentListAdapter(ArrayList())
        listView.adapter = listAdapter

        // Cancel only logs, so nothing is saved.
        return builder
                .setMessage("Alert Dialog inside DialogFragment")
                .setTitle(R.string.settings_mute_button_dialog_title)
                .setMessage(R.string.settings_mute_button_dialog_text)
                .setView(view)
                .setPositiveButton(R.string.ind_ok, DialogOkListener(this))
                .setNegativeButton(R.string.cancel) { _, _ -> debug { "onCreateDialog onCancel" } }
                .create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        debug { "onDismiss" }
        // Clearing rather than disposing leaves the container able to take new subscriptions.
        disposables.clear()
        viewModel.unregisterReceiver()
    }

    internal fun saveAction(dialog: DialogInterface, pos: Int) {
        debug { "onCreateDialog onOk pos=$pos" }
        // Picks the clicked intent, else the first row, else an empty string. For example, with no
        // click and two rows, the first row's intentString is saved. pos is the clicked button's
        // id and is only logged.
        val intentString = selectedIntent?.intentString ?: listAdapter.run {
            (if (count > 0) getItem(0) else null)?.intentString
        } ?: ""
        debug { "saveIntentActionToSettings $intentString" }

        viewModel.settings.value.setBringToFrontIntent(intentString)
    }

    internal fun listSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        debug { "onItemClick pos=$position id=$id" }

        // The click is stored for saveAction, and the post re-applies the selection after click
        // handling so the row stays marked.
        selectedIntent = listAdapter.getItem(position)
        listView.post {
            listView.clearFocus()
            listView.requestFocusFromTouch()
            listView.setSelection(position)
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////  Private

    @SuppressLint("ViewHolder")
    private inner class IntentListAdapter(list: List<ActionIntentPair>)
        : ArrayAdapter<ActionIntentPair>(activity, android.R.layout.simple_list_item_single_choice, list) {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Inflates a new simple_list_item_1 row on each call without reusing convertView,
            // hence the ViewHolder lint suppression.
            val rowView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false)

            val intentAction = getItem(position)
            val intentActionText = intentAction?.action ?: ""
            // Keeps the first two dot-separated parts of the action, joined by a space, with
            // underscores turned into spaces. For example, "a.b_c.d" becomes "a b c". A null
            // action shows as an empty row.
            val displayText = intentActionText
                    .split(".")
                    .take(2)
                    .joinToString(" ")
                    .replace("_", " ")
            (rowView.findViewById(android.R.id.text1) as TextView).text = displayText

            return rowView
        }
    }

}
