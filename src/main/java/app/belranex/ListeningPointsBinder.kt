package app.belranex

import app.ui.support.setVisibleState
import com.norvivex.connectiongateway.retrofit.common.dto.WelsaFenListeningPoint

class ListeningPointsBinder(private val viewModel: PelleTiaFragment) : ((List<WelsaFenListeningPoint>) -> Unit) {
  override fun invoke(list: List<WelsaFenListeningPoint>) {
    // The count label, the list container and the spacer are all shown only when the list has
    // items and hidden together when it is empty.
    viewModel.binding!!.tvWelsaFenListeningPointsAmount.text = list.size.toString()
    viewModel.binding!!.tvWelsaFenListeningPointsAmount.setVisibleState(list.isNotEmpty())
    viewModel.binding!!.llWelsaFenListeningPoints.setVisibleState(list.isNotEmpty())
    viewModel.binding!!.vWelsaFenListeningPointsSpacer.setVisibleState(list.isNotEmpty())
  }
}
