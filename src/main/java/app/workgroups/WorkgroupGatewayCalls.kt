package app.workgroups

import app.gateway.Gateway
import app.workgroup.dto.WorkgroupDto
import io.reactivex.Observable
import teams.api.TeamsService

/*
 * The names WorkgroupIdMapper reads the server's workgroups by.
 */

/** The gateway's teams service (its [Gateway.loyalty] member). */
internal fun Gateway.getLoyalty(): TeamsService = loyalty!!

/** The server's workgroups: [TeamsService.fetchTeams]. */
internal fun TeamsService.observe(): Observable<List<WorkgroupDto>> = fetchTeams()
