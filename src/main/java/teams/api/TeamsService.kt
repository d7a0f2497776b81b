/*
 * Contract for fetching the list of workgroups as an Observable.
 */
package teams.api

import app.workgroup.dto.WorkgroupDto
import io.reactivex.Observable

interface TeamsService {
    fun fetchTeams(): Observable<List<WorkgroupDto>>
}
