/*
 * Keeps the row binding so binding code can reach its views, with rootLayout as the item view.
 */
package app.accordion

import androidx.recyclerview.widget.RecyclerView
import com.norvivex.flex.uicommon.databinding.ItemAccordionSelectorBinding

class AccordionViewHolder(val binding: ItemAccordionSelectorBinding) : RecyclerView.ViewHolder(binding.rootLayout)
