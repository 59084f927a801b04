/*
 * Holds four text views of a label group together with the texts and icon resource meant for them;
 * subclasses supply the views and implement the setters.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class LabelGroupBinding extends ViewDataBinding {

    public final TextView firstLabel;
    public final TextView secondLabel;
    public final TextView thirdLabel;
    public final TextView fourthLabel;

    public CharSequence mFirstText;

    public CharSequence mSecondText;

    public CharSequence mThirdText;

    public CharSequence mFourthText;

    public Integer mIconRes;

    public LabelGroupBinding(
            DataBindingComponent _bindingComponent,
            View _root,
            TextView firstLabel,
            TextView secondLabel,
            TextView thirdLabel,
            TextView fourthLabel
    ) {
        // Passes 0 observed fields, so updates come only through the setters below.
        super((Object) _bindingComponent, _root, 0);
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
    }
    public abstract void setIcon(@Nullable Integer iconRes);

    public abstract void setTitle(CharSequence title);
    public abstract void setValue(CharSequence title);
    public abstract void setSubtitle(CharSequence title);
    public abstract void setUnit(CharSequence title);

}
