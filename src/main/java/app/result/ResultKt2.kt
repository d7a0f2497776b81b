/*
 * Adds isSuccess and isFailure flags to Result2 by checking which subclass it is.
 */
package app.result

val <DATA, ERROR : ResultError> Result2<DATA, ERROR>.isFailure: Boolean
    inline get() = this is Result2.Failure

val <DATA, ERROR : ResultError> Result2<DATA, ERROR>.isSuccess: Boolean
    inline get() = this is Result2.Success
