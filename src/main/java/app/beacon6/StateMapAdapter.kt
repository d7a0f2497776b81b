package app.beacon6

import app.buildings.BuildingLayerController
import app.history.repo.HistoryRepository2
import app.taskmanager2.NewTaskManagerAdapter
import io.reactivex.rxjava3.functions.Function
import userprofile.UserProfileRepository

/**
 * Applies the wrapped function; [kind] picks the call site, some of which
 * touch a static member first.
 */
class StateMapAdapter(
    val mapper: kotlin.jvm.functions.Function1<Any?, Any?>,
    val kind: Int,
) : Function<Any?, Any?> {
    /**
     * Whatever the kind, the output is what mapper(o) returns; a few kinds read a static member
     * first, only to trigger class initialisation.
     */
    override fun apply(o: Any?): Any? = when (kind) {
        0 -> {
            mapper(o)
        }
        1 -> {
            mapper(o)
        }
        2 -> {
            mapper(o)
        }
        3 -> {
            mapper(o)
        }
        4 -> {
            mapper(o)
        }
        5 -> {
            mapper(o)
        }
        6 -> {
            mapper(o)
        }
        7 -> {
            // The companion reference is discarded; it only forces NewTaskManagerAdapter to load
            // before the mapper is called.
            val mapped = let {
                NewTaskManagerAdapter.Companion
                mapper(o)
            }
            mapped
        }
        8 -> {
            mapper(o)
        }
        9 -> {
            val dateFrom = let {

                HistoryRepository2.startDate
                mapper(o)
            }
            dateFrom
        }
        10 -> {
            mapper(o)
        }
        11 -> {
            mapper(o)
        }
        12 -> {
            mapper(o)
        }
        13 -> {
            // layerIds is read and discarded, so BuildingLayerController is initialised before the
            // mapper runs.
            val layerIds = let {
                BuildingLayerController.layerIds
                mapper(o)
            }
            layerIds
        }
        14 -> {
            mapper(o)
        }
        15 -> {
            val userProfile = let {
                UserProfileRepository.payloadUserID
                mapper(o)
            }
            userProfile
        }
        16 -> {
            mapper(o)
        }
        17 -> {
            mapper(o)
        }
        18 -> {
            mapper(o)
        }
        else -> {
            // Any unknown kind, negative values included, just calls the mapper.
            mapper(o)
        }
    }
}
