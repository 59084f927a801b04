/*
 * Declares the row's views and variable fields, which ColumnMappingRowBinding writes in its
 * setters and reads in executeBindings. The views are final and set once in the constructor, while
 * the m-prefixed values are public and mutable. setSuffixText is declared only in the subclass, so
 * code holding this base type reaches it through setVariable id 23.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.form.FormEventListener;

public abstract class ColumnMappingRowBindingBase extends ViewDataBinding {

  public final ConstraintLayout rootLayout;

  public final TextInputEditText inputEdit;

  public final TextInputLayout inputLayout;

  public Boolean mIsHelperEnabled;

  /**
   * The source for the start icon drawable, set through setVariable id 22; separate from
   * mStartIconRes, which only travels to the click handler.
   */
  public Integer mStartIconResValue;

  public final TextView suffixView;

  public String mSuffixText;

  public CharSequence mHintText;

  public final TextView counterView;

  public CharSequence mCounterText;

  public CharSequence mErrorText;

  public Integer mStartIconRes;

  public FormEventListener mClickHandler;

  public ColumnMappingRowBindingBase(DataBindingComponent component, View view,
      ConstraintLayout rootLayout, TextInputEditText inputEdit, TextInputLayout inputLayout,
      TextView suffixView, TextView counterView) {
    // Passes 0 observed local fields, which fits the subclass's onFieldChange always returning
    // false.
    super((Object) component, view, 0);
    this.rootLayout = rootLayout;
    this.inputEdit = inputEdit;
    this.inputLayout = inputLayout;
    this.suffixView = suffixView;
    this.counterView = counterView;
  }

  public abstract void setIsHelperEnabled(Boolean IsHelperEnabled);

  public abstract void setHintText(CharSequence HintText);

  public abstract void setCounterText(CharSequence CounterText);

  public abstract void setErrorText(CharSequence ErrorText);

  public abstract void setStartIconRes(Integer StartIconRes);

  public abstract void setClickHandler(FormEventListener ClickHandler);
}
