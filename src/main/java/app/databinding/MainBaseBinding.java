/*
 * Declares the abstract base for the Summary detail binding. It keeps seven view references, one
 * of them the included warning row binding, and the current item, which subclasses replace through
 * setItem.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.gridlayout.widget.GridLayout;

import com.google.android.material.appbar.MaterialToolbar;

import billing.Summary;

public abstract class MainBaseBinding extends ViewDataBinding {

	/**
	 * The subclass's setItem sets this field, and each executeBindings pass reads it at the start.
	 */
	public Summary item;
	public final MaterialToolbar toolbar;
	public final ImageView avatar;
	public final GridLayout summaryGrid;
	public final CoordinatorLayout coordinator;
	public final TextPairBinding2 warningItem;
	public final GridLayout contentGrid;
	public final GridLayout footerGrid;

	public MainBaseBinding(DataBindingComponent _bindingComponent, View _root, MaterialToolbar toolbar, ImageView avatar, GridLayout summaryGrid, CoordinatorLayout coordinator, TextPairBinding2 warningItem, GridLayout contentGrid, GridLayout footerGrid) {
		// One observable slot is reserved; DetailBindingImpl2 treats changes in local field 0 as
		// coming from the warning row.
		super((Object) _bindingComponent, _root, 1);
		this.toolbar = toolbar;
		this.avatar = avatar;
		this.summaryGrid = summaryGrid;
		this.coordinator = coordinator;
		this.warningItem = warningItem;
		this.contentGrid = contentGrid;
		this.footerGrid = footerGrid;
	}

	public abstract void setItem(Summary item);

}
