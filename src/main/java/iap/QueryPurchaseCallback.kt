/*
 * Receives the results of billing initialization and the purchase query, logs them and forwards
 * each to an optional delegate. For a non-null query result, it rebuilds the list of owned product
 * ids. It rewrites the stored PurchaseData only when that list differs from what PurchaseStore
 * holds.
 */
package iap

import android.util.Log
import billing.BillingClientManager
import billing.store.PurchaseStore
import com.android.billing.data.PurchaseData
import com.android.billingclient.api.Purchase
import listener.PurchaseQueryListener

internal class QueryPurchaseCallback(
    val delegate: PurchaseQueryListener?
) : PurchaseQueryListener {
    override fun onError(errMsg: String?) {
        Log.e("IapManager", "error: $errMsg")
        delegate?.onError(errMsg)
    }

    override fun onInitFailedResult(errMsg: String?) {
        Log.e("IapManager", "initFailed: $errMsg")
        delegate?.onInitFailedResult(errMsg)
    }

    override fun onQueryPurchaseResult(purchasesList: ArrayList<Purchase>?) {
        Log.w("IapManager", "onQueryPurchaseResult: $purchasesList")
        // The delegate gets the raw list before any filtering, null included.
        delegate?.onQueryPurchaseResult(purchasesList)
        // A null list leaves the stored purchase data untouched.
        if (null != purchasesList) {
            val curPurchaseDataList = PurchaseStore.loadPurchaseData().purchaseList
            Log.w("IapManager", "onQueryPurchaseResult curPurchaseDataList: $curPurchaseDataList")
            val curPurchaseList = mutableListOf<Purchase>();
            // Keeps only purchases that isPurchased accepts, then gathers every product id of
            // each. A purchase with two products adds both, and an id owned twice appears twice.
            purchasesList.forEach {
                if (BillingClientManager.isPurchased(it)) {
                    curPurchaseList.add(it)
                }
            }
            val newPurchaseDataList = mutableListOf<String>();
            curPurchaseList.forEach {
                newPurchaseDataList.addAll(it.products)
            }
            Log.w("IapManager", "onQueryPurchaseResult newPurchaseDataList: $newPurchaseDataList")
            // 查询出来的结果和本地保存的不一致。
            val newPurchaseDataListStr = newPurchaseDataList.toString()
            val curPurchaseDataListStr = curPurchaseDataList.toString()
            if (curPurchaseDataListStr != newPurchaseDataListStr) {
                Log.w("IapManager", "updateIapPurchaseList")
                PurchaseStore.savePurchaseData(PurchaseData(newPurchaseDataList))
            }
        }
    }
}
