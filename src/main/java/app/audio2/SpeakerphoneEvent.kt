package app.audio2

/** The speakerphone state log line ([SpeakerphoneStateLog]) under the name [SpeakerphoneEventPublisher] logs it by. */
internal typealias SpeakerphoneEvent = SpeakerphoneStateLog
