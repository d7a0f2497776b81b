package levelfilter

import com.mapbox.mapboxsdk.style.expressions.Expression

/**
 * Turns a nested array, operator name first, into an Expression tree, and puts the current level in place
 * of the number that follows a "level" literal.
 */
class ExpressionBuilder(array: Array<Any?>, level: Int) : ExpressionNode {

    private var name: String? = null
    private var children: MutableList<ExpressionNode>? = null

    companion object {
        // Set when a "level" literal was read; the next number is replaced by the current level.
        private var levelPending = false
    }

    init {
        val operatorName: Any? = array[0]
        // If the first element is not a String, name and children stay null.
        if (operatorName is String) {
            name = operatorName
            children = ArrayList()
            for (i in 1 until array.size) {
                val element = array[i]
                when (element) {
                    is Array<*> -> {
                        children?.add(ExpressionBuilder(element as Array<Any?>, level))
                    }
                    is String -> {
                        if (element == "level") levelPending = true
                        children!!.add(ExpressionLeaf(Expression.literal(element)))
                    }
                    is Float -> {
                        val value = if (levelPending) {
                            levelPending = false
                            level.toFloat()
                        } else {
                            element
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
