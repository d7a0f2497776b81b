package app.ambient

/**
 * The journal entry type a call sends when it ends unanswered ([CallHandlerRef]), as the call
 * store's SendMessageUseCase names it.
 */
typealias CallFilterStart = CallHandlerRef
