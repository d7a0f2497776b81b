package com.norvivex.connectiongateway.retrofit.taskmanager.dto

/**
 * Custom Field Response Object
 */
data class CustomFieldsResponse(var custom_fields: List<CustomField>)
