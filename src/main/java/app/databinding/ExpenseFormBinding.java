/*
 * Binds a reminder edit form to a ReminderEditViewModel and a FormEventListener. It maps the
 * inflated views and nine included sub-bindings, watches the view model's LiveData fields and
 * writes formatted values into the views. Changes arrive as bits in mDirtyFlags, set by the two
 * setters, by onFieldChange when a registered LiveData fires, or all at once by invalidateAll;
 * requestRebind then schedules executeBindings. executeBindings snapshots and clears the bits
 * under the lock, recomputes only the values whose bits are set, writes them to the matching views
 * and then runs the included bindings. Lifecycle owner, invalidation and pending-binding checks
 * are passed on to every included binding so the whole form stays in step.
 */
package app.databinding;

import de.garlavik.android.R;
import android.content.Context;
import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;

import app.db.entity.ListItem;
import app.database.query.CallbackDispatcher;
import app.format.ValueFormatter;
import app.form.FormEventListener;
import app.ui.listeners.MultiTypeCallback;
import app.data.model.VehicleItem;
import app.viewmodel.LoadState2;
import app.viewmodel.ReminderEditViewModel;

import java.math.BigDecimal;
import java.util.Date;

public final class ExpenseFormBinding extends BaseFormBinding2 {
  /**
   * Sized 25, the total number of slots in the bindings array. Each setIncludes call names a
   * parent slot, then the layout tags, target slots and layouts of the includes inside it. For
   * example, slot 1 holds one include stored at slot 12, and slot 2 holds three includes at slots
   * 13, 14 and 18.
   */
  public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(25);

  /**
   * Maps view ids to slots 21 to 24, after the include slots, for views found by id rather than by
   * layout tag. The private constructor passes only slots 0 to 20 to the superclass, so these four
   * slots are filled but not kept as fields here.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    // Slots 12 to 20 are all include slots, which is why the constructor casts exactly those
    // indexes to binding types and the rest to plain views.
    sIncludes.setIncludes(1, 
        new String[]{"vehiclelistitem_vehiclepicture"},
        new int[]{12},
        new int[]{R.layout.vehiclelistitem_vehiclepicture});
    sIncludes.setIncludes(2, 
        new String[]{"textfield_clickable_dropdown", "textfield_clickable_reset", "textfield_clickable_reset"},
        new int[]{13, 14, 18},
        new int[]{R.layout.textfield_clickable_dropdown, R.layout.textfield_clickable_reset, R.layout.textfield_clickable_reset});
    sIncludes.setIncludes(7, 
        new String[]{"textfield_clickable_reset"},
        new int[]{15},
        new int[]{R.layout.textfield_clickable_reset});
    sIncludes.setIncludes(8, 
        new String[]{"textfield_clickable_dropdown", "textfield_clickable_dropdown"},
        new int[]{16, 17},
        new int[]{R.layout.textfield_clickable_dropdown, R.layout.textfield_clickable_dropdown});
    sIncludes.setIncludes(10, 
        new String[]{"textfield_clickable", "textfield_clickable"},
        new int[]{19, 20},
        new int[]{R.layout.textfield_clickable, R.layout.textfield_clickable});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131297305, 21);
    sViewsWithIds.put(R.id.notes_input_layout, 22);
    sViewsWithIds.put(2131297202, 23);
    sViewsWithIds.put(2131297203, 24);
  }

  // listeners
  public final CheckedChangeListener dropdownClickListener = new CheckedChangeListener(this, 0);
  /**
   * Installed as the text watcher of notesText, and only during a full rebind (bit 0x4000000) in
   * executeBindings.
   */
  public final MultiTypeCallback textChangeListener = new MultiTypeCallback(this, 22);
  /**
   * Attached to recurringDateSwitch during a full rebind.
   */
  public final CallbackDispatcher switchChangeListener = new CallbackDispatcher(this, 27);
  /**
   * Attached to recurringOdometerSwitch during a full rebind.
   */
  public final CallbackWrapper statusSwitchListener = new CallbackWrapper(this, 1);
  /**
   * Attached to notificationSwitch, while dropdownClickListener above goes to doneSwitch. Both are
   * created once per binding and attached only when the full-rebind bit is set.
   */
  public final CheckedChangeListener resetClickListener = new CheckedChangeListener(this, 1);
  // one bit per observed field; 0x1000000 viewModel, 0x2000000 formEventListener, 0x4000000 everything
  public long mDirtyFlags = -1L;

  /**
   * mapBindings walks the root view tree and fills a 25-slot array using sIncludes and
   * sViewsWithIds; the private constructor then unpacks that array.
   */
  public ExpenseFormBinding(View root, DataBindingComponent component) {
    this(component, root, ViewDataBinding.mapBindings(component, root, 25, sIncludes, sViewsWithIds));
  }

  /**
   * Each index must match the slot mapBindings assigned, or the cast fails. After super stores the
   * views, setTag(null) clears the layout tags that mapping relied on, and setContainedBinding
   * links each included binding to this parent. bindings[8] is not handed to super; it only has
   * its tag cleared.
   */
  private ExpenseFormBinding(DataBindingComponent component, View root, Object[] bindings) {
    super(component, root,
        (TextInputBinding) bindings[13],
        (LinearLayout) bindings[2],
        (SwitchMaterial) bindings[3],
        (OutlinedTextInputBinding) bindings[14],
        (OutlinedTextInputBinding) bindings[18],
        (ContentLoadingProgressBar) bindings[11],
        (TextInputEditText) bindings[4],
        (CoordinatorLayout) bindings[0],
        (LinearLayout) bindings[7],
        (SwitchMaterial) bindings[6],
        (OutlinedTextInputBinding) bindings[15],
        (TextInputBinding) bindings[17],
        (TextInputBinding) bindings[16],
        (LinearLayout) bindings[10],
        (FieldsBindingBase) bindings[20],
        (SwitchMaterial) bindings[9],
        (FieldsBindingBase) bindings[19],
        (LinearLayout) bindings[1],
        (SwitchMaterial) bindings[5],
        (ItemRowBinding) bindings[12]);
    ((LinearLayout) bindings[8]).setTag(null);
    setContainedBinding(categoryDropdown);
    contentLayout.setTag(null);
    doneSwitch.setTag(null);
    setContainedBinding(dueDateField);
    setContainedBinding(dueOdometerField);
    progressBar.setTag(null);
    notesText.setTag(null);
    rootLayout.setTag(null);
    recurringDateLayout.setTag(null);
    recurringDateSwitch.setTag(null);
    setContainedBinding(recurringDateEndField);
    setContainedBinding(recurringDateEachField);
    setContainedBinding(recurringDateTypeField);
    recurringOdometerLayout.setTag(null);
    setContainedBinding(recurringOdometerEachField);
    recurringOdometerSwitch.setTag(null);
    setContainedBinding(recurringOdometerEndField);
    vehicleLayout.setTag(null);
    notificationSwitch.setTag(null);
    setContainedBinding(vehiclePicture);
    setRootTag(root);
    // Replaces the initial -1 flags with the full-rebind bit and schedules the first complete
    // pass.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    // Assigns instead of ORing, so other pending bits are dropped. Nothing is lost, because
    // 0x4000000 is part of every mask tested in executeBindings. The included bindings are
    // invalidated as well, and requestRebind then schedules a single pass.
    synchronized(this) {
      mDirtyFlags = 0x4000000L;
    }
    vehiclePicture.invalidateAll();
    categoryDropdown.invalidateAll();
    dueDateField.invalidateAll();
    recurringDateEndField.invalidateAll();
    recurringDateTypeField.invalidateAll();
    recurringDateEachField.invalidateAll();
    dueOdometerField.invalidateAll();
    recurringOdometerEndField.invalidateAll();
    recurringOdometerEachField.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    // The own flags are read under the same lock the writers use. The included bindings are then
    // checked in turn, and the first one with pending work ends the check; false comes back only
    // when all ten bindings are clean.
    synchronized(this) {
      if (mDirtyFlags != 0L) {
        return true;
      }
    }
    if (vehiclePicture.hasPendingBindings()) {
      return true;
    }
    if (categoryDropdown.hasPendingBindings()) {
      return true;
    }
    if (dueDateField.hasPendingBindings()) {
      return true;
    }
    if (recurringDateEndField.hasPendingBindings()) {
      return true;
    }
    if (recurringDateTypeField.hasPendingBindings()) {
      return true;
    }
    if (recurringDateEachField.hasPendingBindings()) {
      return true;
    }
    if (dueOdometerField.hasPendingBindings()) {
      return true;
    }
    if (recurringOdometerEndField.hasPendingBindings()) {
      return true;
    }
    if (recurringOdometerEachField.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public final void setLifecycleOwner(LifecycleOwner owner) {
    // The owner is passed on so that LiveData inside the included bindings is observed with the
    // same lifecycle as this form's.
    super.setLifecycleOwner(owner);
    vehiclePicture.setLifecycleOwner(owner);
    categoryDropdown.setLifecycleOwner(owner);
    dueDateField.setLifecycleOwner(owner);
    recurringDateEndField.setLifecycleOwner(owner);
    recurringDateTypeField.setLifecycleOwner(owner);
    recurringDateEachField.setLifecycleOwner(owner);
    dueOdometerField.setLifecycleOwner(owner);
    recurringOdometerEndField.setLifecycleOwner(owner);
    recurringOdometerEachField.setLifecycleOwner(owner);
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    // Variable id 62 sets the view model and 31 sets the form listener. Any other id returns
    // false, reporting that this layout has no such variable. The setters pass the same two ids to
    // notifyPropertyChanged.
    if (62 == variableId) {
      setViewModel((ReminderEditViewModel) variable);
    } else {
      if (31 != variableId) {
        return false;
      }
      setFormEventListener((FormEventListener) variable);
    }
    return true;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    boolean changed = false;
    switch (localFieldId) {
      case 0 :
        return markChanged0(fieldId);
      case 1 :
        return markChanged1(fieldId);
      case 2 :
        return markChanged2(fieldId);
      case 3 :
        return markChanged3(fieldId);
      case 4 :
        return markChanged4(fieldId);
      case 5 :
        return markChanged5(fieldId);
      case 6 :
        return markChanged6(fieldId);
      case 7 :
        return markChanged7(fieldId);
      case 8 :
        return markChanged8(fieldId);
      case 9 :
        return markChanged9(fieldId);
      case 10 :
        return markChanged10(fieldId);
      case 11 :
        return markChanged11(fieldId);
      case 12 :
        return markChanged12(fieldId);
      case 13 :
        return markChanged13(fieldId);
      case 14 :
        return markChanged14(fieldId);
      case 15 :
        return markChanged15(fieldId);
      case 16 :
        return markChanged16(fieldId);
      case 17 :
        return markChanged17(fieldId);
      case 18 :
        return markChanged18(fieldId);
      case 19 :
        return markChanged19(fieldId);
      case 20 :
        return markChanged20(fieldId);
      case 21 :
        return markChanged21(fieldId);
      case 22 :
        return markChanged22(fieldId);
      case 23 :
        // Slot 23 is recOdometerEnabledData. It sets bit 0x800000 inline, in the same way the
        // markChanged methods set theirs.
        if (fieldId == 0) {
          synchronized(this) {
            mDirtyFlags |= 0x800000L;
            changed = true;
          }
        }
        return changed;
      default:
        return false;
    }
  }
  /**
   * markChanged0 to markChanged22 all follow this pattern, one bit per slot; a true result reports
   * that a bit was set.
   */
  public final boolean markChanged0(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
        return true;
      }
    }
    return false;
  }
  public final boolean markChanged1(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
        return true;
      }
    }
    return false;
  }
  public final boolean markChanged2(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
        return true;
      }
    }
    return false;
  }
  public final boolean markChanged3(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
        return true;
      }
    }
    return false;
  }
  public final boolean markChanged4(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
        return true;
      }
    }
    return false;
  }
  public final boolean markChanged5(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
        return true;
      }
    }
    return false;
  }
  public final boolean markChanged6(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x40L;
        return true;
      }
    }
    return false;
  }
  public final boolean markChanged7(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x80L;
        return true;
      }
    }
    return false;
  }
  public final boolean markChanged8(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x100L;
        return true;
      }
    }
    return false;
  }
  public final boolean markChanged9(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x200L;
        return true;
      }
    }
    return false;
  }
  public final boolean markChanged10(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x400L;
        return true;
      }
    }
    return false;
  }
  public final boolean markChanged11(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x800L;
        return true;
      }
    }
    return false;
  }
  public final boolean markChanged12(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1000L;
        return true;
      }
    }
    return false;
  }
  public final boolean markChanged13(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2000L;
        return true;
      }
    }
    return false;
  }
  public final boolean markChanged14(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4000L;
        return true;
      }
    }
    return false;
  }
  public final boolean markChanged15(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8000L;
        return true;
      }
    }
    return false;
  }
  public final boolean markChanged16(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x10000L;
        return true;
      }
    }
    return false;
  }
  public final boolean markChanged17(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x20000L;
        return true;
      }
    }
    return false;
  }
  public final boolean markChanged18(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x40000L;
        return true;
      }
    }
    return false;
  }
  public final boolean markChanged19(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x80000L;
        return true;
      }
    }
    return false;
  }
  public final boolean markChanged20(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x100000L;
        return true;
      }
    }
    return false;
  }
  public final boolean markChanged21(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x200000L;
        return true;
      }
    }
    return false;
  }
  public final boolean markChanged22(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x400000L;
        return true;
      }
    }
    return false;
  }

  @Override
  public final void setViewModel(ReminderEditViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1000000L;
    }
    notifyPropertyChanged(62);
    super.requestRebind();
  }
  @Override
  public final void setFormEventListener(FormEventListener formEventListener) {
    this.formEventListener = formEventListener;
    synchronized(this) {
      mDirtyFlags |= 0x2000000L;
    }
    notifyPropertyChanged(31);
    super.requestRebind();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    // Snapshot and clear happen under the lock. A change that arrives during the pass sets fresh
    // bits for a later pass instead of being wiped.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    ReminderEditViewModel viewModel = this.viewModel;
    FormEventListener formEventListener = this.formEventListener;
    boolean recurringDateEnabled;
    boolean editable;
    String recurringDateEachText;
    String dueOdometerLabel;
    String notesValue;
    VehicleItem vehicle;
    String categoryName;
    CharSequence recurringOdometerEachText;
    CharSequence recurringOdometerEndText;
    CharSequence dueDateText;
    int progressVisibility;
    int recurringDateVisibility;
    String recurringDateTypeText;
    CharSequence recurringDateEndText;
    boolean done;
    int categoryColor;
    boolean showNotification;
    int doneVisibility;
    String dueDateLabel;
    CharSequence dueOdometerText;
    boolean recurringOdometerEnabled;
    int recurringOdometerVisibility;
    String distanceUnit;

    // The mask is the union of every view-model section's bits: each LiveData slot bit, plus
    // 0x1000000 and 0x4000000. When none is set, for example when only the listener changed, the
    // else branch fills defaults. Those defaults never reach a view, because every view-update
    // block below tests a subset of this mask.
    if ((0x5fa47b6L & dirtyFlags) != 0L) {
      // Every section follows this pattern: its mask is its LiveData slot bit plus the view-model
      // bit and the full-rebind bit. Here slot 1 gives 0x2. Registering again on each pass keeps
      // the slot pointing at the current view model's LiveData.
      if ((dirtyFlags & 0x5000002L) != 0L) {
        LiveData notes;
        if (viewModel != null) {
          notes = viewModel.notesData;
        } else {
          notes = null;
        }
        updateLiveDataRegistration(1, notes);
        if (notes != null) {
          notesValue = (String) notes.getValue();
        } else {
          notesValue = null;
        }
      } else {
        notesValue = null;
      }
      if ((dirtyFlags & 0x5000004L) != 0L) {
        LiveData showNotificationData;
        if (viewModel != null) {
          showNotificationData = viewModel.showNotificationData;
        } else {
          showNotificationData = null;
        }
        updateLiveDataRegistration(2, showNotificationData);
        // safeUnbox turns a null Boolean into false, so an unset value leaves the notification
        // switch unchecked.
        showNotification = ViewDataBinding.safeUnbox(
            showNotificationData != null ? (Boolean) showNotificationData.getValue() : null);
      } else {
        showNotification = false;
      }
      if ((dirtyFlags & 0x5000010L) != 0L) {
        LiveData vehicleLive;
        if (viewModel != null) {
          vehicleLive = viewModel.vehicleLive;
        } else {
          vehicleLive = null;
        }
        updateLiveDataRegistration(4, vehicleLive);
        if (vehicleLive != null) {
          vehicle = (VehicleItem) vehicleLive.getValue();
        } else {
          vehicle = null;
        }
        // Without a vehicle, unit 0 is passed to getShortName. The resulting text becomes the
        // suffix of the due-odometer field and the hint of both recurring-odometer fields, and the
        // vehicle itself goes to vehiclePicture.
        int unit = vehicle != null ? vehicle.distanceUnit : 0;
        distanceUnit = ValueFormatter.getShortName(getRoot().getContext(), unit);
      } else {
        distanceUnit = null;
        vehicle = null;
      }
      if ((dirtyFlags & 0x5000020L) != 0L) {
        LiveData categoryLive;
        if (viewModel != null) {
          categoryLive = viewModel.categoryLive;
        } else {
          categoryLive = null;
        }
        updateLiveDataRegistration(5, categoryLive);
        ListItem category;
        if (categoryLive != null) {
          category = (ListItem) categoryLive.getValue();
        } else {
          category = null;
        }
        Integer color;
        // The badge color is taken from the category's score field. With no category, both name
        // and color are null, and getBadgeColor receives null.
        if (category != null) {
          color = category.score;
          categoryName = category.name;
        } else {
          categoryName = null;
          color = null;
        }
        categoryColor = ValueFormatter.getBadgeColor(getRoot().getContext(), color);
      } else {
        categoryName = null;
        categoryColor = 0;
      }
      if ((dirtyFlags & 0x5000080L) != 0L) {
        LiveData recOdometerEndData;
        if (viewModel != null) {
          recOdometerEndData = viewModel.recOdometerEndData;
        } else {
          recOdometerEndData = null;
        }
        updateLiveDataRegistration(7, recOdometerEndData);
        BigDecimal odometerEnd = recOdometerEndData != null ? (BigDecimal) recOdometerEndData.getValue() : null;
        // R.string.val_noodoend is passed as the alternative text for the odometer end value.
        recurringOdometerEndText = ValueFormatter.formatValueOr(getRoot().getContext(), odometerEnd, null,
            getRoot().getResources().getString(R.string.val_noodoend), false);
      } else {
        recurringOdometerEndText = null;
      }
      long recDateEnabledFlags = dirtyFlags & 0x5000100L;
      if (recDateEnabledFlags != 0L) {
        LiveData recDateEnabledData;
        if (viewModel != null) {
          recDateEnabledData = viewModel.recDateEnabledData;
        } else {
          recDateEnabledData = null;
        }
        updateLiveDataRegistration(8, recDateEnabledData);
        // This flag decides three things written below: the due-date hint (hnt_firstdodate when
        // true, hnt_dodate when false), the visibility of recurringDateLayout (0 visible, 8 gone)
        // and the checked state of recurringDateSwitch.
        recurringDateEnabled = ViewDataBinding.safeUnbox(
            recDateEnabledData != null ? (Boolean) recDateEnabledData.getValue() : null);
        if (recDateEnabledFlags != 0L) {
          dirtyFlags |= recurringDateEnabled ? 343597383680L : 171798691840L;
        }
        dueDateLabel = getRoot().getResources().getString(recurringDateEnabled ? R.string.hnt_firstdodate : R.string.hnt_dodate);
        recurringDateVisibility = recurringDateEnabled ? 0 : 8;
      } else {
        dueDateLabel = null;
        recurringDateVisibility = 0;
        recurringDateEnabled = false;
      }
      if ((dirtyFlags & 0x5000200L) != 0L) {
        LiveData dueDateData;
        if (viewModel != null) {
          dueDateData = viewModel.dueDateData;
        } else {
          dueDateData = null;
        }
        updateLiveDataRegistration(9, dueDateData);
        dueDateText = ValueFormatter.formatDateOr(dueDateData != null ? (Date) dueDateData.getValue() : null,
            getRoot().getResources().getString(R.string.val_notset));
      } else {
        dueDateText = null;
      }
      long loadStateFlags = dirtyFlags & 0x5000400L;
      if (loadStateFlags != 0L) {
        LiveData loadState;
        if (viewModel != null) {
          loadState = viewModel.loadState;
        } else {
          loadState = null;
        }
        updateLiveDataRegistration(10, loadState);
        // Only LoadState2.LOADING shows the bar. A null LiveData or a null value compares unequal,
        // which gives visibility 8 (gone).
        boolean loading = (loadState != null ? (LoadState2) loadState.getValue() : null) == LoadState2.LOADING;
        if (loadStateFlags != 0L) {
          dirtyFlags |= loading ? 17179869184L : 8589934592L;
        }
        if (!loading) {
          progressVisibility = 8;
        } else {
          progressVisibility = 0;
        }
      } else {
        progressVisibility = 0;
      }
      if ((dirtyFlags & 0x5004000L) != 0L) {
        LiveData doneData;
        if (viewModel != null) {
          doneData = viewModel.doneData;
        } else {
          doneData = null;
        }
        updateLiveDataRegistration(14, doneData);
        done = ViewDataBinding.safeUnbox(doneData != null ? (Boolean) doneData.getValue() : null);
      } else {
        done = false;
      }
      if ((dirtyFlags & 0x5020000L) != 0L) {
        LiveData dueOdometerData;
        if (viewModel != null) {
          dueOdometerData = viewModel.dueOdometerData;
        } else {
          dueOdometerData = null;
        }
        updateLiveDataRegistration(17, dueOdometerData);
        BigDecimal dueOdometer = dueOdometerData != null ? (BigDecimal) dueOdometerData.getValue() : null;
        dueOdometerText = ValueFormatter.formatValueOr(getRoot().getContext(), dueOdometer, null,
            getRoot().getResources().getString(R.string.val_notset), false);
      } else {
        dueOdometerText = null;
      }
      long viewModelFlags = dirtyFlags & 0x5000000L;
      // This section tests only the view-model and full-rebind bits because isNew is a method
      // call, not an observed LiveData. A change in isNew shows only after setViewModel or
      // invalidateAll.
      if (viewModelFlags != 0L) {
        boolean isNew;
        if (viewModel != null) {
          isNew = viewModel.isNew();
        } else {
          // With no view model isNew is false, so doneSwitch is shown and editable ends up true.
          isNew = false;
        }
        if (viewModelFlags != 0L) {
          dirtyFlags |= isNew ? 1073741824L : 536870912L;
        }
        if (isNew) {
          doneVisibility = 8;
        } else {
          doneVisibility = 0;
        }
        // Passed to vehiclePicture.setSelected further down.
        editable = !isNew;
      } else {
        doneVisibility = 0;
        editable = false;
      }
      if ((dirtyFlags & 0x5080000L) != 0L) {
        LiveData recOdometerRepeatingEachData;
        if (viewModel != null) {
          recOdometerRepeatingEachData = viewModel.recOdometerRepeatingEachData;
        } else {
          recOdometerRepeatingEachData = null;
        }
        updateLiveDataRegistration(19, recOdometerRepeatingEachData);
        BigDecimal repeatingEach = recOdometerRepeatingEachData != null
            ? (BigDecimal) recOdometerRepeatingEachData.getValue() : null;
        // Unlike the odometer end value, this number is formatted without alternative text.
        recurringOdometerEachText = ValueFormatter.formatNumber(getRoot().getContext(), repeatingEach);
      } else {
        recurringOdometerEachText = null;
      }
      // The each-text depends on both the count (slot 20) and the type (slot 21), so either bit
      // recomputes it, and both LiveData are registered together.
      if ((dirtyFlags & 0x5300000L) != 0L) {
        LiveData recDateEachData;
        LiveData recDateTypeData;
        if (viewModel != null) {
          recDateEachData = viewModel.recDateEachData;
          recDateTypeData = viewModel.recDateTypeIdData;
        } else {
          recDateTypeData = null;
          recDateEachData = null;
        }
        updateLiveDataRegistration(20, recDateEachData);
        updateLiveDataRegistration(21, recDateTypeData);
        Integer eachValue = recDateEachData != null ? (Integer) recDateEachData.getValue() : null;
        Integer typeValue = recDateTypeData != null ? (Integer) recDateTypeData.getValue() : null;
        // Null values unbox to 0, so an unset type falls into the unknown-type branches below.
        int count = ViewDataBinding.safeUnbox(eachValue);
        int type = ViewDataBinding.safeUnbox(typeValue);
        Context context = getRoot().getContext();
        // The type text is computed only for the slot 21 bit or the view-model and full-rebind
        // bits. When only the count changed it stays null, but the block that writes it also tests
        // 0x5200000, so that null is never applied.
        if ((dirtyFlags & 0x5200000L) != 0L) {
          // Type 1 maps to year, 2 to month and 3 to week; any other value gives an empty string.
          if (type != 1) {
            if (type != 2) {
              if (type != 3) {
                recurringDateTypeText = "";
              } else {
                recurringDateTypeText = context.getResources().getString(R.string.type_week);
              }
            } else {
              recurringDateTypeText = context.getResources().getString(R.string.type_month);
            }
          } else {
            recurringDateTypeText = context.getResources().getString(R.string.type_year);
          }
        } else {
          recurringDateTypeText = null;
        }
        // plural resource matching the interval type; 0 when the type is unknown
        int pluralsId;
        if (type != 1) {
          if (type != 2) {
            if (type != 3) {
              pluralsId = 0;
            } else {
              pluralsId = R.plurals.every_weeks;
            }
          } else {
            pluralsId = R.plurals.every_months;
          }
        } else {
          pluralsId = R.plurals.every_years;
        }
        // Example: type 2 with count 3 calls getQuantityString(every_months, 3, 3), where the
        // count picks the plural form and fills the format argument. An unknown type with count 3
        // just shows "3".
        if (pluralsId == 0) {
          recurringDateEachText = String.valueOf(count);
        } else {
          Resources resources = context.getResources();
          recurringDateEachText = resources.getQuantityString(pluralsId, count, count);
        }
      } else {
        recurringDateEachText = null;
        recurringDateTypeText = null;
      }
      if ((dirtyFlags & 0x5400000L) != 0L) {
        LiveData recDateEndData;
        if (viewModel != null) {
          recDateEndData = viewModel.recDateEndData;
        } else {
          recDateEndData = null;
        }
        updateLiveDataRegistration(22, recDateEndData);
        // R.string.val_noend is passed as the alternative text for the end date.
        recurringDateEndText = ValueFormatter.formatDateOr(
            recDateEndData != null ? (Date) recDateEndData.getValue() : null,
            getRoot().getResources().getString(R.string.val_noend));
      } else {
        recurringDateEndText = null;
      }
      long recOdometerEnabledFlags = dirtyFlags & 0x5800000L;
      if (recOdometerEnabledFlags != 0L) {
        LiveData recOdometerEnabledData;
        if (viewModel != null) {
          recOdometerEnabledData = viewModel.recOdometerEnabledData;
        } else {
          recOdometerEnabledData = null;
        }
        updateLiveDataRegistration(23, recOdometerEnabledData);
        // Mirrors the recurring-date section: the due-odometer hint switches between
        // hnt_firstduodometer and hnt_duodometer, recurringOdometerLayout is shown only when
        // enabled, and recurringOdometerSwitch follows the flag.
        recurringOdometerEnabled = ViewDataBinding.safeUnbox(
            recOdometerEnabledData != null ? (Boolean) recOdometerEnabledData.getValue() : null);
        dirtyFlags = recOdometerEnabledFlags != 0L
            ? dirtyFlags | (recurringOdometerEnabled ? 4563402752L : 2281701376L) : dirtyFlags;
        dueOdometerLabel = getRoot().getResources().getString(recurringOdometerEnabled ? R.string.hnt_firstduodometer : R.string.hnt_duodometer);
        recurringOdometerVisibility = !recurringOdometerEnabled ? 8 : 0;
      } else {
        recurringOdometerVisibility = 0;
        recurringOdometerEnabled = false;
        dueOdometerLabel = null;
      }
    } else {
      showNotification = false;
      dueDateText = null;
      categoryColor = 0;
      done = false;
      doneVisibility = 0;
      recurringDateVisibility = 0;
      recurringOdometerVisibility = 0;
      recurringOdometerEnabled = false;
      categoryName = null;
      dueDateLabel = null;
      dueOdometerLabel = null;
      dueOdometerText = null;
      recurringDateEnabled = false;
      recurringOdometerEndText = null;
      recurringDateEndText = null;
      progressVisibility = 0;
      distanceUnit = null;
      editable = false;
      recurringDateEachText = null;
      recurringDateTypeText = null;
      recurringOdometerEachText = null;
      notesValue = null;
      vehicle = null;
    }
    // Set when either the listener changed (0x2000000) or a full rebind is due (0x4000000).
    long handlerFlags = dirtyFlags & 0x6000000L;
    // Runs on full rebinds only. It sets the fixed ids, hints and titles taken from resources and
    // attaches the five listener fields. These never depend on the view model, so partial passes
    // skip them.
    if ((dirtyFlags & 0x4000000L) != 0L) {
      categoryDropdown.setSelectedId(R.id.category);
      categoryDropdown.setHint(getRoot().getResources().getString(R.string.hnt_category));
      CompoundButtonBindingAdapter.setListeners(doneSwitch, null, dropdownClickListener);
      dueDateField.setSelectedId(R.id.textDue);
      dueOdometerField.setSelectedId(R.id.textDueOdo);
      TextViewBindingAdapter.setTextWatcher(notesText, null, null, null, textChangeListener);
      CompoundButtonBindingAdapter.setListeners(recurringDateSwitch, null, switchChangeListener);
      recurringDateEndField.setSelectedId(R.id.textRepeatDateTill);
      recurringDateEndField.setHint(getRoot().getResources().getString(R.string.hnt_repeatdateend));
      recurringDateEachField.setSelectedId(R.id.textRepeatDateDays);
      recurringDateEachField.setHint(getRoot().getResources().getString(R.string.hnt_repeatdateeach));
      recurringDateTypeField.setSelectedId(R.id.textRepeatDateTypeId);
      recurringDateTypeField.setHint(getRoot().getResources().getString(R.string.hnt_repeatdatetype));
      recurringOdometerEachField.setStrokeColor(R.id.textRepeatedEach);
      recurringOdometerEachField.setTitle(getRoot().getResources().getString(R.string.hnt_repeateach));
      CompoundButtonBindingAdapter.setListeners(recurringOdometerSwitch, null, statusSwitchListener);
      recurringOdometerEndField.setStrokeColor(R.id.textRepeatedTill);
      recurringOdometerEndField.setTitle(getRoot().getResources().getString(R.string.hnt_repeatendat));
      CompoundButtonBindingAdapter.setListeners(notificationSwitch, null, resetClickListener);
      vehiclePicture.setCount(R.id.vehicle);
    }
    // Every included field binding gets the same formEventListener; vehiclePicture receives it
    // through setAvatar.
    if (handlerFlags != 0L) {
      categoryDropdown.setHandler(formEventListener);
      dueDateField.setHandler(formEventListener);
      dueOdometerField.setHandler(formEventListener);
      recurringDateEndField.setHandler(formEventListener);
      recurringDateEachField.setHandler(formEventListener);
      recurringDateTypeField.setHandler(formEventListener);
      recurringOdometerEachField.setHandler(formEventListener);
      recurringOdometerEndField.setHandler(formEventListener);
      vehiclePicture.setAvatar(formEventListener);
    }
    // Each write block tests the same mask as the section that computed its values, so a value is
    // only written in a pass that actually computed it.
    if ((dirtyFlags & 0x5000020L) != 0L) {
      categoryDropdown.setText(categoryName);
      categoryDropdown.setStartIconRes(categoryColor);
    }
    if ((dirtyFlags & 0x5004000L) != 0L) {
      CompoundButtonBindingAdapter.setChecked(doneSwitch, done);
    }
    if ((dirtyFlags & 0x5000000L) != 0L) {
      doneSwitch.setVisibility(doneVisibility);
      vehiclePicture.setSelected(editable);
    }
    // Hint, layout visibility and switch state come from the one recurring-date flag, so they are
    // always written together.
    if ((dirtyFlags & 0x5000100L) != 0L) {
      dueDateField.setHint(dueDateLabel);
      recurringDateLayout.setVisibility(recurringDateVisibility);
      CompoundButtonBindingAdapter.setChecked(recurringDateSwitch, recurringDateEnabled);
    }
    if ((dirtyFlags & 0x5000200L) != 0L) {
      dueDateField.setText(dueDateText);
    }
    if ((0x5800000L & dirtyFlags) != 0L) {
      dueOdometerField.setHint(dueOdometerLabel);
      recurringOdometerLayout.setVisibility(recurringOdometerVisibility);
      CompoundButtonBindingAdapter.setChecked(recurringOdometerSwitch, recurringOdometerEnabled);
    }
    if ((dirtyFlags & 0x5020000L) != 0L) {
      dueOdometerField.setText(dueOdometerText);
    }
    // The distance unit and the vehicle share slot 4 (bit 0x10), so a vehicle change updates the
    // unit text on all three odometer fields and the vehicle picture at once.
    if ((dirtyFlags & 0x5000010L) != 0L) {
      dueOdometerField.setSuffixText(distanceUnit);
      recurringOdometerEachField.setHint(distanceUnit);
      recurringOdometerEndField.setHint(distanceUnit);
      vehiclePicture.setItem(vehicle);
    }
    if ((dirtyFlags & 0x5000400L) != 0L) {
      progressBar.setVisibility(progressVisibility);
    }
    if ((dirtyFlags & 0x5000002L) != 0L) {
      TextViewBindingAdapter.setText(notesText, notesValue);
    }
    if ((0x5400000L & dirtyFlags) != 0L) {
      recurringDateEndField.setText(recurringDateEndText);
    }
    if ((dirtyFlags & 0x5300000L) != 0L) {
      recurringDateEachField.setText(recurringDateEachText);
    }
    // The stricter mask 0x5200000 keeps the null type text from being written when only the count
    // changed.
    if ((0x5200000L & dirtyFlags) != 0L) {
      recurringDateTypeField.setText(recurringDateTypeText);
    }
    if ((dirtyFlags & 0x5080000L) != 0L) {
      recurringOdometerEachField.setSubtitle(recurringOdometerEachText);
    }
    if ((dirtyFlags & 0x5000080L) != 0L) {
      recurringOdometerEndField.setSubtitle(recurringOdometerEndText);
    }
    if ((dirtyFlags & 0x5000004L) != 0L) {
      CompoundButtonBindingAdapter.setChecked(notificationSwitch, showNotification);
    }
    // The included bindings run last, after this pass has handed them their text, hints and
    // handlers, so they apply those values in the same pass.
    ViewDataBinding.executeBindingsOn(vehiclePicture);
    ViewDataBinding.executeBindingsOn(categoryDropdown);
    ViewDataBinding.executeBindingsOn(dueDateField);
    ViewDataBinding.executeBindingsOn(recurringDateEndField);
    ViewDataBinding.executeBindingsOn(recurringDateTypeField);
    ViewDataBinding.executeBindingsOn(recurringDateEachField);
    ViewDataBinding.executeBindingsOn(dueOdometerField);
    ViewDataBinding.executeBindingsOn(recurringOdometerEndField);
    ViewDataBinding.executeBindingsOn(recurringOdometerEachField);
  }
}
