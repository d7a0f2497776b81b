/*
 * Turns the current user's "lsgr" property into a list of group ids, each paired with
 * CallState.LISTENING. User changes are debounced by 500 ms, so only a value left unchanged for
 * that long is mapped.
 */
package listening.groups

import app.adapter.FlatMapFunction2
import app.analytics.logError
import app.list2.CallState
import app.listening.ListeningGroupsErrorMessage
import app.model2.UserEntry
import app.provider.UserManager
import com.norvivex.flex.mappers.ListeningGroupsConfigMapper
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class ListeningGroupsRepository(
    val groupsStore: UserManager,
    val mapper: ListeningGroupsConfigMapper
) : ListeningGroupsSource {

    @Suppress("UNCHECKED_CAST")
    override fun listGroups(): Observable<List<Pair<Int, CallState>>> {
        return groupsStore.observeCurrentUser()
            .debounce(500, TimeUnit.MILLISECONDS)
            .map(FlatMapFunction2({ user: UserEntry ->
                val groupsJson = user.getStringProperty("lsgr")
                // Blank or missing JSON yields an empty list. A parse error, or a null parse
                // result failing the !! check, is logged and also yields an empty list.
                val groups: List<Number> = try {
                    if (groupsJson.isNullOrBlank()) {
                        emptyList()
                    } else {
                        mapper.parser.fromJson<List<Number>>(groupsJson, mapper.listType)!!
                    }
                } catch (e: Exception) {
                    logError(ListeningGroupsErrorMessage(e))
                    emptyList()
                }
                groups.map {
                    // toInt truncates, so a parsed 3.7 would become group 3.
                    it.toInt().to(CallState.LISTENING)
                }
            }, 2)) as Observable<List<Pair<Int, CallState>>>
    }
}
