package app.messages2

import app.chat2.ChatFeature
import app.context.FeatureHelper2
import app.domain.CompletableUseCase
import app.diff2.SchedulerProvider
import com.norvivex.flex.app.main.view.FilesCallable

class MessageStreamUseCase(schedulerProvider: SchedulerProvider) :
    CompletableUseCase(schedulerProvider) {

    val store = FeatureHelper2(ChatFeature::class.java)

    /**
     * Throws ClassCastException unless params is a MessageKey.
     */
    override fun createCompletable(params: Any): cq.b_2 =
        (params as MessageKey).run {
            lq.g_2(FilesCallable(this@MessageStreamUseCase, this, 1))
        }

    /**
     * Carries the key string handed to FilesCallable.
     */
    class MessageKey(val key: String)
}
