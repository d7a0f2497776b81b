package zalleno

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.dormeren.WelsaFenTodoTaskUiModel
import app.pelletia.WelsaFenTask.AttachType
import app.ui.support.hide
import app.ui.support.show
import com.norvivex.flex.legacy.databinding.ItemWelsaFenTodoAttachBinding
import com.norvivex.flex.legacy.databinding.ItemWelsaFenTodoCheckBinding
import com.norvivex.flex.legacy.databinding.ItemWelsaFenTodoTextBinding

class WelsaFenTodoAdapter(
    val onAttachClick: (Int, AttachType?, String) -> Unit,
    val onTextClick: (Int, String) -> Unit,
    val onCheckClick: (Int) -> Unit
) : ListAdapter<WelsaFenTodoTaskUiModel, RecyclerView.ViewHolder>(TodoItemDiffCallback) {

    /**
     * The when covers every attach type with no else. A new AttachType value therefore stops
     * compiling here until it gets a row type. For example, VIDEO gives 0, TEXT gives 1 and CHECK
     * gives 2.
     */
    override fun getItemViewType(position: Int): Int {

        return when (getItem(position).task.attachType) {
            AttachType.CHECK -> 2
            AttachType.TEXT -> 1
            AttachType.AUDIO, AttachType.PHOTO, AttachType.VIDEO -> 0
        }
    }

    /**
     * Recomputes the view type for the position and casts the holder to match. If
     * onCreateViewHolder built a different holder for that number, the cast throws
     * ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        val viewType = getItemViewType(position)
        when (viewType) {
            0 -> {
                val attachHolder = holder as AttachViewHolder
                val task = item.task
                // Pending wins over content. A pending audio task with non-blank mediaData shows
                // PENDING (yellow). A non-pending one with blank mediaData shows NOT_SENT (gray).
                val status = if (item.pending) {
                    BeaconMapLayer.PENDING
                } else if (!task.mediaData.isBlank()) {
                    BeaconMapLayer.SENT
                } else {
                    BeaconMapLayer.NOT_SENT
                }
                val binding = attachHolder.binding
                binding.buttonWelsaFenTodoItem.setBackgroundColor(
                    getStatusColor(attachHolder.itemView.context, status)
                )
                // Visibility is set in both branches, because a recycled holder keeps whatever an
                // earlier row left.
                if (item.pending) {
                    binding.textViewPendingMessage.show()
                } else {
                    binding.textViewPendingMessage.hide()
                }
                binding.buttonWelsaFenTodoItem.text =
                    task.attachType.getButtonLabel(attachHolder.itemView.resources)
                binding.editTextWelsaFenTodoItemComment.setText(task.comment)
                // A new listener is set on each bind, so a recycled row reports this task and not
                // the one it showed before.
                binding.buttonWelsaFenTodoItem.setOnClickListener(
                    AttachSubmitListener(onAttachClick, task, attachHolder)
                )
                // Activated and checked both mirror isFilled. No checkbox listener is set here, so
                // only the button reports actions.
                binding.checkboxWelsaFenTodoItem.isActivated = task.isFilled
                binding.checkboxWelsaFenTodoItem.isChecked = task.isFilled
                if (task.mandatory) {
                    binding.textViewWelsaFenTodoItemMandatory.show()
                    binding.spaceWelsaFenTodoItemMandatory.show()
                } else {
                    binding.textViewWelsaFenTodoItemMandatory.hide()
                    binding.spaceWelsaFenTodoItemMandatory.hide()
                }
                binding.textViewWelsaFenTodoItemTitle.text = task.title
                // Blank descriptions, whether empty or whitespace only, hide the message view
                // instead of showing empty text.
                if (!task.description.isBlank()) {
                    binding.textViewWelsaFenTodoItemMessage.text = task.description
                    binding.textViewWelsaFenTodoItemMessage.show()
                } else {
                    binding.textViewWelsaFenTodoItemMessage.hide()
                }
            }

            1 -> {
                val textHolder = holder as TodoItemViewHolder
                val task = item.task
                // A text row counts as SENT only once the stored comment is non-blank. A comment
                // of only spaces stays NOT_SENT.
                val status = if (item.pending) {
                    BeaconMapLayer.PENDING
                } else if (!task.comment.isBlank()) {
                    BeaconMapLayer.SENT
                } else {
                    BeaconMapLayer.NOT_SENT
                }
                val binding = textHolder.binding
                binding.buttonWelsaFenTodoItem.setBackgroundColor(
                    getStatusColor(textHolder.itemView.context, status)
                )
                // The comment field is refilled from the model on every bind. This replaces any
                // typing left in a recycled view.
                binding.editTextWelsaFenTodoItemComment.setText(task.comment)
                binding.buttonWelsaFenTodoItem.text =
                    task.attachType.getButtonLabel(textHolder.itemView.resources)
                if (item.pending) {
                    binding.textViewPendingMessage.show()
                } else {
                    binding.textViewPendingMessage.hide()
                }
                binding.buttonWelsaFenTodoItem.setOnClickListener(
                    TodoCommentClickListener(onTextClick, task, textHolder)
                )
                binding.checkboxWelsaFenTodoItem.isActivated = task.isFilled
                binding.checkboxWelsaFenTodoItem.isChecked = task.isFilled
                if (task.mandatory) {
                    binding.textViewWelsaFenTodoItemMandatory.show()
                    binding.spaceWelsaFenTodoItemMandatory.show()
                } else {
                    binding.textViewWelsaFenTodoItemMandatory.hide()
                    binding.spaceWelsaFenTodoItemMandatory.hide()
                }
                binding.textViewWelsaFenTodoItemTitle.text = task.title
                if (!task.description.isBlank()) {
                    binding.textViewWelsaFenTodoItemMessage.text = task.description
                    binding.textViewWelsaFenTodoItemMessage.show()
                } else {
                    binding.textViewWelsaFenTodoItemMessage.hide()
                }
            }

            2 -> {
                val checkHolder = holder as CheckViewHolder
                val task = item.task
                // A check row's status comes from isFilled alone, once the pending check has
                // passed.
                val status = if (item.pending) {
                    BeaconMapLayer.PENDING
                } else if (task.isFilled) {
                    BeaconMapLayer.SENT
                } else {
                    BeaconMapLayer.NOT_SENT
                }
                val binding = checkHolder.binding
                binding.buttonWelsaFenTodoItem.setBackgroundColor(
                    getStatusColor(checkHolder.itemView.context, status)
                )
                binding.buttonWelsaFenTodoItem.text =
                    task.attachType.getButtonLabel(checkHolder.itemView.resources)
                if (item.pending) {
                    binding.textViewPendingMessage.show()
                } else {
                    binding.textViewPendingMessage.hide()
                }
                // The lambda captures this bind's task, so a click sends that task's id only.
                binding.buttonWelsaFenTodoItem.setOnClickListener { onCheckClick(task.id) }
                binding.checkboxWelsaFenTodoItem.isActivated = task.isFilled
                binding.checkboxWelsaFenTodoItem.isChecked = task.isFilled
                if (task.mandatory) {
                    binding.textViewWelsaFenTodoItemMandatory.show()
                    binding.spaceWelsaFenTodoItemMandatory.show()
                } else {
                    binding.textViewWelsaFenTodoItemMandatory.hide()
                    binding.spaceWelsaFenTodoItemMandatory.hide()
                }
                binding.textViewWelsaFenTodoItemTitle.text = task.title
                if (!task.description.isBlank()) {
                    binding.textViewWelsaFenTodoItemMessage.text = task.description
                    binding.textViewWelsaFenTodoItemMessage.show()
                } else {
                    binding.textViewWelsaFenTodoItemMessage.hide()
                }
            }

            else -> throw IllegalStateException("Invalid viewType: " + viewType)
        }
    }

    /**
     * Inflates a fresh binding for the row type. attachToParent is false because RecyclerView adds
     * the view itself. Numbers outside 0 to 2 throw IllegalStateException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                AttachViewHolder(
                    ItemWelsaFenTodoAttachBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
            }

            1 -> {
                TodoItemViewHolder(
                    ItemWelsaFenTodoTextBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
            }

            2 -> {
                CheckViewHolder(
                    ItemWelsaFenTodoCheckBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
            }

            else -> throw IllegalStateException("Invalid viewType: " + viewType)
        }
    }

}
