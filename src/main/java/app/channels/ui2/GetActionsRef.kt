/*
 * Wraps a UserListViewModel2 as a function from an Int to the list its getActions returns for that
 * value.
 */
package app.channels.ui2

import kotlin.jvm.internal.FunctionReferenceImpl

class GetActionsRef(receiver: Any) : FunctionReferenceImpl(
    1, receiver,
    UserListViewModel2::class.java,
    "getActions",
    "getActions(I)Ljava/util/List;",
    0
), Function1<Int, Any?> {
    override fun invoke(p1: Int): List<*> {
        return (this.receiver as UserListViewModel2).getActions(p1)
    }
}
