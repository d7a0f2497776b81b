package com.norvivex.connectiongateway.retrofit.taskmanager.dto

import n1.b_2

/**
 * Wrapper for a payload whose groups sit under the "groups" key.
 */
data class GroupsResponse(@field:b_2("groups") var groups: List<GroupResponse>)
