package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base for four labels plus an icon resource. The subclass decides how the texts and the icon are
 * applied.
 */
public abstract class LabelGroupBinding extends ViewDataBinding {

    public final TextView firstLabel;
    public final TextView secondLabel;
    public final TextView thirdLabel;
    public final TextView fourthLabel;

    public CharSequence firstText;

    public CharSequence secondText;

    public CharSequence thirdText;

    public CharSequence fourthText;

    public Integer iconRes;

    public LabelGroupBinding(
            DataBindingComponent _bindingComponent,
            View _root,
            TextView firstLabel,
            TextView secondLabel,
            TextView thirdLabel,
            TextView fourthLabel
    ) {
        // 0 observed fields, so updates arrive only through the setters.
        super((Object) _bindingComponent, _root, 0);
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
    }
    public abstract void setIconRes(@Nullable Integer iconRes);

    public abstract void setFirstText(CharSequence title);
    public abstract void setSecondText(CharSequence title);
    public abstract void setThirdText(CharSequence title);
    public abstract void setFourthText(CharSequence title);

}
