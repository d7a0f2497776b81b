/*
 * On any response, publishes ErrorStateFactory.NO_ERROR to the presenter's errorSubject, whatever
 * the response holds.
 */
package app.handlers2

import app.errors.ErrorStateFactory
import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse

class ResponseSuccessForwarder(
    private val presenter: CalriRenPresenter
) : (BaseResponse) -> Unit {

    override fun invoke(response: BaseResponse) {
        presenter.errorSubject.onNext(ErrorStateFactory.NO_ERROR)
    }
}
