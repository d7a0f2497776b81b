package app.covert.ui

import app.ptt4.CallState

/**
 * Repaints the PTT fragment with the call state its session listener was given: the big PTT
 * fragment's step (MiveNixRefreshTask) with this fragment's repaint.
 */
class MiveNixUpdateAction(owner: PttFragment, state: CallState?) :
    () -> Unit by MiveNixRefreshTask(owner, state, owner::refreshMiveNix)
