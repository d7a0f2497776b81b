package app.common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.mikepenz.fastadapter.items.AbstractItem
import java.lang.reflect.ParameterizedType

/**
 * A list item that owns the view binding of its row (the conference video tiles): the row is
 * inflated through the binding class [B] the subclass names, and [binding] is set while the row
 * is bound and cleared when it is unbound.
 */
abstract class BindingHolder<B : ViewBinding> : AbstractItem<BindingHolder.ViewHolder>() {

    /** The row's binding while the item is bound, else null. */
    var binding: B? = null

    /** The kind of tile; subclasses report it as a call, nothing is returned. */
    abstract fun getType()

    /** The binding class the subclass gives as type argument. */
    private val bindingClass: Class<*>
        get() = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>

    /** One view type per binding class. */
    override val type: Int get() = bindingClass.hashCode()

    /** Unused: the row is inflated by [createView] through the binding class. */
    override val layoutRes: Int get() = 0

    override fun createView(ctx: Context, parent: ViewGroup?): View {
        val inflate = bindingClass.getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        )
        return (inflate.invoke(null, LayoutInflater.from(ctx), parent, false) as ViewBinding).root
    }

    override fun getViewHolder(v: View): ViewHolder = ViewHolder(v)

    @Suppress("UNCHECKED_CAST")
    override fun bindView(holder: ViewHolder, payloads: List<Any>) {
        super.bindView(holder, payloads)
        binding = bindingClass.getMethod("bind", View::class.java).invoke(null, holder.itemView) as B
    }

    override fun unbindView(holder: ViewHolder) {
        super.unbindView(holder)
        binding = null
    }

    /** Holds the row's view. */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
