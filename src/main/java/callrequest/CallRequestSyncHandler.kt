/*
 * Post-processes a fetched list of call requests before it is emitted one request at a time. Only
 * when callRequestId is -1 does it pad the list with placeholders and sync the shared
 * callRequestsActive flag in CallRequestManager; otherwise the list passes through unchanged.
 */
package callrequest

import app.model.CallRequest2 as CallRequest
import io.reactivex.Observable

class CallRequestSyncHandler(
    private val callRequestId: Int,
    private val repository: CallRequestManager
) : (List<CallRequest>) -> Observable<CallRequest> {

    override fun invoke(requests: List<CallRequest>): Observable<CallRequest> {
        // Works on a copy, so the placeholders never reach the caller's list.
        val added = requests.toMutableList()
        // A single request with a null type skips all padding.
        val anyNullType = added.any { it.type == null }
        if (callRequestId == -1) {
            if (!anyNullType) {
                //check if all types of callrequests exist, if not, add a placeholder for the missing one
                for (i in 0..<2) {
                    // Example: [id 5, type 0] gains a type-1 placeholder with id -1, and an empty
                    // list gains two.
                    if (added.none { it.type == i }) {
                        added.add(
                            CallRequest(
                                id = -1,
                                targetChannel = -1,
                                type = i,
                                priority = 0
                            )
                        )
                    }
                }
            }
            // Placeholders carry id -1, so only real requests count; the empty-list example gives
            // false.
            val isRunning = added.any { it.id != -1 }
            //check cached flag
            if (CallRequestManager.callRequestsActive != isRunning) {
                CallRequestManager.callRequestsActive = isRunning
                // Runs only on a change of the flag, so repeated identical lists leave the
                // settings alone.
                repository.settings.updateSetting(if (isRunning) 18 else 19)
            }
        }
        return Observable.fromIterable(added)
    }
}
