/*
 * Process-wide holder whose values both start null; productInfoEntity can only change through
 * setProductInfoEntity.
 */
package unnamed

/**
 * The product chosen for purchase and its loaded details.
 */
object ProductHolder {
    var currentProduct: String? = null
    val productState = ProductState()

    class ProductState {
        var productInfoEntity: Any? = null
            private set

        fun setProductInfoEntity(entity: Any?) {
            productInfoEntity = entity
        }
    }
}
