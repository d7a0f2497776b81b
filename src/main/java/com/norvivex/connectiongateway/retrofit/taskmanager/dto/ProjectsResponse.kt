package com.norvivex.connectiongateway.retrofit.taskmanager.dto

import n1.b_2

/**
 * One page of projects; offset and limit describe this page, while total_count covers all pages.
 */
data class ProjectsResponse (
    @b_2("total_count")
    var total_count:Int,
    @b_2("offset")
    var offset:Int,
    @b_2("limit")
    var limit:Int,
    @b_2("projects")
    var projects:List<Project>
)
