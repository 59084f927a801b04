package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.gridlayout.widget.GridLayout;

import app.list.ItemActionListener;
import app.viewmodel.VehicleDataViewModel;

/**
 * Base class for the vehicle detail form. It holds three bindable variables, the grid and text
 * views, and the nested included binding.
 */
public abstract class DetailFormBinding extends ViewDataBinding {

    /**
     * Set through setData, setOnClick and setSummary, which subclasses implement.
     */
    public VehicleDataViewModel mData;
    public View.OnClickListener mOnClick;
    public ItemActionListener mSummary;

                public final TextView balanceView;
                public final TextView dateView;
                public final TextView noteView;
                public final TextView titleView;
                public final NestedScrollView scrollView;
                public final GridLayout detailGrid;
                public final TextView detailValue;
                public final VehiclePictureBindingBase included;
                public final GridLayout extraGrid;
                public final TextView extraValue;
                public final GridLayout footerGrid;
                public final TextView footerValue;
                public final GridLayout summaryGrid;
                public final TextView totalView;

    public DetailFormBinding(DataBindingComponent bindingComponent, View root, TextView balance, TextView date, TextView note, TextView title, NestedScrollView scroll, GridLayout detail, TextView detailValue, VehiclePictureBindingBase included, GridLayout extra, TextView extraValue, GridLayout footer, TextView footerValue, GridLayout summary, TextView total) {
        // 3 is the number of observable local fields the binding may track. Subclasses can receive
        // onFieldChange calls for up to three sources.
        super((Object) bindingComponent, root, 3);
        
        this.balanceView = balance;
        this.dateView = date;
        this.noteView = note;
        this.titleView = title;
        this.scrollView = scroll;
        this.detailGrid = detail;
        this.detailValue = detailValue;
        this.included = included;
        this.extraGrid = extra;
        this.extraValue = extraValue;
        this.footerGrid = footer;
        this.footerValue = footerValue;
        this.summaryGrid = summary;
        this.totalView = total;
    }

      public abstract void setData(VehicleDataViewModel data);

      public abstract void setOnClick(View.OnClickListener onClick);

      public abstract void setSummary(ItemActionListener summary);
}
