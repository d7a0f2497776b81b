/*
 * Runs an ActivityResultHandler built from owner and params through owner.messageClass.useFeature,
 * then returns that same messageClass to the caller.
 */
package app.messages2

import app.chat2.ChatFeature
import app.context.FeatureHelper2
import java.util.concurrent.Callable

internal class ActivityResultCallable(
  private val owner: ActivityResultUseCase,
  private val params: ActivityResultUseCase.ActivityResultParams
) : Callable<FeatureHelper2<ChatFeature>> {

    override fun call(): FeatureHelper2<ChatFeature> {
        owner.messageClass.useFeature(ActivityResultHandler(owner, params))

        return owner.messageClass
    }

}
