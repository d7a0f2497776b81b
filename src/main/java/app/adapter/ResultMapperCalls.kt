package app.adapter

import app.workgroup.dto.WorkgroupResponseDto
import io.reactivex.Observable
import teams.api.TeamsServiceImpl

/** The teams response's error mapper, under the name ResultMapper reads it by. */
internal val TeamsServiceImpl.Companion.ResponseErrorMapper: (WorkgroupResponseDto) -> Observable<Any?>
    get() = TeamsServiceImpl.Companion.ResponseErrorMapper
