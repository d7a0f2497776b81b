/*
 * Wraps the attachment-row binding. Its root view becomes the RecyclerView item view.
 */
package zalleno

import androidx.recyclerview.widget.RecyclerView
import com.norvivex.flex.legacy.databinding.ItemWelsaFenTodoAttachBinding

class AttachViewHolder(
    val binding: ItemWelsaFenTodoAttachBinding
) : RecyclerView.ViewHolder(binding.root)
