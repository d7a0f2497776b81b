/*
 * Lets RecyclerView's DiffUtil match listening points across list updates by id, then decide
 * whether a matched row needs rebinding.
 */
package belranex

import androidx.recyclerview.widget.DiffUtil
import com.norvivex.connectiongateway.retrofit.common.dto.WelsaFenListeningPoint

object ListeningPointDiffCallback : DiffUtil.ItemCallback<WelsaFenListeningPoint>() {
    override fun areItemsTheSame(
        oldItem: WelsaFenListeningPoint,
        newItem: WelsaFenListeningPoint,
    ): Boolean =
        oldItem.id == newItem.id

    /**
     * Uses the DTO's equals, so any changed field triggers a rebind.
     */
    override fun areContentsTheSame(
        oldItem: WelsaFenListeningPoint,
        newItem: WelsaFenListeningPoint,
    ): Boolean =
        oldItem == newItem
}
