/*
 * Sends one text to a fixed list of receivers and keeps the texts sent so far in LiveData for the
 * screen. At creation it subscribes to the allow_msg config and writes each value to
 * allowMessages. A send makes every repository call on the io scheduler and then appends the text
 * on the main thread. Subscriptions are added to disposables.
 */
package chat.multisend.search

import androidx.lifecycle.MutableLiveData
import app.analytics.AutoTagLogger
import app.chat6.ChatDataRepository
import app.diff2.BaseViewModel
import app.messages2.ConfigObservable
import app.model.TextHolder
import app.model.ReceiverType
import app.model.TypedCode
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MultiSendViewModel(
  private val receivers: List<TypedCode>,
  private val repository: ChatDataRepository,
  configObservable: ConfigObservable
) : BaseViewModel() {

  private val selectedItems = arrayListOf<Any>()
  internal val items: MutableLiveData<List<TextHolder>> = MutableLiveData()
  /**
   * This is the same object as items, not a read-only copy, so callers can also set its value.
   */
  val itemsLiveData = items
  val allowMessages: MutableLiveData<Boolean> = MutableLiveData()

  init {
    AutoTagLogger.debug { "init" }
    configObservable.execute(ConfigObservable.ConfigParams("allow_msg"))
      .subscribe(allowMessages::setValue, ThrowableReporter::invoke)
      .let(disposables::add)
  }

  /**
   * Sends the text to every receiver, each user as a personal message and each channel as a
   * channel message, off the main thread; the text is then listed as sent.
   */
  fun applySendText(text: String) {
    AutoTagLogger.debug { "applySendText receivers=${receivers.size}" }
    // If any send throws, the remaining receivers are skipped, the error goes to ThrowableReporter
    // and the text is not added. On the first success, orEmpty turns the still-unset list into an
    // empty one.
    disposables.add(Completable.fromAction {
      receivers.forEach { receiver ->
        when (receiver.type) {
          ReceiverType.USER -> repository.sendText(text, receiver.code)
          ReceiverType.CHANNEL -> repository.sendTextToGroup(text, receiver.code, false)
        }
      }
    }.subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({ items.value = items.value.orEmpty() + TextHolder(text) }, ThrowableReporter::invoke))
  }

  override fun onCleared() {
    AutoTagLogger.info { "onCleared" }
    super.onCleared()
  }
}
