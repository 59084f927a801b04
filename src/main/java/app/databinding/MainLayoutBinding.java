/*
 * Declares an abstract binding with the same shape as MainBaseBinding: a Summary item, seven view
 * references including the warning row binding, and an abstract setItem through which subclasses
 * store the item.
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

public abstract class MainLayoutBinding extends ViewDataBinding {

	/**
	 * This field holds only what setItem stores, and this class never reads it.
	 */
	public Summary item;
	public final MaterialToolbar toolbar;
	public final ImageView avatar;
	public final GridLayout summaryGrid;
	public final CoordinatorLayout coordinator;
	public final TextPairBinding2 warningItem;
	public final GridLayout contentGrid;
	public final GridLayout footerGrid;

	public abstract void setItem(Summary item);

	public MainLayoutBinding(DataBindingComponent _bindingComponent, View _root, MaterialToolbar toolbar, ImageView avatar, GridLayout summaryGrid, CoordinatorLayout coordinator, TextPairBinding2 warningItem, GridLayout contentGrid, GridLayout footerGrid) {
		// One observable slot is reserved for field tracking in a subclass.
		super((Object) _bindingComponent, _root, 1);
		this.toolbar = toolbar;
		this.avatar = avatar;
		this.summaryGrid = summaryGrid;
		this.coordinator = coordinator;
		this.warningItem = warningItem;
		this.contentGrid = contentGrid;
		this.footerGrid = footerGrid;
	}

}
