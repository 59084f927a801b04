/*
 * Holds two MaterialTextViews and three plain fields for title, subtitle and count, leaving the
 * setters to subclasses. It passes 0 local fields to ViewDataBinding, so it registers no observers
 * of its own. This class never reads its fields.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

public abstract class TextPairBinding extends ViewDataBinding {

    public CharSequence title;
    public CharSequence subtitle;
    public Integer count;
    public final MaterialTextView subtitleView;
    public final MaterialTextView titleView;

    public TextPairBinding(DataBindingComponent bindingComponent, View root, MaterialTextView subtitleView, MaterialTextView titleView) {
        super((Object) bindingComponent, root, 0);
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }
    public abstract void setTitle(java.lang.CharSequence Title);
    public abstract void setSubtitle(java.lang.CharSequence Subtitle);
    public abstract void setCount(java.lang.Integer Count);
}
