package zalleno

import androidx.recyclerview.widget.RecyclerView
import com.norvivex.flex.legacy.databinding.ItemWelsaFenTodoTextBinding

/**
 * Exposes the binding so listeners can read the comment field directly.
 */
class TodoItemViewHolder(val binding: ItemWelsaFenTodoTextBinding) :
    RecyclerView.ViewHolder(binding.root)
