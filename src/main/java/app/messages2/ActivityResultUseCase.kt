package app.messages2

import android.content.Intent
import app.chat2.ChatFeature
import app.context.FeatureHelper2
import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import app.files.ImageFileController
import io.reactivex.Observable

/**
 * Hands the result of the file picker or the camera of a conversation to the chat feature, which
 * sends the picked file or the photo taken.
 */
class ActivityResultUseCase(
    schedulers: SchedulerProvider,
    val imageFileController: ImageFileController,
) : ObservableUseCase<FeatureHelper2<ChatFeature>, ActivityResultUseCase.ActivityResultParams>(schedulers) {

    val messageClass = FeatureHelper2(ChatFeature::class.java)

    override fun createObservable(params: ActivityResultParams): Observable<FeatureHelper2<ChatFeature>> =
        Observable.fromCallable(ActivityResultCallable(this, params))

    /** The channel or the user of the conversation (the other one is -1) and the result. */
    class ActivityResultParams(val cid: Int, val uid: Int, val intent: Intent, val code: Int)
}
