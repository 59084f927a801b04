/*
 * Turns an asynchronous result into a value posted to a MutableLiveData, with kind choosing how
 * the result is read. On success, kinds 0 and 3 and any other kind outside 0 to 3 cast the result
 * to a record type and post a new record built from key when the result is null. Kinds 1 and 2
 * read the result as a number, wrap it with key, and post nothing when it is null. On failure
 * every kind posts null.
 */
package app.repository

import androidx.lifecycle.MutableLiveData
import app.task.FailureCallback
import billing.Order
import billing.Period
import billing.Subscription
import app.catalog.store.CatalogItemRecord
import app.items.model.ItemRecord

class LiveDataCallback2(@JvmField val liveData: MutableLiveData<Any?>, @JvmField val key: Long?, @JvmField val kind: Int) :
    FailureCallback {
    /**
     * This constructor always sets kind to 2.
     */
    constructor(key: Long?, liveData: MutableLiveData<Any?>) : this(liveData, key, 2) {}

    @SuppressWarnings("unchecked")
    public override fun onSuccess(result: Any?) {
        when (kind) {
            0 -> {
                // key!! throws only when both the result and key are null.
                liveData.postValue(result as Subscription? ?: Subscription(key!!))
                return
            }
            1 -> {
                val value = (result as Number?)?.toLong()
                if (value != null) {
                    val order = Order(key!!, value)
                    val o = liveData as Any
                    o as MutableLiveData<Order>
                    o.postValue(order)
                }
                return
            }
            2 -> {
                val value = (result as Number?)?.toLong()
                // Unlike kinds 1, 3 and the else branch, this branch checks key itself, so a null
                // key posts nothing instead of throwing.
                if (value != null && key != null) {
                    val period = Period(key, value)
                    val o = liveData as Any
                    o as MutableLiveData<Period>
                    o.postValue(period)
                }
                return
            }
            3 -> {
                liveData.postValue(result as ItemRecord? ?: ItemRecord(key!!))
                return
            }
            else -> {
                liveData.postValue(result as CatalogItemRecord? ?: CatalogItemRecord(key!!))
                return
            }
        }
    }

    override fun onFailure(t: Throwable) {
        when (kind) {
            0, 1, 2, 3 -> liveData.postValue(null)
            else -> {
                @SuppressWarnings("unchecked") val o = liveData as Any
                o as MutableLiveData<CatalogItemRecord>
                o.postValue(null)
            }
        }
    }

}
