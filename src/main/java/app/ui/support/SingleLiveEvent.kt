package app.ui.support

import androidx.lifecycle.MutableLiveData
import event.Event

/**
 * Live data whose values are events: an observer that comes back sees the last event again, but
 * its content is handed out by consume() only once.
 */
class SingleLiveEvent<T> : MutableLiveData<Event<T>>()
