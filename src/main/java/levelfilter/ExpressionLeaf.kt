package levelfilter

import com.mapbox.mapboxsdk.style.expressions.Expression

/**
 * Holds an already built Expression so it can share a child list with nested builders.
 */
class ExpressionLeaf(val expression: Expression) : ExpressionNode
