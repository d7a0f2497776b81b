package app.drawer2

import history.HistoryFeature

object EnableFlagAction : Function1<HistoryFeature, Unit>
{
    override fun invoke(feature: HistoryFeature)
    {
        // Only sets the update-required flag on the manager's session; nothing here fires a change or
        // refresh.
        feature.manager.getSession().updateRequired = true
    }
}
