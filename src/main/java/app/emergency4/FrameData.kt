package app.emergency4

/**
 * State of the emergency button as EmergencyStateUseCase reports it: the feature is off
 * (DISABLED), no emergency (OFF), an emergency runs (ON) or its countdown runs (COUNTDOWN).
 */
enum class FrameData {
    DISABLED,
    OFF,
    ON,
    COUNTDOWN
}
