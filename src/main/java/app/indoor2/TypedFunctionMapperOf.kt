package app.indoor2

import app.emergency3.EmergencyFeature

/**
 * TypedFunctionMapper over a typed feature-to-callback mapper, so `map(TypedFunctionMapper(mapper, kind))`
 * infers its result (di2.CallViewModelDefinition's `callbacks` stream of EmergencyEventController).
 */
@JvmName("typedCallbackMapper")
fun TypedFunctionMapper(
    transform: (EmergencyFeature) -> ((Boolean) -> Unit),
    kind: Int,
): TypedFunctionMapper<EmergencyFeature, (Boolean) -> Unit> = TypedFunctionMapper<EmergencyFeature, (Boolean) -> Unit>(transform, kind)
