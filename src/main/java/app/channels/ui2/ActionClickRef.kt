/*
 * Wraps a TabletSideFragment as a one-argument function that forwards each IAction to its
 * onActionClick.
 */
package app.channels.ui2

import com.norvivex.flex.features.IAction
import kotlin.jvm.internal.FunctionReferenceImpl

class ActionClickRef(receiver: Any) : FunctionReferenceImpl(
    1, receiver,
    TabletSideFragment::class.java,
    "onActionClick",
    "onActionClick(Lcom/norvivex/flex/features/IAction;)V",
    0
), Function1<IAction, Any?> {
    /**
     * The cast throws unless the receiver is a TabletSideFragment.
     */
    override fun invoke(p1: IAction) {
        (this.receiver as TabletSideFragment).onActionClick(p1)
    }
}
