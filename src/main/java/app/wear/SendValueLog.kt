/*
 * Lazily builds a log text naming the path, key and value of one sendValue call; a null value is
 * appended as "null".
 */
package app.wear

class SendValueLog(
    val path: String,
    val key: String,
    val value: Any?
) : () -> Any {
    override operator fun invoke(): Any {
        return StringBuilder("sendValue path=")
            .append(path)
            .append(" key=")
            .append(key)
            .append(" v=")
            .append(value)
            .toString()
    }
}
