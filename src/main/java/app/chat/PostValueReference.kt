/*
 * Posts each value to the live data; postValue works from any thread.
 */
package app.chat

import androidx.lifecycle.MutableLiveData

class PostValueReference(private val liveData: MutableLiveData<Boolean>) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        liveData.postValue(value)
    }
}
