/*
 * Gson target for one project; without annotations, JSON keys must equal the property names, and
 * typing tracker_ids as Any lets it take any JSON shape.
 */
package com.norvivex.connectiongateway.retrofit.taskmanager.dto

data class Project (
    var id:Int,
    var server_id:Int,
    var name:String,
    var identifier:String,
    var description:String,
    var homepage:String,
    var parent:Parent,
    var created_on:String,
    var updated_on:String,
    var tracker_ids:Any,
    var is_public:Boolean
)
