/*
 * Builds a lazy log line reporting a view type together with the RecyclerView's current width and
 * height, which are read only when invoked.
 */
package app.voicechat.diag

import androidx.recyclerview.widget.RecyclerView
import app.call.video.ConferenceViewType

class ItemParamsLog(
    val params: ConferenceViewType,
    val recyclerView: RecyclerView
) : Function0<String> {

    override fun invoke(): String {
        return StringBuilder("getItemParams type=")
                .append(params)
                .append(" w=")
                .append(recyclerView.width)
                .append(" h=")
                .append(recyclerView.height)
                .toString()
    }
}
