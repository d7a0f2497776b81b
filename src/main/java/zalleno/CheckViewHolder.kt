/*
 * Holds the check-row binding so bind code can reach its views. The binding root becomes the row
 * view.
 */
package zalleno

import androidx.recyclerview.widget.RecyclerView
import com.norvivex.flex.legacy.databinding.ItemWelsaFenTodoCheckBinding

class CheckViewHolder(
    val binding: ItemWelsaFenTodoCheckBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {

        const val VIEW_TYPE = 0
    }
}
