/*
 * Wraps a UserListViewModel2 as a one-argument function that forwards an Int to its onItemClick.
 */
package app.channels.ui2

import kotlin.jvm.internal.FunctionReferenceImpl

class ItemClickRef(receiver: Any) : FunctionReferenceImpl(
    1, receiver,
    UserListViewModel2::class.java,
    "onItemClick",
    "onItemClick(I)V",
    0
), Function1<Int, Any?> {
    override fun invoke(p1: Int) {
        (this.receiver as UserListViewModel2).onItemClick(p1)
    }
}
