package app.holder;

import androidx.lifecycle.ViewModel;

/** Holds the view model that a posted result goes to. */
public final class ViewModelHolder {

    public final ViewModel viewModel;

    public ViewModelHolder(ViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
