/*
 * Abstract base for chip-style item bindings. It holds the CheckedItem and FragmentHolder that a
 * subclass's setItem and setSelection store before requesting a rebind.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.db.entity.CheckedItem;
import app.dialog.FragmentHolder;

public abstract class SelectableItemBinding extends ViewDataBinding {
  public CheckedItem item;

  public FragmentHolder selection;

  public abstract void setSelection(FragmentHolder selection);

  public abstract void setItem(CheckedItem item);

  public SelectableItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
