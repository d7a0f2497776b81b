package app.drawer2

import history.HistoryFeature

object EnableFlagAction : Function1<HistoryFeature, Unit>
{
    override fun invoke(it: HistoryFeature)
    {
        // Only sets the enabled flag on the manager's state; nothing here fires a change or
        // refresh.
        it.manager.state().enabled = true
    }
}
