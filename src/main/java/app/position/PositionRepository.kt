package app.position

import com.norvivex.connectiongateway.retrofit.map.dto.Position
import cq.b_2
import cq.l_2
import java.util.concurrent.ConcurrentHashMap

interface PositionRepository {

    fun stop(): b_2

    fun observePosition(id: Int): l_2<Position>

    /**
     * Emits the whole map of positions keyed by id.
     */
    fun getPositions(): l_2<ConcurrentHashMap<Int, Position>>
}
