/*
 * Gives a Kotlin mutable property reference over BaseQuickAdapter's private mHeaderLayout field,
 * bound to the adapter passed in. Each get or set looks the field up by reflection, makes it
 * accessible, then reads or writes it on that receiver. The name, owner and signature describe it
 * as a LinearLayout property.
 */
package unnamed

import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * Bound property reference to the adapter's private `mHeaderLayout` field.
 */
class HeaderLayoutProperty(adapter: BaseQuickAdapter<*, *>) :
    MutablePropertyReference0(adapter) {

    override fun get(): Any? {
        return BaseQuickAdapter::class.java.getDeclaredField("mHeaderLayout")
            .apply { isAccessible = true }
            .get(receiver)
    }

    override fun set(value: Any?) {
        BaseQuickAdapter::class.java.getDeclaredField("mHeaderLayout")
            .apply { isAccessible = true }
            .set(receiver, value as LinearLayout?)
    }

    override val name: String
        get() = "mHeaderLayout"

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(BaseQuickAdapter::class.java)
    }

    override fun getSignature(): String {
        return "getMHeaderLayout()Landroid/widget/LinearLayout;"
    }
}
