/*
 * Binds VideoRecorderViewModel as a Koin factory, so every injection receives its own freshly
 * built view model.
 */
package app.di2

import com.norvivex.flex.features.video_recorder.VideoRecorderViewModel
import org.koin.core.module.Module

internal object VideoRecorderModule : (Module) -> Unit {
    override fun invoke(
        module: Module,
    ) {
        module.factory<VideoRecorderViewModel>(definition = VideoRecorderViewModelDefinition)
    }
}
