/*
 * Sets up listening-group and mute state sources for Koin. The mapper, group source, channel and
 * user state sources and ParticipantList are singletons shared across the container, while
 * ListObserver, DormeTiaControl and MuteControl are factories created anew per injection. State
 * kept in the singletons therefore outlives any one of those short-lived objects.
 */
package app.di2

import dormetia.DormeTiaControl
import com.norvivex.flex.mappers.ListeningGroupsConfigMapper
import listening.groups.ListeningGroupsSource
import app.mute2.MuteControl
import app.mute.store.ChannelStateSource
import app.mute.store.UserStateSource
import org.koin.core.module.Module
import app.list2.ListObserver
import app.list2.ParticipantList

internal object NetworkServicesModule : (Module) -> Unit {
    override fun invoke(
        module: Module,
    ) {
        module.single<ListeningGroupsConfigMapper>(definition = ListeningGroupsConfigFactory)
        module.single<ListeningGroupsSource>(definition = CacheFactory2)
        module.single<ChannelStateSource>(definition = LocalChannelStateSourceDefinition)
        module.single<UserStateSource>(definition = LocalUserStateSourceDefinition)
        module.single<ParticipantList>(definition = J8ServiceDefinition)

        module.factory<ListObserver>(definition = I8ServiceDefinition)
        module.factory<DormeTiaControl>(definition = CallRoutingDefinition)
        module.factory<MuteControl>(definition = CallStateDefinition)
    }
}
