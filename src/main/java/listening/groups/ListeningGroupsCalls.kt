package listening.groups

import com.google.gson.Gson
import com.norvivex.flex.mappers.ListeningGroupsConfigMapper
import java.lang.reflect.Type

/*
 * The listening-groups config mapper's parts under the names ListeningGroupsRepository reads.
 */

/** The JSON converter of the "lsgr" property. */
internal val ListeningGroupsConfigMapper.parser: Gson
    get() = gson

/** The list type the "lsgr" property is read as. */
internal val ListeningGroupsConfigMapper.listType: Type
    get() = type
