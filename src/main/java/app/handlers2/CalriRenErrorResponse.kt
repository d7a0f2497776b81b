package app.handlers2

/**
 * The error body of a failed CalriRen request. CalriRenPresenter only checks that it parses; the
 * fields are my reading of the usual gateway error body.
 */
class CalriRenErrorResponse(
    val code: Int? = null,
    val message: String? = null
)
