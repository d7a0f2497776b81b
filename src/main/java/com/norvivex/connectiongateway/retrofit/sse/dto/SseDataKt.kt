package com.norvivex.connectiongateway.retrofit.sse.dto

import n1.b_2

/**
 * Reads the wire name through reflection on the enum field; throws NullPointerException for a
 * constant with no b_2 annotation, such as DEFAULT.
 */
fun Event.toSerializedName(): String =
    Event::class.java.getDeclaredField(name).getAnnotation(b_2::class.java)!!.value
