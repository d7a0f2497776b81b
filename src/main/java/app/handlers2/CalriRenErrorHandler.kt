/*
 * Function object for failures that logs a warning and hands the error to
 * CalriRenPresenter.handleError, returning its empty BaseResponse.
 */
package app.handlers2

import app.analytics.AutoTagLogger
import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse

class CalriRenErrorHandler(
    private val presenter: CalriRenPresenter
) : (Throwable) -> BaseResponse {

    override fun invoke(throwable: Throwable): BaseResponse {
        AutoTagLogger.warn(FinishOnErrorLog)
        return CalriRenPresenter.handleError(presenter, throwable)
    }
}
