package levelfilter

import g5.a_2

/**
 * Holds an already built a_2 so it can share a child list with nested builders.
 */
class ExpressionLeaf(val expression: a_2) : ExpressionNode
