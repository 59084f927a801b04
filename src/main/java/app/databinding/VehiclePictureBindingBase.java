/*
 * Holds the bound variables and the two image views that VehiclePictureBinding reads in
 * executeBindings, where the abstract setters are implemented to store these fields and mark them
 * dirty.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class VehiclePictureBindingBase extends ViewDataBinding {
    /**
     * Each boxed variable may be null; VehiclePictureBinding unboxes checked to false and
     * placeholderSize to 0 in that case.
     */
    public Boolean checked;
    public View.OnClickListener clickListener;
    public final ImageView image;
    public final ImageView banner;
    public Integer position;
    public String pictureUrl;
    public Float placeholderSize;

    public abstract void setClickListener(View.OnClickListener onClickListener);

    public abstract void setChecked(Boolean checked);

    public abstract void setPlaceholderSize(Float size);

    public abstract void setPictureUrl(String pictureUrl);

    public abstract void setPosition(Integer position);

    public VehiclePictureBindingBase(DataBindingComponent component, View view, ImageView imageView, ImageView imageView2) {
        // A count of 0 reserves no observable local fields, so field changes never reach this
        // binding.
        super((Object) component, view, 0);
        this.image = imageView;
        this.banner = imageView2;
    }
}
