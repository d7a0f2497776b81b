package network

import app.errors.ErrorEvent
import retrofit2.Response

/**
 * An error answer of the server; the screen shows its status message.
 */
class HttpError(throwable: Throwable?, val response: Response<*>) : ErrorEvent(throwable)
