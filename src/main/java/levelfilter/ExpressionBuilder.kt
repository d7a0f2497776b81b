package levelfilter

import com.mapbox.mapboxsdk.style.expressions.Expression

/**
 * Turns a nested array, operator name first, into an Expression tree, and puts the current level in place
 * of the number that follows a "level" literal.
 */
class ExpressionBuilder(os: Array<Any?>, level: Int) : ExpressionNode {

    private var name: String? = null
    private var children: MutableList<ExpressionNode>? = null

    companion object {
        // Set when a "level" literal was read; the next number is replaced by the current level.
        private var levelPending = false
    }

    init {
        val op: Any? = os[0]
        // If the first element is not a String, name and children stay null.
        if (op is String) {
            name = op
            children = ArrayList()
            for (i in 1 until os.size) {
                val o = os[i]
                when (o) {
                    is Array<*> -> {
                        children?.add(ExpressionBuilder(o as Array<Any?>, level))
                    }
                    is String -> {
                        if (o == "level") levelPending = true
                        children!!.add(ExpressionLeaf(Expression.literal(o)))
                    }
                    is Float -> {
                        val value = if (levelPending) {
                            levelPending = false
                            level.toFloat()
                        } else {
                            o
                        }
                        children!!.add(ExpressionLeaf(Expression.literal(value)))
                    }
                    else -> {
                        children = null
                        break
                    }
                }
            }
        }
    }

    /**
     * Needs init to have read an operator name and only arrays, strings and floats.
     */
    fun build(): Expression {
        val items = children!!.map {
            when (it) {
                is ExpressionBuilder -> {
                    it.build()
                }
                else -> {
                    (it as ExpressionLeaf).expression
                }
            }
        }
        return Expression(name!!, *items.toTypedArray())
    }
}
