package com.norvivex.flex.features.chat.presentation.creation.components

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import app.analytics.AutoTagLogger
import chat.autocomplete.AutocompleteName
import chat.autocomplete.ChangeNotifyRunnable
import chat.autocomplete.ChipFocusListener
import chat.autocomplete.ChipKeyListener
import chat.autocomplete.ChipRemoveListener
import chat.autocomplete.ChipScrollRunnable
import chat.autocomplete.RemoveChipViewLog
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.chip.Chip
import com.norvivex.flex.novatek.R
import kotlin.jvm.internal.Ref

/**
 * Search field of the chat creation screen: the chosen users and groups stand as removable chips
 * in front of the text input, and user changes are reported to [chipsChangedByUserListener].
 */
class ChipSearchInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** Kind of a chip: a user or a group (channel). */
    enum class ChipType { USER, GROUP }

    /** One chip: its kind and the full name shown on it. */
    data class ChipModel(val type: ChipType, val name: String) {
        val key: ChipType get() = type
        val text: String get() = name
    }

    /** The views of the input, built in code. */
    class Binding(
        val iconView: ImageView,
        val chipScrollView: ScrollView,
        val flexboxContainer: FlexboxLayout,
        val editTextSearch: EditText
    ) {
        val searchInput: EditText get() = editTextSearch
    }

    val binding: Binding

    val chips: MutableList<ChipModel> = mutableListOf()

    var chipsChangedByUserListener: ChipListener? = null
        private set

    val chipListener: ChipListener? get() = chipsChangedByUserListener

    var onChanged: (() -> Unit)? = null

    private var heightChangedListener: (() -> Unit)? = null

    private val previousInputLength = Ref.IntRef()

    init {
        orientation = HORIZONTAL
        val editText = EditText(context).apply {
            isSingleLine = true
            minWidth = resources.displayMetrics.widthPixels / 4
        }
        val flexbox = FlexboxLayout(context).apply {
            flexWrap = FlexWrap.WRAP
            addView(editText)
        }
        val scrollView = ScrollView(context).apply {
            addView(flexbox, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        val icon = ImageView(context).apply { setImageResource(R.drawable.ic_search) }
        addView(scrollView, LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        addView(icon, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        binding = Binding(icon, scrollView, flexbox, editText)

        editText.onFocusChangeListener = ChipFocusListener(this)
        editText.setOnKeyListener(ChipKeyListener(previousInputLength, this))
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                previousInputLength.element = s?.length ?: 0
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })
        icon.setOnClickListener {
            if (editText.hasFocus()) {
                editText.text.clear()
                editText.clearFocus()
            } else editText.requestFocus()
        }
        addOnLayoutChangeListener { _, _, top, _, bottom, _, oldTop, _, oldBottom ->
            if (bottom - top != oldBottom - oldTop) heightChangedListener?.invoke()
        }
    }

    fun setChipsChangedByUserListener(listener: ChipListener?) {
        chipsChangedByUserListener = listener
    }

    fun setHeightChangedListener(listener: (() -> Unit)?) {
        heightChangedListener = listener
    }

    /** Maps a suggestion to a chip: users to USER, channels to GROUP. */
    fun buildChipModel(autocompleteName: AutocompleteName): ChipModel = when (autocompleteName) {
        is AutocompleteName.User -> ChipModel(ChipType.USER, autocompleteName.fullName)
        is AutocompleteName.Channel -> ChipModel(ChipType.GROUP, autocompleteName.fullName)
    }

    /** Adds a chip unless one of that kind and name stands already; true when added. */
    fun tryAddChip(type: ChipType, name: String): Boolean {
        AutoTagLogger.verbose(AddChipLogMessage(type, name))
        val model = ChipModel(type, name)
        if (chips.any { it.type == type && it.name.equals(name, ignoreCase = true) }) return false
        chips.add(model)
        addChipView(model)
        post(ChangeNotifyRunnable(true, this))
        return true
    }

    /** Replaces the chips of [type] with [models], keeping the chips of the other kind. */
    fun setChips(models: List<ChipModel>, type: ChipType) {
        val container = binding.flexboxContainer
        for (index in chips.indices.reversed()) {
            if (chips[index].type == type) {
                AutoTagLogger.verbose(RemoveChipViewLog(index))
                chips.removeAt(index)
                container.removeViewAt(index)
            }
        }
        models.forEach { model ->
            chips.add(model)
            addChipView(model)
        }
        onChanged?.invoke()
    }

    private fun addChipView(model: ChipModel) {
        AutoTagLogger.verbose(AddChipViewLogMessage(model))
        val container = binding.flexboxContainer
        val chip = Chip(context).apply {
            text = model.name
            isCloseIconVisible = true
        }
        chip.setOnCloseIconClickListener(ChipRemoveListener(this, model, container, chip))
        // Chips stand in front of the text input, which stays the last child.
        container.addView(chip, container.childCount - 1)
        post(ChipScrollRunnable(this, chip))
    }
}
