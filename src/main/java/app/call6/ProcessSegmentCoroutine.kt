package app.call6

import kotlinx.coroutines.CoroutineScope

// Coroutine block that runs one segment pass of the recorder
internal fun ClipRecorder.processSegmentCoroutine(
	config: MuxerConfig,
): suspend CoroutineScope.() -> Unit = {
	record(config)
}
