/*
 * Shows a dialog listing captured broadcast actions so the user can choose one for the audio
 * button. onCreate subscribes to the view model's subject, and each emission replaces the adapter
 * contents. onCreateDialog builds the list view, the adapter and the buttons. The subscription
 * uses listAdapter and listView, so it needs onCreateDialog to have assigned them before an
 * emission is handled. onDismiss drops the subscription and unregisters the receiver through the
 * view model.
 */
package app.audiobutton

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.app.DialogFragment
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import app.analytics.AutoTagLogger
import app.device.ActionIntentPair
import com.norvivex.flex.novatek.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import io.reactivex.rxjava3.disposables.CompositeDisposable

class IntentListDialogFragment : DialogFragment(), KoinComponent {

    val viewModel by inject<BringToFrontViewModel>()
    private val disposables = CompositeDisposable()
    lateinit var listAdapter: IntentListAdapter
    lateinit var listView: ListView
    var selectedIntent: ActionIntentPair? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AutoTagLogger.debug { "onCreate" }
        // The fragment instance is kept across configuration changes, so the subscription and the
        // current selection survive activity recreation.
        setRetainInstance(true)
        disposables.add(viewModel.intentSubject.subscribe {
            AutoTagLogger.debug { "onCreate update $it" }
            listAdapter.clear()
            listAdapter.addAll(it)
            listAdapter.notifyDataSetChanged()
            listView.post(ListLoadedRunnable(it, this, 2))
        })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog? {
        AutoTagLogger.debug { "onCreateDialog" }
        val builder = AlertDialog.Builder(activity)

        // Without an attached activity, no dialog is built.
        val inflater = this.activity?.layoutInflater ?: return null
        val view = inflater.inflate(R.layout.bring_to_front_intent_list, null) ?: return null
        listView = view.findViewById<ListView>(R.id.listView_bringToFront_intents).apply {
            setOnItemClickListener(ItemClickListener(this@IntentListDialogFragment))
        }
        listAdapter = IntentListAdapter(mutableListOf())
        listView.adapter = listAdapter

        builder
            .setMessage("Alert Dialog inside DialogFragment")
            .setTitle(R.string.settings_audio_button_dialog_title)
            .setMessage(R.string.settings_mute_button_dialog_text)
            .setView(view)
            .setPositiveButton(R.string.ind_ok, OkClickListener(this))
            .setNegativeButton(R.string.cancel, CancelClickListener(this))
        return builder.create()
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        AutoTagLogger.debug { "onDismiss" }
        // clear disposes the subscriptions but leaves the container reusable.
        disposables.clear()
        // Called directly so the broadcast receiver is released as soon as the dialog closes.
        viewModel.onCleared()
    }

    /**
     * The single-choice layout is only passed to the base adapter; getView inflates its own row.
     */
    inner class IntentListAdapter(list:MutableList<ActionIntentPair>) : ArrayAdapter<ActionIntentPair>(activity, android.R.layout.simple_list_item_single_choice, list) {

        @SuppressLint("ViewHolder")
        override fun getView(pos: Int, v: View?, parent: ViewGroup): View {
            // A fresh row is inflated for every call, and the recycled view is ignored.
            val view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false)
            val text1 = view.findViewById<TextView>(android.R.id.text1)
            // The title comes from the last two dot-separated parts with underscores turned into
            // spaces, e.g. android.intent.action.MEDIA_BUTTON becomes "action MEDIA BUTTON". A
            // null item gives an empty title.
            val title = (getItem(pos)?.action ?: "").split(".").takeLast(2).joinToString(" ").replace("_", " ")
            text1.text = title
            return view
        }
    }

    companion object {
        const val initialIndex = 0
    }

}
