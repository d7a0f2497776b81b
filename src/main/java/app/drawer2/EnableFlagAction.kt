package app.drawer2

import history.HistoryFeature

object EnableFlagAction : Function1<HistoryFeature, Unit>
{
    override fun invoke(it: HistoryFeature)
    {
        // Only sets the update-required flag on the manager's session; nothing here fires a change or
        // refresh.
        it.manager.getSession().updateRequired = true
    }
}
