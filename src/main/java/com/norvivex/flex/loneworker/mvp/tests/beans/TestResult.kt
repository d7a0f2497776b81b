/*
 * Holds one sensor check step's result for Gson, with the error code under the JSON key errorCode.
 */
package com.norvivex.flex.loneworker.mvp.tests.beans

import com.google.gson.annotations.SerializedName

data class TestResult(val step: SensorCheckStep, var inProgress: Boolean, @field:SerializedName("errorCode") var errorCode: Int, var progress: Int, var hint: String) {

    /**
     * Marks the step as in progress, with the error code and progress both zero.
     */
    constructor(step: SensorCheckStep, hint: String) : this(step, true, 0, 0, hint)
    constructor(step: SensorCheckStep, progress: Int) : this(step, false, progress, 0, "")
    constructor(step: SensorCheckStep, progress: Int, hint: String) : this(step, false, progress,0, hint)
}
