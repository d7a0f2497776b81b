/*
 * Formats a setPttRequested message from the captured source and flag plus the owner's
 * sourceStates, which is read at invoke time, not at construction. Source 2 and true give "source
 * = [2], req = [true]pttReq = [...]".
 */
package app.ptt4

import java.util.Arrays

class LogSetPttRequested(val source: Int, val requested: Boolean, val owner: PttManagerImpl) : () -> String {
    override fun invoke(): String {
        return (StringBuilder("setPttRequested() called with: source = [")
            .append(source)
            .append("], req = [")
            .append(requested)
            .append("]pttReq = [")
            .append(Arrays.toString(owner.sourceStates))
            .append(']')
            .toString())
    }

}
