package app.listeners

import app.context.ActionBarController
import app.dormeren.WelsaFenTodoFragment
import welsafen.PelleTiaViewModel

/** The names the guard tour screens' selection listener ([PinDispatcher] kinds 2 and 3) uses. */

/** Ends the action mode without telling the selection listener again ([ActionBarController.close]). */
internal fun ActionBarController.hide() = close()

/** Leaves the listening points for the tour list ([PelleTiaViewModel.closeListeningPoints]). */
internal fun PelleTiaViewModel.stopListening() = closeListeningPoints()

/** The guard tour whose point this to-do list belongs to ("gt_id"). */
internal val WelsaFenTodoFragment.todoId: Int
    get() = gtIdLazy.value
