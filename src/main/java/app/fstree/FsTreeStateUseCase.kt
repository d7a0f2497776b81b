/*
 * Builds one fixed root node whose six children come from feature factories, then re-emits that
 * same node whenever the synchronised-connection flag or the user properties change. Both inputs
 * start with a default value and drop consecutive duplicates, so combineLatest emits as soon as it
 * is subscribed.
 */
package app.fstree

import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import app.emergency2.EmergencyGateway
import app.featurestatus.MessageRepository
import ui.tree.RootNode
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties
import connection.ConnectionApi
import io.reactivex.Observable

class FsTreeStateUseCase(
    private val connectChannel: MessageRepository,
    private val callSubject: ConnectionApi,
    private val treeData: EmergencyGateway,
    schedulers: SchedulerProvider
) : ObservableUseCase<RootNode, ObservableUseCase.Params>(schedulers) {

    override fun createObservable(params: Params): Observable<RootNode> {
        // True only while the connection state is Synchronised; starting with true lets the tree
        // emit before the first connection update arrives.
        val callObservable = callSubject.connectionStateObservable
            .map(SynchronisedStateFilter::invoke)
            .startWith(true)
            .distinctUntilChanged()
        val searchResultObservable = this.treeData.userProperties().startWith(LwpUserProperties.EMPTY).distinctUntilChanged()
        val fsNode = RootNode(
            listOf(
                connectChannel.factoryFor(MessageRepository.Feature.LICENSED).create(),
                connectChannel.factoryFor(MessageRepository.Feature.EMERGENCY).create(),
                connectChannel.factoryFor(MessageRepository.Feature.CHANNELS).create(),
                connectChannel.factoryFor(MessageRepository.Feature.MAP).create(),
                connectChannel.factoryFor(MessageRepository.Feature.REMOTE_CONTROL).create(),
                connectChannel.factoryFor(MessageRepository.Feature.MISCELLANEOUS).create()
            )
        )
        // Parents are set after the root exists, because the child list must be built before the
        // root can be constructed.
        with(fsNode.children) {
            forEach { it.parent = fsNode }
        }
        val fileNodeObservable = Observable.just(fsNode)
        return Observable.combineLatest(
            callObservable,
            searchResultObservable,
            fileNodeObservable,
            FsTreeEntitySelector::invoke
        )
    }
}
