/*
 * Base binding for a vehicle detail screen. It holds the detail view model, a click listener, an
 * item action listener and fourteen views, including a nested picture binding. Subclasses set the
 * three variables through the abstract setters and bind them into the views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.gridlayout.widget.GridLayout;

import app.list.ItemActionListener;
import app.viewmodel.VehicleDataViewModel;

public abstract class DetailFormBinding extends ViewDataBinding {

    /**
     * Set through setDetailData, setClickHandler and setSummaryHandler, which subclasses implement.
     */
    public VehicleDataViewModel detailData;
    public View.OnClickListener summaryHandler;
    public ItemActionListener item;

                public final TextView balanceView;
                public final TextView dateView;
                public final TextView detailValue;
                public final TextView detailScrollFlipper;
                public final NestedScrollView scrollContainer;
                public final GridLayout detailGrid;
                public final TextView detailValue1;
                public final VehiclePictureBindingBase pictureBinding;
                public final GridLayout extraGrid;
                public final TextView extraValue;
                public final GridLayout footerGrid;
                public final TextView footerValue;
                public final GridLayout additionalGrid;
                public final TextView additionalValue;

    public DetailFormBinding(DataBindingComponent bindingComponent, View root, TextView balance, TextView date, TextView note, TextView title, NestedScrollView scroll, GridLayout detail, TextView detailValue, VehiclePictureBindingBase included, GridLayout extra, TextView extraValue, GridLayout footer, TextView footerValue, GridLayout summary, TextView total) {
        // The 3 declares three observable local fields to ViewDataBinding, so it reserves three
        // slots for observed fields.
        super((Object) bindingComponent, root, 3);
        
        this.balanceView = balance;
        this.dateView = date;
        // Views are assigned by position, not by parameter name: note goes to detailValue, title
        // to detailScrollFlipper and detailValue to detailValue1.
        this.detailValue = note;
        this.detailScrollFlipper = title;
        this.scrollContainer = scroll;
        this.detailGrid = detail;
        this.detailValue1 = detailValue;
        // The included picture layout arrives as its own binding object rather than as plain
        // views.
        this.pictureBinding = included;
        this.extraGrid = extra;
        this.extraValue = extraValue;
        this.footerGrid = footer;
        this.footerValue = footerValue;
        // The summary and total parameters fill additionalGrid and additionalValue.
        this.additionalGrid = summary;
        this.additionalValue = total;
    }

      public abstract void setDetailData(VehicleDataViewModel data);

      /**
       * Takes the same listener type as summaryHandler, while setSummaryHandler takes an
       * ItemActionListener, the type of item.
       */
      public abstract void setClickHandler(View.OnClickListener onClick);

      public abstract void setSummaryHandler(ItemActionListener summary);
}
