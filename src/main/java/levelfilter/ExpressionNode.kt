package levelfilter

/**
 * A node of the level filter tree that ExpressionBuilder reads from a layer filter: a nested
 * builder or an already built leaf.
 */
interface ExpressionNode
