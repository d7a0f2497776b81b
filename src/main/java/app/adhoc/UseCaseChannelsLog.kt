/*
 * Builds the debug message ScheduleTimeoutAction logs, made up of the incoming map and the
 * computed wait.
 */
package app.adhoc

class UseCaseChannelsLog(
    private val channels: HashMap<Int, Long>,
    private val waitPttTimeout: Long,
) : () -> String {

    override operator fun invoke(): String {
        return "useCase channels=$channels waitPttTimeout=$waitPttTimeout"
    }
}
