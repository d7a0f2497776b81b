/*
 * Combiner that ignores the connection flag and user properties and returns the given tree node
 * unchanged.
 */
package app.fstree

import ui.tree.RootNode
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties

object FsTreeEntitySelector : Function3<Boolean, LwpUserProperties, RootNode, RootNode> {
    override fun invoke(p1: Boolean, p2: LwpUserProperties, fsTreeEntity: RootNode): RootNode {
        return fsTreeEntity
    }
}
