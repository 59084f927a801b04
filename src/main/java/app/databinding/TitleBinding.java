package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base holding a title and a subtitle view. setTitle is the only setter, and subtitleText has
 * none here.
 */
public abstract class TitleBinding extends ViewDataBinding {

  public final AppCompatTextView titleView;

  public CharSequence subtitleText;

  public final AppCompatTextView subtitleView;

  public CharSequence titleText;

  public TitleBinding(DataBindingComponent component, View view,
      AppCompatTextView titleView, AppCompatTextView subtitleView) {
    // 0 observable local fields are tracked.
    super((Object) component, view, 0);
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  public abstract void setTitle(CharSequence Title);
}
