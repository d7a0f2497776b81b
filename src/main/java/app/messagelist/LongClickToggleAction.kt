package app.messagelist

import app.analytics.AutoTagLogger
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

class LongClickToggleAction(receiver: Any) : FunctionReferenceImpl(
    0,
    receiver,
    MessageListFragment::class.java,
    "onItemLongClicked",
    "onItemLongClicked()Z",
    0,
), Function0<Any> {

    override fun invoke(): Any { // turns selection mode on unless it is already on
        val fragment = receiver as MessageListFragment
        AutoTagLogger.autoTag(ItemLongClickedTag)
        // A value that is not set yet counts as not being in selection mode.
        val isInSelectionMode = fragment.viewModel.isInSelectionMode.value ?: false
        if (!isInSelectionMode) {
            fragment.viewModel.setSelectionMode(true)
        }
        // This returns true only when this call switched selection mode on, and false when it was
        // already on.
        return !isInSelectionMode
    }

}
