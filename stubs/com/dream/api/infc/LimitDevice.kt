package com.dream.api.infc

/**
 * Stand-in for the LimitDevice annotation of the radio vendor SDK, missing from the copy of the SDK
 * in the sources: marks an SDK method as available only on the listed devices (or device modes,
 * "NB_..."); the SDK's proxy reads it at run time.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class LimitDevice(vararg val value: String)
