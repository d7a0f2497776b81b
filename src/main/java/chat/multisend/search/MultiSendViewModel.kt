package chat.multisend.search

import androidx.lifecycle.MutableLiveData
import app.analytics.AutoTagLogger
import app.chat6.ChatDataRepository
import app.diff2.BaseViewModel
import app.messages2.ConfigObservable
import app.model.TextHolder
import app.model.TypedCode

class MultiSendViewModel(
  private val receivers: List<TypedCode>,
  private val repository: ChatDataRepository,
  configObservable: ConfigObservable
) : BaseViewModel() {

  private val selectedItems = arrayListOf<Any>()
  internal val items: MutableLiveData<List<TextHolder>> = MutableLiveData()
  /**
   * The same object as items, not a copy.
   */
  val itemsLiveData = items
  val allowMessages: MutableLiveData<Boolean> = MutableLiveData()

  init {
    AutoTagLogger.debug { "init" }
    // Errors go to ThrowableReporter. The subscription is kept in disposables alongside the view
    // model's others.
    configObservable[ConfigObservable.ConfigParams("allow_msg")]
      .subscribe(allowMessages::setValue, ThrowableReporter::invoke)
      .let(disposables::add)
  }

  override fun onCleared() {
    AutoTagLogger.info { "onCleared" }
    super.onCleared()
  }
}
