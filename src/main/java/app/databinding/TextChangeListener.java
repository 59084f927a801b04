/*
 * Two-way binding callback for three text fields of the vehicle edit form. The sourceId given at
 * construction picks the field. Id 0 copies priceInput into currencyUnit, 1 copies identInput into
 * identNumber, and any other id copies the text of isActive into model. Each case reads the widget
 * as a String and stores it only when the view model and its LiveData are both present.
 */
package app.databinding;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import app.viewmodel.VehicleEditViewModel;

public final class TextChangeListener implements InverseBindingListener {
    public final VehicleEditBinding binding;
    public final int sourceId;
    public TextChangeListener(VehicleEditBinding binding, int sourceId) {
        this.sourceId = sourceId;
        this.binding = binding;
    }
    @Override
    public final void onChange() {
        switch (sourceId) {
            case 0: {
                // Inverse of viewModel.currencyUnit
                EditFormBinding view = this.binding;
                String text = TextViewBindingAdapter.getTextString(view.priceInput);
                VehicleEditViewModel viewModel = view.mViewModel;
                // A null view model or LiveData drops the edit without any error.
                if (viewModel != null) {
                    MutableLiveData viewModelCurrencyUnit = viewModel.currencyUnit;
                    if (viewModelCurrencyUnit != null) {
                        // setValue must run on the main thread, and it notifies the active
                        // observers of currencyUnit.
                        viewModelCurrencyUnit.setValue(text);
                    }
                }
                return;
            }
            case 1: {
                // Inverse of viewModel.identNumber
                EditFormBinding view = this.binding;
                String text = TextViewBindingAdapter.getTextString(view.identInput);
                VehicleEditViewModel viewModel = view.mViewModel;
                if (viewModel != null) {
                    MutableLiveData viewModelIdentNumber = viewModel.identNumber;
                    if (viewModelIdentNumber != null) {
                        viewModelIdentNumber.setValue(text);
                    }
                }
                return;
            }
            // Every id other than 0 and 1 lands here.
            default: {
                // Inverse of viewModel.model
                EditFormBinding view = this.binding;
                // isActive is read with getTextString, so here it is treated as a text view.
                String text = TextViewBindingAdapter.getTextString(view.isActive);
                VehicleEditViewModel viewModel = view.mViewModel;
                if (viewModel != null) {
                    MutableLiveData viewModelModel = viewModel.model;
                    if (viewModelModel != null) {
                        viewModelModel.setValue(text);
                    }
                }
                return;
            }
        }
    }
}
