/*
 * Describes one file attached through SimpleIssue.uploads, with the same fields an UploadInfo
 * reply carries.
 */
package com.norvivex.connectiongateway.retrofit.taskmanager.dto

data class Upload( var token: String?,
             var filename: String?,
             var content_type: String?,
             var description: String?)
