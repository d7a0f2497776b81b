/*
 * Binds a list of listening points to the fragment's views. It writes the count, and shows the
 * count, the points row and its spacer only when the list is non-empty. fragment.binding must be
 * set when invoked.
 */
package app.belranex

import app.ui.support.setVisibleState
import com.norvivex.connectiongateway.retrofit.common.dto.WelsaFenListeningPoint

class ListeningPointsBinder(private val fragment: PelleTiaFragment) : ((List<WelsaFenListeningPoint>) -> Unit) {
  override fun invoke(list: List<WelsaFenListeningPoint>) {
    fragment.binding!!.tvWelsaFenListeningPointsAmount.text = list.size.toString()
    fragment.binding!!.tvWelsaFenListeningPointsAmount.setVisibleState(list.isNotEmpty())
    fragment.binding!!.llWelsaFenListeningPoints.setVisibleState(list.isNotEmpty())
    fragment.binding!!.vWelsaFenListeningPointsSpacer.setVisibleState(list.isNotEmpty())
  }
}
