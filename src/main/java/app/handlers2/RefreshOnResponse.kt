/*
 * On any response, requests the remaining time again unless a request is already in progress.
 */
package app.handlers2

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse

class RefreshOnResponse(
    private val presenter: CalriRenPresenter
) : (BaseResponse) -> Unit {

    override fun invoke(response: BaseResponse) {
        CalriRenPresenter.refreshIfIdle(presenter, presenter.interactor)
    }
}
