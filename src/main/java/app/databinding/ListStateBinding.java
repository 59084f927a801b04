/*
 * Declares an abstract binding for a list screen that holds six view references and three
 * variables: the showEmpty and loading flags and a FilterViewModel. Subclasses implement the three
 * setters, which store each value and schedule a rebind.
 */
package app.databinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import app.viewmodel.FilterViewModel;

public abstract class ListStateBinding extends ViewDataBinding {

	/**
	 * ListStateBindingImpl reads these fields directly in executeBindings. Writing a field
	 * directly sets no dirty bit, so only the setters cause the views to update.
	 */
	public boolean showEmpty;
	public boolean loading;
	public FilterViewModel viewModel;
	public final MaterialButton retryButton;
	public final MaterialTextView messageText;
	public final CircularProgressIndicator progress;
	public final RecyclerView list;
	public final SwipeRefreshLayout refresher;
	public final CoordinatorLayout coordinator;

	public abstract void setShowEmpty(boolean showEmpty);

	public abstract void setLoading(boolean loading);

	public abstract void setViewModel(FilterViewModel viewModel);

	public ListStateBinding(DataBindingComponent _bindingComponent, View _root, MaterialButton retryButton, MaterialTextView messageText, CircularProgressIndicator progress, RecyclerView list, SwipeRefreshLayout refresher, CoordinatorLayout coordinator) {
		// One observable slot is reserved; ListStateBindingImpl uses it for the view model's
		// entryCount LiveData.
		super((Object) _bindingComponent, _root, 1);
		this.retryButton = retryButton;
		this.messageText = messageText;
		this.progress = progress;
		this.list = list;
		this.refresher = refresher;
		this.coordinator = coordinator;
	}

}
