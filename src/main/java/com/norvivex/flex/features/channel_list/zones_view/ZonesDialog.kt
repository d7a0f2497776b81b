/*
 * Shows channel zones in a RecyclerView and highlights the zone that the BelveVoFeature presenter
 * reports as selected. When the view is created it pins the title and list to 80% of the screen
 * width, wires the button and key listeners, and subscribes to the presenter's zones. If there is
 * no presenter or subject, the dialog closes itself through goBack. The subscription is kept until
 * onDestroy, while the binding is cleared in onDestroyView. Each bound row reads the selection
 * again from the feature and colours itself from its focus and selection state. FeatureResetter
 * clears the selection and closes the dialog.
 */
package com.norvivex.flex.features.channel_list.zones_view

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.context.FeatureHelper2
import app.covert.ui.ShadowCardDialogFragment
import app.dialog.DialogManager
import app.di.AppComponentHolder
import app.fragment.callbacks.ClickDispatcher
import app.zones.listeners.ZonesDialogClickListener
import app.zones.listeners.ZonesDialogFocusListener
import app.zones.listeners.ZonesDialogKeyListener
import belvevo.BelveVoFeature
import com.norvivex.flex.app.main.view.DialogClickListener2
import com.norvivex.flex.legacy.databinding.ChannelZoneDialogBinding
import com.norvivex.flex.legacy.databinding.ChannelZoneItemBinding
import com.norvivex.flex.novatek.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import com.norvivex.flex.utils.beans.ChannelZone
import adapters.ElementAdapter

/**
 * Zone picker dialog; zones arrive from the BelveVoFeature presenter's zonesSubject and the
 * list is fed to the adapter on the main thread.
 */
class ZonesDialog : ShadowCardDialogFragment() {

    val featureObserver = FeatureHelper2(BelveVoFeature::class.java)
    private val adapter = ZoneAdapter()
    var binding: ChannelZoneDialogBinding? = null
    /**
     * Holds the only reference to the zones subscription, which is disposed in onDestroy rather
     * than when the view goes away.
     */
    private var zonesSubscription: Disposable? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            super.onCreateDialog(savedInstanceState).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                setCancelable(true)
            }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is non-null from here until onDestroyView, and the !! uses in onViewCreated
        // rely on that window.
        binding = ChannelZoneDialogBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroy() {
        // Disposing before super stops zone updates from reaching the adapter once the fragment is
        // being torn down.
        zonesSubscription?.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases view references while the fragment itself may outlive its
        // view.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // The cancel button takes focus on every resume, and it is also the view that carries the
        // key listener.
        binding?.cancelButton?.requestFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val layoutManager = LinearLayoutManager(context)
        binding!!.contentLayout.layoutManager = layoutManager
        binding!!.contentLayout.adapter = adapter

        binding!!.okButton.setOnClickListener(ClickDispatcher(this, 1))
        binding!!.cancelButton.setOnClickListener(DialogClickListener2(this, 1))
        val keyListener = ZonesDialogKeyListener(this)
        binding!!.cancelButton.setOnKeyListener(keyListener)

        // 80% of the screen width
        val expectedWidth = (resources.displayMetrics.widthPixels * 0.8f).toInt()
        // Setting the min and max to the same value fixes the width exactly; for example, a 1920
        // px wide screen gives 1536 px for both the title and the list.
        binding!!.linearLayoutTitleContainer.updateLayoutParams<ConstraintLayout.LayoutParams>{
            matchConstraintMinWidth = expectedWidth
            matchConstraintMaxWidth = expectedWidth
        }
        binding!!.contentLayout.updateLayoutParams<ConstraintLayout.LayoutParams>{
            matchConstraintMinWidth = expectedWidth
            matchConstraintMaxWidth = expectedWidth
        }

        // If presenter or zonesSubject is null, the safe-call chain yields null and the elvis
        // falls through to goBack. A successful subscribe always reaches let, whose assignment
        // returns Unit, so goBack is skipped. Stream errors go to ThrowableReporter.
        featureObserver.withFeature {
            it.presenter?.zonesSubject?.observeOn(AndroidSchedulers.mainThread())?.subscribe({data->
                adapter.setNewData(data)
            },ThrowableReporter)?.let { subscription ->
                zonesSubscription = subscription
            }?:goBack()
        }
    }

    fun goBack(){
        AppComponentHolder.getModule(DialogManager::class.java).removeDialog(ZonesDialog::class.java)
    }

    /**
     * A feature callback that passes null to selectZone to clear the selection and then closes the
     * dialog.
     */
    class FeatureResetter(val dialog: ZonesDialog) : Function1<BelveVoFeature, Unit>{
        override fun invoke(f: BelveVoFeature) {
            f.presenter?.selectZone(null)
            dialog.goBack()
        }

    }

    private inner class ZoneAdapter : ElementAdapter() {
        /**
         * Each bind compares the zone's id with the presenter's selectedZone id, and a missing
         * presenter or selection counts as not selected. The click listener is replaced on every
         * bind so it always refers to the zone now in this row.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val holderCasted = holder as ZoneViewHolder
            val zone = elementAt(position) as ChannelZone
            holderCasted.zoneNameView.text = zone.name
            val dialog = this@ZonesDialog
            featureObserver.withFeature {
                val selected = it.presenter?.selectedZone?.run { zone.id == id }?:false
                holderCasted.selected = selected
                holderCasted.zoneNameView.isSelected = selected
                // The row's current focus state is read from the item view, so recycled holders
                // are recoloured correctly.
                holderCasted.applyFocusAndSelection(holder.itemView.isFocused, selected)
                holderCasted.rootView.setOnClickListener(ZonesDialogClickListener(it,zone,dialog))
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val itemBinding = ChannelZoneItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ZoneViewHolder(itemBinding)
        }
    }

    inner class ZoneViewHolder(binding: ChannelZoneItemBinding) : RecyclerView.ViewHolder(binding.root){
        /**
         * Updated on every bind together with the name view's selected state, so the holder keeps
         * the row's latest selection.
         */
        var selected = false

        val zoneNameView: TextView = binding.tvZoneName
        val markView: ImageView = binding.ivMark
        val backgroundLayout: ConstraintLayout = binding.backgroundLayout
        val rootView: View = binding.root

        init {
            rootView.setOnFocusChangeListener(ZonesDialogFocusListener(this))
        }

        /**
         * Background and foreground follow four cases: focused and selected gives green_3 behind
         * gray_1, selected gives green_5 behind green_1, focused gives green_1 behind green_5, and
         * neither gives transparent behind white.
         */
        fun applyFocusAndSelection(isFocused: Boolean, isSelected: Boolean) {
            val backgroundColor = ContextCompat.getColor(requireContext(),
                    if (isFocused && isSelected) R.color.green_3
                    else if (isSelected) R.color.green_5
                    else if (isFocused) R.color.green_1
                    else R.color.transparent)

            // mutate keeps the tint from spreading to other drawables loaded from the same
            // resource, and a null background skips tinting.
            backgroundLayout.background?.mutate()?.setTint(backgroundColor)
            val colorId = ContextCompat.getColor(requireContext(),
                    if (isFocused && isSelected) R.color.gray_1
                    else if (isSelected) R.color.green_1
                    else if (isFocused) R.color.green_5
                    else R.color.white)

            // The mark icon and the zone name share one colour, and the icon drawable is expected
            // to be non-null here.
            val tintedIcon = markView.drawable.mutate().mutate()
            DrawableCompat.setTint(tintedIcon, colorId)
            zoneNameView.setTextColor(colorId)
        }
    }
}
