package res.attrs

import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * The job a view's own coroutine scope starts with (CategoryAdapter): a supervisor, so one failed
 * mapping does not cancel the scope's later work.
 */
object ConfigFactory {
    fun createDefault(): CoroutineContext = SupervisorJob()
}
