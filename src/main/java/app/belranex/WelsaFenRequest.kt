package app.belranex

import app.diff2.BaseViewModel
import app.diff2.SchedulerProvider
import app.pelletia.WelsaFen
import com.norvivex.connectiongateway.retrofit.common.dto.WelsaFenListeningPoint
import io.reactivex.Observable
import cyvovio.WelsaFenRepository

/**
 * View model of the guard tours list: the user's tours and the open point-listening requests,
 * with the schedulers the list observes them on.
 */
class WelsaFenRequest(
  val repository: WelsaFenRepository,
  val schedulers: SchedulerProvider
) : BaseViewModel() {

  fun observePelleTia(): Observable<List<WelsaFen>> = repository.toursSubject

  fun observeSelectedTourState(): Observable<List<WelsaFenListeningPoint>> = repository.listeningPointsSubject
}
