/*
 * Keeps the registered product ids in two lists; addSkus appends unseen ids to subsSkus only and
 * returns the registry so calls can be chained.
 */
package iap

internal object SkuRegistry {

    val subsSkus = mutableListOf<String>()

    val inAppSkus = mutableListOf<String>()

    fun addSkus(vararg skus:String) : SkuRegistry{
        skus.forEach {
            if( !subsSkus.contains(it)){
                subsSkus.add(it)
            }
        }

        return this
    }
}
