/*
 * Shows a dialog listing intent action strings and, when OK is pressed, saves the whole list to
 * settings as one semicolon-terminated string. onCreate subscribes to the view model's
 * intentActions stream and refills the adapter on each emission. onCreateDialog builds the list
 * view, adapter and button listeners, so the subscription relies on the adapter being assigned
 * before its first emission. OK reaches onOk through DialogClickListener, Cancel reaches onCancel
 * through CancelClickListener, and row taps reach onItemClick through IntentItemClickListener.
 * Dismissal clears the subscription.
 */
package app.bringtofront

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
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.novatek.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import io.reactivex.disposables.CompositeDisposable

class BringToFrontDialogFragment : DialogFragment(), KoinComponent {
    // SettingsStore — для сохранения intent actions из списка в настройках.
    // Используется в onOk().
    private val settingsStore by inject<SettingsStore>()

    // Источник списка intent actions, которым заполняется адаптер.
    private val viewModelLazy by inject<PttReceiverViewModel>()

    /**
     * Holds the intentActions subscription, which onDismiss clears.
     */
    private val disposables = CompositeDisposable()

    private lateinit var adapter: IntentListAdapter
    private lateinit var listView: ListView

    //<editor-fold desc="Callbacks">
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AutoTagLogger.debug { "onCreate" }
        // The fragment is kept across configuration changes, so onCreate and its subscription run
        // once per instance rather than once per rotation.
        retainInstance = true

        disposables.add(viewModelLazy.intentActions.subscribe { newActions ->
            AutoTagLogger.debug { "onCreate update" }
            // Each emission replaces the whole list, and an empty emission leaves the list empty.
            adapter.clear()
            adapter.addAll(newActions)
            adapter.notifyDataSetChanged()
        })
    }

    // Создание диалога выбора intent actions.
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog? {
        AutoTagLogger.debug { "onCreateDialog" }
        val builder = AlertDialog.Builder(activity)
        val inflater = activity?.layoutInflater
        // Without an attached activity the inflater is null and no dialog is created.
        val dialogContentView = inflater?.inflate(R.layout.bring_to_front_intent_list, null) ?: return null
        listView = dialogContentView.findViewById(R.id.listView_bringToFront_intents)
        listView.setOnItemClickListener(IntentItemClickListener(this))
        adapter = IntentListAdapter(ArrayList())
        listView.adapter = adapter
        return builder.setMessage("Alert Dialog inside DialogFragment")
                .setTitle(R.string.settings_open_by_button_dialog_title)
                .setMessage(R.string.settings_open_by_button_dialog_text)
                .setView(dialogContentView)
                .setPositiveButton(R.string.ind_ok, DialogClickListener(this, 0))
                .setNegativeButton(R.string.cancel, CancelClickListener(this))
                .create()
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        AutoTagLogger.debug { "onDismiss" }
        // Ends list updates once the dialog goes away.
        disposables.clear()
    }
    //</editor-fold>

    //<editor-fold desc="Intands">
    // Пользователь нажал OK, сохраняем intent actions из списка в настройки.
    internal fun onOk(which: Int) {
        AutoTagLogger.debug { "onCreateDialog onOk pos=$which" }
        saveAllIntentActionsToSettings()
    }

    // Пользователь выбрал intent action в списке.
    internal fun onItemClick(position: Int, id: Long) {
        AutoTagLogger.debug { "onItemClick pos=$position id=$id" }
        val intentAction = adapter.getItem(position)
    }

    internal fun onCancel() {
        AutoTagLogger.debug { "onCreateDialog onCancel" }
        dismiss()
    }

    // Сохраняем все intent actions из списка в настройки после нажатия OK.
    // Сохраняемый формат - строка вида:
    // "<intentAction1>;<intentAction2>;...;<intentActionN>;"
    private fun saveAllIntentActionsToSettings() {
        AutoTagLogger.debug { "saveAllIntentActionsToSettings size=${adapter.count}" }
        val intentActions = StringBuilder()
        // For items "a" and "b" this builds "a;b;", and an empty list saves an empty string.
        for (i in 0 until adapter.count) {
            intentActions.append(adapter.getItem(i)).append(";")
        }
        settingsStore.setIntentActions(intentActions.toString())
    }
    //</editor-fold>

    //<editor-fold desc="Post Process">
    inner class IntentListAdapter(objects: List<String>) : ArrayAdapter<String>(activity, android.R.layout.simple_list_item_single_choice, objects) {
        @SuppressLint("ViewHolder")
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A fresh one-line row is inflated on every call and convertView is ignored, so rows
            // use this layout rather than the single-choice layout given to the constructor.
            val view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false)
            val intentAction = getItem(position) ?: ""
            // Drops the first two dot-separated segments and turns underscores into spaces, so
            // "com.example.PTT_DOWN" shows as "PTT DOWN", and a string with two or fewer segments
            // shows as empty.
            val text = intentAction.split(".").drop(2).joinToString(" ").replace("_", " ")
            val textView: TextView = view.findViewById(android.R.id.text1)
            textView.text = text
            return view
        }
    }
    //</editor-fold>
}
