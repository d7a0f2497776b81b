/*
 * Shows a dialog listing the status items passed in the fragment's "statuses" argument array, and
 * reports the one the user picks. A lazily built adapter turns that array into rows showing each
 * item's title and message. A tap on a row, or a click on any view that has this fragment as its
 * click listener, hands the chosen item to listener and then dismisses the dialog. The view
 * binding exists only between onCreateView and onDestroyView.
 */
package com.norvivex.flex.features.status_messages.presentation.status_message_selector

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.TextView
import app.shortcut.ShortcutData
import com.norvivex.flex.legacy.databinding.StatusMessageListBinding
import com.norvivex.flex.novatek.R
import app.covert.ui.ShadowCardDialogFragment
import app.model2.ShortcutTarget

class DialogStatusMessages : ShadowCardDialogFragment(), View.OnClickListener {
    var listener: StatusSelectionListener? = null
    private var binding: StatusMessageListBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = StatusMessageListBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the view references once the view is gone, so the !! in
        // onViewCreated depends on onCreateView having run first.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding!!

        // The first read of adapter runs its lazy block, so a bad arguments bundle fails here,
        // when the view is created.
        binding.statusMessageList.adapter = adapter
        binding.statusMessageList.setOnItemClickListener { parent, view, position, id ->
            listener?.onStatusSelected(parent.getItemAtPosition(position) as ShortcutTarget)
            // The dialog is dismissed even when no listener is set.
            dismiss()
        }
    }

    override fun onClick(view: View) {
        // Unlike a row tap, a click with no listener set leaves the dialog open.
        if (listener != null) {
            // The clicked view's tag must be an ShortcutData, or the cast throws.
            val status = view.tag as ShortcutData
            listener?.onStatusSelected(status)
            dismiss()
        }
    }

    private val adapter by lazy {
        // Throws if the fragment was created without arguments, or if they hold no "statuses"
        // array; every element must be an ShortcutData or the cast below throws.
        val statuses = requireArguments().getParcelableArray("statuses")!!.toList()
        statuses.map { it as ShortcutData }.run { StatusMessageAdapter(this.toList()) }
    }

    interface StatusSelectionListener {
        fun onStatusSelected(status: ShortcutTarget)
    }

    /**
     * Being an inner class lets the constructor call the fragment's requireContext(), so it can
     * only be built while the fragment is attached.
     */
    inner class StatusMessageAdapter : ArrayAdapter<ShortcutTarget> {
        constructor(statuses: List<ShortcutTarget>) : super(
            requireContext(),
            R.layout.status_message_view,
            statuses
        )

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var convertView = convertView

            // A recycled row is reused when the list passes one; a new row is inflated only when
            // none is given.
            if (convertView == null) {
                val inflater = context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE
                ) as LayoutInflater

                convertView = inflater.inflate(R.layout.status_message_view, parent, false)
            }

            val item = getItem(position)

            convertView!!.background?.level = 1

            // as? gives null when the id is missing or is not a TextView, and the safe calls below
            // then skip that field.
            val title = convertView.findViewById<View>(R.id.tvStatusTitle) as? TextView
            val text = convertView.findViewById<View>(R.id.tvStatusLabel) as? TextView
            run {
                // Every item must be an ShortcutData; the adapter is only built from
                // such items.
                item as ShortcutData
                title?.text = item.title
                text?.text = item.message
            }

            return convertView
        }
    }
}
