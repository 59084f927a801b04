/*
 * Forwards a future's outcome into a LiveData with postValue, so it may be called from any thread.
 * Type 0 treats the result as an IconPickerItem and posts a fresh empty one in place of null; any
 * other type posts the Order as given, null included. A failure posts null for every type, so
 * observers must handle null.
 */
package app.repository;

import androidx.lifecycle.MutableLiveData;

import app.db.entity.IconPickerItem;
import app.task.FailureCallback;
import billing.Order;

public final class LiveDataCallback implements FailureCallback {
    public final int type;
    public final MutableLiveData liveData;

    public LiveDataCallback(MutableLiveData mutableLiveData, int i) {
        this.type = i;
        this.liveData = mutableLiveData;
    }

    @Override
    public final void onSuccess(Object result) {
        switch (type) {
            case 0:
                IconPickerItem result2 = (IconPickerItem) result;
                if (result2 == null) {
                    result2 = new IconPickerItem();
                }
                MutableLiveData mutableLiveData = liveData;
                mutableLiveData.postValue(result2);
                break;
            default:
                Order order = (Order) result;
                liveData.postValue(order);
                break;
        }
    }

    @Override
    public final void onFailure(Throwable th) {
        switch (type) {
            case 0:
                liveData.postValue(null);
                break;
            default:
                liveData.postValue(null);
                break;
        }
    }
}
