/*
 * Declares three text views (title, subtitle and hint) and five bindable values: title, subtitle,
 * label, icon and hint. It stores only the view references; keeping the values and updating the
 * views is left to a concrete subclass through the abstract setters and ViewDataBinding's
 * executeBindings.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

public abstract class TextTripleBinding extends ViewDataBinding {

    @NonNull
    public final MaterialTextView titleView;

    @NonNull
    public final MaterialTextView subtitleView;

    @NonNull
    public final MaterialTextView hintView;

    @Nullable
    public CharSequence title;

    @Nullable
    public CharSequence subtitle;

    /**
     * Unlike the CharSequence title, subtitle and hint, label is typed as String.
     */
    @Nullable
    public String label;

    @Nullable
    public Drawable icon;

    @Nullable
    public CharSequence hint;

    public TextTripleBinding(
            DataBindingComponent bindingComponent,
            View rootView,
            MaterialTextView titleView,
            MaterialTextView subtitleView,
            MaterialTextView hintView
    ) {
        // No local observable fields are reserved for this binding.
        super((Object) bindingComponent, rootView, 0);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.hintView = hintView;
    }

    public abstract void setTitle(@Nullable CharSequence titleValue);

    public abstract void setSubtitle(@Nullable CharSequence subtitleValue);

    public abstract void setLabel(@Nullable String labelValue);

    public abstract void setIcon(@Nullable Drawable iconValue);

    public abstract void setHint(@Nullable CharSequence hintValue);
}
