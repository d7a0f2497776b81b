package app.function

/**
 * The functions a Sepura function key broadcast ("Sepura.norvivex.function.N") can ask for.
 */
enum class FunctionKind {
    CallRequestHighStart,
    CallRequestHighCancel,
    CallRequestNormalStart,
    CallRequestNormalCancel,
    FirstToAnswerStart,
    FirstToAnswerCancel,
    CallAccept,
    CallDeny
}
