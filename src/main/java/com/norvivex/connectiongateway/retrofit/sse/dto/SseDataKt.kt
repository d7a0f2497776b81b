package com.norvivex.connectiongateway.retrofit.sse.dto

import com.google.gson.annotations.SerializedName

/**
 * Reads the wire name through reflection on the enum field; throws NullPointerException for a
 * constant with no SerializedName annotation, such as DEFAULT.
 */
fun Event.toSerializedName(): String =
    Event::class.java.getDeclaredField(name).getAnnotation(SerializedName::class.java)!!.value
