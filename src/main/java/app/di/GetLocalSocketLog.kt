/*
 * Builds "getLocalSocket: id=" followed by the id given at construction, on each call.
 */
package app.di

class GetLocalSocketLog(private val id: Int) : Function0<String> {
    override operator fun invoke(): String {
        return StringBuilder("getLocalSocket: id=").append(id).toString()
    }
}
