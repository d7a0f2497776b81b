/*
 * Screen that edits one of two volume presets, picked by the "volume_type" intent extra. A missing
 * extra or 0 selects MIN_STARTUP, and any other value selects FIXED_CALL. onCreate loads that
 * preset's VolumeControl and enabled flag from SettingsStore, then sets up the toolbar, the
 * checkbox and a list of five sliders. VolumeSeekBarListener writes slider moves straight into
 * volumes.intVolumes. Nothing is stored until onDestroy writes the preset and the checkbox state
 * back, so a recreated instance reloads the saved values.
 */
package com.norvivex.flex.features.volume_control

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norvivex.flex.app.main.view.BaseFlexActivity
import com.norvivex.flex.dto.VolumeControl
import com.norvivex.flex.legacy.databinding.ActivityVolumeControlBinding
import com.norvivex.flex.legacy.databinding.ItemVolumeControlBinding
import com.norvivex.flex.novatek.R
import org.koin.android.ext.android.inject
import com.norvivex.flex.SettingsStore
import app.volume.ui.VolumeCheckListener
import volume.VolumeType

class VolumeControlActivity : BaseFlexActivity() {

    private var binding: ActivityVolumeControlBinding? = null
    private val volumeService by inject<SettingsStore>()

    private lateinit var volumeType: VolumeType
    /**
     * Public so VolumeSeekBarListener can mutate intVolumes in place; set in onCreate before the
     * adapter binds any row.
     */
    lateinit var volumes: VolumeControl

    private data class VolumeViewData(
        val id: Int,
        @StringRes val title: Int
    )

    /**
     * A row's array position is also its index into volumes.intVolumes. For example, row 2 (ring)
     * reads intVolumes[2] and shows image level 2, so intVolumes needs at least five entries.
     */
    private val viewDataItems: Array<VolumeViewData> = arrayOf(
        VolumeViewData(0, R.string.volume_media),
        VolumeViewData(1, R.string.volume_call),
        VolumeViewData(2, R.string.volume_ring),
        VolumeViewData(3, R.string.volume_alarm),
        VolumeViewData(4, R.string.volume_system)
    )

    val adapter by lazy { VolumeAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityVolumeControlBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }

        // Example: no extra gives 0, which is MIN_STARTUP; an extra of 1 or -1 gives FIXED_CALL.
        val volumeTypeInt = intent.getIntExtra("volume_type", DEFAULT_MODE)
        volumeType = when (volumeTypeInt) {
            DEFAULT_MODE -> VolumeType.MIN_STARTUP
            else -> VolumeType.FIXED_CALL
        }

        volumes = when (volumeType) {
            VolumeType.MIN_STARTUP -> volumeService.getMinStartupVolumes()
            else -> volumeService.getFixedCallVolumes()
        }

        // Set before the listener is attached below, so loading the stored flag does not fire
        // VolumeCheckListener.
        binding!!.volumeCheckBox.isChecked = when (volumeType) {
            VolumeType.MIN_STARTUP -> volumeService.isMinStartupVolumeEnabled()
            else -> volumeService.isFixedCallVolumeEnabled()
        }

        binding!!.volumeToolbar.apply {
            this.setNavigationIcon(R.drawable.arrow_back)
            this.title = getString(
                when (volumeType) {
                    VolumeType.MIN_STARTUP -> R.string.settings_title_volume_minimum_startup
                    else -> R.string.settings_title_volume_fixed_call
                }
            )
            this.setNavigationOnClickListener { finish() }
        }

        binding!!.volumeCheckBox.apply {
            this.isActivated = true
            this.setOnCheckedChangeListener(VolumeCheckListener(this@VolumeControlActivity))
        }

        binding!!.volumeRecyclerView.apply {
            this.layoutManager = LinearLayoutManager(this@VolumeControlActivity)
            this.adapter = this@VolumeControlActivity.adapter
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Saves on every destroy, including recreation, and the checkbox is read before the
        // binding is cleared at the end.
        when (volumeType) {
            VolumeType.MIN_STARTUP -> volumeService.setMinStartupVolumes(volumes)
            else -> volumeService.setFixedCallVolumes(volumes)
        }
        val volumeValueEnabled = binding!!.volumeCheckBox.isChecked
        when (volumeType) {
            VolumeType.MIN_STARTUP -> volumeService.setMinStartupVolumeEnabled(volumeValueEnabled)
            else -> volumeService.setFixedCallVolumeEnabled(volumeValueEnabled)
        }

        binding = null
    }

    @SuppressLint("NotifyDataSetChanged")
    inner class VolumeAdapter : RecyclerView.Adapter<VolumeAdapter.VolumeViewHolder>() {

        /**
         * Identity mapping; for five items it is [0,1,2,3,4], so each position equals its item
         * index.
         */
        private val indices: IntArray = IntArray(viewDataItems.size) { it }

        override fun onBindViewHolder(holder: VolumeViewHolder, position: Int) {
            val index = indices[position]
            holder.binding.textViewVolumeType.text = resources.getString(viewDataItems[index].title)
            holder.binding.imageViewVolumeType.setImageLevel(viewDataItems[index].id)
            // Sliders are locked while the checkbox is checked, and refresh() reapplies this to
            // every row.
            holder.binding.seekBarVolume.isEnabled = !binding!!.volumeCheckBox.isChecked
            // A recycled holder may still carry the previous row's listener, but this programmatic
            // change reaches it with fromUser false, which it ignores.
            holder.binding.seekBarVolume.progress = volumes.intVolumes[index]
            // A new listener is made on each bind and carries this row's index into intVolumes.
            holder.binding.seekBarVolume.setOnSeekBarChangeListener(VolumeSeekBarListener(this@VolumeControlActivity, index))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VolumeViewHolder {
            val binding = ItemVolumeControlBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return VolumeViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return indices.size
        }

        /** Rebinds every row, so the sliders follow the checkbox. */
        fun refresh() {
            notifyDataSetChanged()
        }

        inner class VolumeViewHolder(
            val binding: ItemVolumeControlBinding
        ) : RecyclerView.ViewHolder(binding.root) {
            val rootView: View = binding.root
        }

    }

    companion object {
        /**
         * Also used as the fallback when the intent has no "volume_type" extra, which selects
         * MIN_STARTUP.
         */
        const val DEFAULT_MODE: Int = 0
    }

}
