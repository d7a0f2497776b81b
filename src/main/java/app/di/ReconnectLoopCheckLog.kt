/*
 * Returns a fixed ReconnectLoop message ending in CHECK_CONN on every invocation.
 */
package app.di

class ReconnectLoopCheckLog : Function0<String> {
    override operator fun invoke(): String {
        return "ReconnectLoop =>NorvivexService ACTION_CONNECT cm->connect CHECK_CONN"
    }
}
