/*
 * Binds a vehicle-entry editing screen to an EditorViewModel and a FormEventListener, and pushes
 * their LiveData values into plain views and nine included sub-bindings. The constructor finds
 * every view once through mapBindings. After that, the two setters and the LiveData change
 * callbacks only set bits in mDirtyFlags and request a rebind. executeBindings takes and clears
 * those bits, recomputes only the values whose bits are set, writes them to the views, and then
 * flushes each included binding. mDirtyFlags is shared across threads, so every read or write of
 * it happens under a lock on this binding.
 */
package app.databinding;

import de.garlavik.android.R;
import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.gridlayout.widget.GridLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import app.db.entity.ListItem;
import app.database.query.CallbackAdapter;
import app.database.query.CallbackDispatcher;
import app.database.query.TaggedCallback;
import billing.Charge;
import app.form.FormEventListener;
import app.format.ValueFormatter;
import app.data.model.VehicleItem;
import app.viewmodel.EditorViewModel;
import app.viewmodel.LoadState2;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Most views are held by fields of ScreenFormBinding, filled by the super constructor call below.
 * This class adds only the dirty-bit bookkeeping, the listeners and the binding logic.
 */
public final class VehicleDetailBinding extends ScreenFormBinding {

  /**
   * Describes which layouts are included inside which parent slot, and the output slot each
   * included binding occupies.
   */
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps view ids that carry no binding expression to output slots 17–22. This lets mapBindings
   * still place them in the outputs array.
   */
  public static final SparseIntArray sViewsWithIds;

  /**
   * Installed on firstInputView as its text-change listener during the full-rebind pass of
   * executeBindings. It is built with this binding and the number 25.
   */
  public final CallbackDispatcher mFuelListener = new CallbackDispatcher(this, 25);

  /**
   * Installed on secondInputView as its text-change listener during the full-rebind pass of
   * executeBindings.
   */
  public final CallbackAdapter mPriceListener = new CallbackAdapter(this, 29);

  /**
   * Passed to CompoundButtonBindingAdapter.setListeners as the checked-state change listener of
   * toggleSwitch.
   */
  public final TaggedCallback mSwitchListener = new TaggedCallback(this, 25);

  // Bits 0-19 track observed fields, 0x100000/0x200000 the variables, 0x400000 a full rebind.
  public long mDirtyFlags = -1L;

  static {
    // The layout has 23 binding slots, 0 to 22. Slot 0 is the root CoordinatorLayout, slots 1–7
    // are tagged views, 8–16 are includes and 17–22 are id-only views.
    ViewDataBinding.IncludedLayouts includes_ = new ViewDataBinding.IncludedLayouts(23);
    // Slot 1, the LinearLayout, hosts the vehicle picture include in slot 8.
    includes_.setIncludes(1, new String[] { "vehiclelistitem_vehiclepicture" }, new int[] { 8 }, new int[] { R.layout.vehiclelistitem_vehiclepicture });
    // Slot 2, the ConstraintLayout, hosts five includes in slots 9 to 13, in the listed order.
    includes_.setIncludes(2, new String[] { "textfield_clickable_dropdown", "textfield_clickable", "textfield_clickable", "textfield_clickable", "item_warning" }, new int[] { 9, 10, 11, 12, 13 }, new int[] { R.layout.textfield_clickable_dropdown, R.layout.textfield_clickable, R.layout.textfield_clickable, R.layout.textfield_clickable, R.layout.item_warning });
    // Slot 6, the GridLayout, hosts three includes in slots 14 to 16.
    includes_.setIncludes(6, new String[] { "item_title_value_suffix", "item_title_value_suffix", "item_info" }, new int[] { 14, 15, 16 }, new int[] { R.layout.item_title_value_suffix, R.layout.item_title_value_suffix, R.layout.item_info });
    sIncludes = includes_;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.entry_details, 17);
    sViewsWithIds.put(R.id.location_input_layout, 18);
    sViewsWithIds.put(R.id.entry_content, 19);
    sViewsWithIds.put(R.id.location_row, 20);
    sViewsWithIds.put(R.id.notes_input_layout, 21);
    sViewsWithIds.put(R.id.entry_summary_grid, 22);
  }

  /**
   * Public entry point. mapBindings walks the inflated tree under root and returns the 23-slot
   * array that the private constructor unpacks.
   */
  public VehicleDetailBinding(View root, DataBindingComponent component) {
    this(component, root, ViewDataBinding.mapBindings(component, root, 23, sIncludes, sViewsWithIds));
  }

  private VehicleDetailBinding(DataBindingComponent component, View root, Object[] outputs) {
    // Each cast depends on the slot layout set up in the static block. Moving a view or include in
    // the layout without updating the matching slot here gives a ClassCastException or the wrong
    // view.
    super(component, root,
        (TextInputBinding) outputs[9],
        (ConstraintLayout) outputs[2],
        (FieldsBindingBase) outputs[11],
        (ContentLoadingProgressBar) outputs[7],
        (MaterialAutoCompleteTextView) outputs[4],
        (CoordinatorLayout) outputs[0],
        (TextPairBinding2) outputs[13],
        (MaterialAutoCompleteTextView) outputs[5],
        (SwitchMaterial) outputs[3],
        (FieldsBindingBase) outputs[10],
        (TextTripleBinding) outputs[14],
        (TextBinding) outputs[16],
        (TextTripleBinding) outputs[15],
        (LinearLayout) outputs[1],
        (FieldsBindingBase) outputs[12],
        (ItemRowBinding) outputs[8]);
    ((GridLayout) outputs[6]).setTag(null);
    // Marks the included binding as contained in this one, so its rebinds are driven through this
    // binding's executeBindings.
    setContainedBinding(categoryField);
    // Clears the binding tag that was used to locate this view during mapping, so it no longer
    // shows up as a binding tag.
    formLayout.setTag(null);
    setContainedBinding(dateField);
    progressBar.setTag(null);
    firstInputView.setTag(null);
    coordinatorLayout.setTag(null);
    setContainedBinding(warningBinding);
    secondInputView.setTag(null);
    toggleSwitch.setTag(null);
    setContainedBinding(mileageField);
    setContainedBinding(distanceItem);
    setContainedBinding(infoItem);
    setContainedBinding(elapsedItem);
    contentLayout.setTag(null);
    setContainedBinding(amountField);
    setContainedBinding(vehiclePicture);
    // Stores this binding on the root view so it can be looked up from the view later.
    setRootTag(root);
    // Schedules the first pass with the full-rebind bit set, so the constant titles, hints and
    // listeners get written.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Plain assignment, not OR, so any pending field bits are replaced. No field bits are lost
        // by this: every mask tested in executeBindings includes 0x400000, so a full rebind
        // recomputes every value anyway.
        mDirtyFlags = 0x400000L;
    }
    // Each included binding is invalidated as well. Otherwise its own views would keep stale
    // content after a full rebind.
    vehiclePicture.invalidateAll();
    categoryField.invalidateAll();
    mileageField.invalidateAll();
    dateField.invalidateAll();
    amountField.invalidateAll();
    warningBinding.invalidateAll();
    distanceItem.invalidateAll();
    elapsedItem.invalidateAll();
    infoItem.invalidateAll();
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        // Checks this binding's own bits first, under the lock. It then asks each included binding
        // in turn and stops at the first one that has pending work.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (vehiclePicture.hasPendingBindings()) {
        return true;
    }
    if (categoryField.hasPendingBindings()) {
        return true;
    }
    if (mileageField.hasPendingBindings()) {
        return true;
    }
    if (dateField.hasPendingBindings()) {
        return true;
    }
    if (amountField.hasPendingBindings()) {
        return true;
    }
    if (warningBinding.hasPendingBindings()) {
        return true;
    }
    if (distanceItem.hasPendingBindings()) {
        return true;
    }
    if (elapsedItem.hasPendingBindings()) {
        return true;
    }
    if (infoItem.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Variable id 62 routes to setProfile and id 31 routes to setSettings. Any other id returns
    // false and changes nothing. A value of the wrong type throws ClassCastException from the
    // cast.
    if (62 == variableId) {
        setProfile((EditorViewModel) variable);
    }
    else if (31 == variableId) {
        setSettings((FormEventListener) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setProfile(EditorViewModel Profile) {
    // The model is stored before the bit is set. This way a rebind triggered by the bit always
    // sees the new model.
    this.model = Profile;
    synchronized(this) {
        // Bit 0x100000 appears in every profile-derived mask in executeBindings, so a new profile
        // re-registers and recomputes all LiveData-backed values.
        mDirtyFlags |= 0x100000L;
    }
    // Tells observers of this binding that the property with id 62 changed, then schedules
    // executeBindings.
    notifyPropertyChanged(62);
    super.requestRebind();
  }

  @Override
  public final void setSettings(FormEventListener Settings) {
    this.settings = Settings;
    synchronized(this) {
        // Bit 0x200000 is only consumed by the settingsDirty mask 0x600000. It redistributes the
        // handler to the included fields without touching profile values.
        mDirtyFlags |= 0x200000L;
    }
    notifyPropertyChanged(31);
    super.requestRebind();
  }

  @Override
  public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    // Forwarded to every included binding, so their LiveData observers follow the same lifecycle
    // as this binding's observers.
    super.setLifecycleOwner(lifecycleOwner);
    vehiclePicture.setLifecycleOwner(lifecycleOwner);
    categoryField.setLifecycleOwner(lifecycleOwner);
    mileageField.setLifecycleOwner(lifecycleOwner);
    dateField.setLifecycleOwner(lifecycleOwner);
    amountField.setLifecycleOwner(lifecycleOwner);
    warningBinding.setLifecycleOwner(lifecycleOwner);
    distanceItem.setLifecycleOwner(lifecycleOwner);
    elapsedItem.setLifecycleOwner(lifecycleOwner);
    infoItem.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    boolean changed = false;
    // localFieldId is the slot index given to updateLiveDataRegistration, and each case sets bit 1
    // << localFieldId. For example, slot 11, the odometer, sets 0x800, and slot 14, the date, sets
    // 0x4000.
    switch (localFieldId) {
      case 0 :
        return onChangeFirstTitleValueItem(fieldId);
      case 1 :
        return onChangeSecondInput(fieldId);
      case 2 :
        return onChangeWarningBinding(fieldId);
      case 3 :
        return onChangeVehicle(fieldId);
      case 4 :
        return onChangeCategory(fieldId);
      case 5 :
        return onChangeAmount(fieldId);
      case 6 :
        return onChangeLoadState(fieldId);
      case 7 :
        return onChangeFirstTextField(fieldId);
      case 8 :
        return onChangeWarningVisible(fieldId);
      case 9 :
        return onChangePreviousEntry(fieldId);
      case 10 :
        return onChangeVehiclePicture(fieldId);
      case 11 :
        return onChangeMileage(fieldId);
      case 12 :
        return onChangeSecondTextField(fieldId);
      case 13 :
        return onChangeSecondTitleValueItem(fieldId);
      case 14 :
        return onChangeDate(fieldId);
      case 15 :
        return onChangeFirstInput(fieldId);
      case 16 :
        return onChangeInfoItem(fieldId);
      case 17 :
        return onChangeThirdTextField(fieldId);
      case 18 :
        return onChangeSwitchChecked(fieldId);
      case 19 :
        // Only fieldId 0, a change of the whole observed object, marks the slot dirty. Changes to
        // a single property with any other id are ignored.
        if (fieldId == 0) {
          synchronized(this) {
              mDirtyFlags |= 0x80000L;
              changed = true;
          }
        }
        return changed;
      default :
        return false;
    }
  }

  /**
   * Each onChange method below follows the same rule: for fieldId 0 it sets its slot's bit under
   * the lock and reports true so a rebind follows; otherwise it returns false.
   */
  public final boolean onChangeFirstTitleValueItem(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
          return true;
      }
    }
    return false;
  }

  public final boolean onChangeSecondInput(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
          return true;
      }
    }
    return false;
  }

  public final boolean onChangeWarningBinding(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
          return true;
      }
    }
    return false;
  }

  /**
   * Vehicle slot 3. Bit 0x8 drives the distance-unit hints, the currency hint and the picture
   * item.
   */
  public final boolean onChangeVehicle(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
          return true;
      }
    }
    return false;
  }

  public final boolean onChangeCategory(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
          return true;
      }
    }
    return false;
  }

  /**
   * Total-costs slot 5. Bit 0x20 drives the amount text and chooses between the spent and funded
   * titles.
   */
  public final boolean onChangeAmount(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
          return true;
      }
    }
    return false;
  }

  /**
   * Load-state slot 6. Bit 0x40 controls only the progress bar's visibility.
   */
  public final boolean onChangeLoadState(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x40L;
          return true;
      }
    }
    return false;
  }

  public final boolean onChangeFirstTextField(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x80L;
          return true;
      }
    }
    return false;
  }

  public final boolean onChangeWarningVisible(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x100L;
          return true;
      }
    }
    return false;
  }

  /**
   * Previous-entry slot 9. Bit 0x200 is part of the distance, elapsed and visibility masks,
   * because both derived values subtract from or measure against this entry.
   */
  public final boolean onChangePreviousEntry(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x200L;
          return true;
      }
    }
    return false;
  }

  public final boolean onChangeVehiclePicture(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x400L;
          return true;
      }
    }
    return false;
  }

  /**
   * Odometer slot 11. Bit 0x800 updates the mileage text and, together with the previous entry,
   * the distance.
   */
  public final boolean onChangeMileage(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x800L;
          return true;
      }
    }
    return false;
  }

  public final boolean onChangeSecondTextField(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1000L;
          return true;
      }
    }
    return false;
  }

  public final boolean onChangeSecondTitleValueItem(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2000L;
          return true;
      }
    }
    return false;
  }

  /**
   * Date slot 14. Bit 0x4000 updates the date text and the elapsed range.
   */
  public final boolean onChangeDate(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4000L;
          return true;
      }
    }
    return false;
  }

  public final boolean onChangeFirstInput(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8000L;
          return true;
      }
    }
    return false;
  }

  public final boolean onChangeInfoItem(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x10000L;
          return true;
      }
    }
    return false;
  }

  public final boolean onChangeThirdTextField(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x20000L;
          return true;
      }
    }
    return false;
  }

  /**
   * Auto-odometer slot 18. Bit 0x40000 sets the switch state and whether the mileage field is
   * expanded.
   */
  public final boolean onChangeSwitchChecked(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x40000L;
          return true;
      }
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    // The bits are copied and cleared together under the lock. A LiveData change that arrives
    // while the views are being written then sets fresh bits and leads to another pass, instead of
    // being wiped out.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    // Local copies keep one consistent model and handler for the whole pass, even if a setter runs
    // at the same time.
    EditorViewModel profile = model;
    FormEventListener settings = this.settings;
    int categoryColor;
    String categoryName;
    CharSequence amountText;
    String amountTitle;
    String distanceText;
    boolean pictureSelectable;
    int warningVisibility;
    CharSequence elapsedText;
    String distanceUnit;
    int progressVisibility;
    String secondInput;
    int infoVisibility;
    String firstInput;
    CharSequence dateText;
    boolean switchChecked;
    CharSequence mileageText;
    VehicleItem vehicle;
    String currency;
    int previousVisibility;

    // 0x54cb7a is the union of all profile-derived masks. When none of those bits are set, every
    // derived value takes the defaults in the final else branch and no LiveData registration
    // changes.
    if ((dirtyFlags & 0x54cb7aL) != 0L) {
        if ((dirtyFlags & 0x500002L) != 0L) {
            // With a null profile the LiveData is null. Registering null in slot 1 drops any
            // earlier observer, and the notes text becomes null.
            LiveData secondInputData = profile != null ? profile.notes : null;
            updateLiveDataRegistration(1, secondInputData);
            secondInput = secondInputData != null ? (String) secondInputData.getValue() : null;
        } else {
            secondInput = null;
        }
        if ((dirtyFlags & 0x500008L) != 0L) {
            LiveData vehicleData = profile != null ? profile.vehicleResult : null;
            updateLiveDataRegistration(3, vehicleData);
            vehicle = vehicleData != null ? (VehicleItem) vehicleData.getValue() : null;
            int unit;
            // With no vehicle, the currency is null and unit 0 is passed to getLongName.
            if (vehicle != null) {
                currency = vehicle.currency;
                unit = vehicle.distanceUnit;
            } else {
                currency = null;
                unit = 0;
            }
            distanceUnit = ValueFormatter.getLongName(getRoot().getContext(), unit);
        } else {
            vehicle = null;
            currency = null;
            distanceUnit = null;
        }
        if ((dirtyFlags & 0x500010L) != 0L) {
            LiveData categoryData = profile != null ? profile.categoryResult : null;
            updateLiveDataRegistration(4, categoryData);
            ListItem category = categoryData != null ? (ListItem) categoryData.getValue() : null;
            Integer color;
            // A missing category gives a null name, and getBadgeColor receives null in place of
            // the rank.
            if (category != null) {
                color = category.rank;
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
        long amountDirty = dirtyFlags & 0x500020L;
        if (amountDirty != 0L) {
            LiveData amountData = profile != null ? profile.totalCosts : null;
            updateLiveDataRegistration(5, amountData);
            BigDecimal amount = amountData != null ? (BigDecimal) amountData.getValue() : null;
            // A null amount counts as sign 0. For example, -12.50 gives signum -1, so the spent
            // title is used, while 0, positive amounts and null all use the funded title.
            int sign = amount != null ? amount.signum() : 0;
            amountText = ValueFormatter.formatNumberWithUnit(getRoot().getContext(), amount, null);
            boolean negative = sign == -1;
            if (amountDirty != 0L) {
                dirtyFlags |= negative ? 16777216L : 8388608L;
            }
            Resources resources = getRoot().getResources();
            amountTitle = resources.getString(negative ? R.string.entry_amount_spent : R.string.entry_amount_funded);
        } else {
            amountText = null;
            amountTitle = null;
        }
        long loadStateDirty = dirtyFlags & 0x500040L;
        if (loadStateDirty != 0L) {
            LiveData loadStateData = profile != null ? profile.loadState : null;
            updateLiveDataRegistration(6, loadStateData);
            // Only the value LOADING shows the progress bar. Null and every other state hide it
            // with GONE.
            boolean loading = (loadStateData != null ? (LoadState2) loadStateData.getValue() : null) == LoadState2.LOADING;
            if (loadStateDirty != 0L) {
                dirtyFlags |= loading ? 1073741824L : 536870912L;
            }
            progressVisibility = loading ? View.VISIBLE : View.GONE;
        } else {
            progressVisibility = 0;
        }
        long warningDirty = dirtyFlags & 0x500100L;
        if (warningDirty != 0L) {
            LiveData warningData = profile != null ? profile.dateInvalid : null;
            updateLiveDataRegistration(8, warningData);
            // safeUnbox turns a null Boolean into false, so the warning stays hidden until the
            // date-invalid value is true.
            boolean warningShown = ViewDataBinding.safeUnbox(warningData != null ? (Boolean) warningData.getValue() : null);
            if (warningDirty != 0L) {
                dirtyFlags |= warningShown ? 268435456L : 134217728L;
            }
            warningVisibility = warningShown ? View.VISIBLE : View.GONE;
        } else {
            warningVisibility = 0;
        }
        BigDecimal previousMileage;
        Date previousDate;
        // 0x504a00 combines the previous-entry, odometer and date bits. The previous entry is read
        // whenever any of the three changes, because distance and elapsed time both depend on it.
        if ((dirtyFlags & 0x504a00L) != 0L) {
            LiveData previousData = profile != null ? profile.loading : null;
            updateLiveDataRegistration(9, previousData);
            Charge previous = previousData != null ? (Charge) previousData.getValue() : null;
            // The previous amount is only needed for the distance, which is guarded by mask
            // 0x500a00.
            if ((dirtyFlags & 0x500a00L) != 0L && previous != null) {
                previousMileage = previous.amount;
            } else {
                previousMileage = null;
            }
            // The previous date is only needed for the elapsed range, which is guarded by mask
            // 0x504200.
            if ((dirtyFlags & 0x504200L) != 0L && previous != null) {
                previousDate = previous.occurred;
            } else {
                previousDate = null;
            }
            long previousDirty = dirtyFlags & 0x500200L;
            if (previousDirty != 0L) {
                // With no previous entry, distance and elapsed are hidden with GONE and the info
                // item is shown. With a previous entry it is the other way round.
                boolean noPrevious = previous == null;
                if (previousDirty != 0L) {
                    dirtyFlags |= noPrevious ? 4362076160L : 2181038080L;
                }
                previousVisibility = noPrevious ? View.GONE : View.VISIBLE;
                infoVisibility = noPrevious ? View.VISIBLE : View.GONE;
            } else {
                infoVisibility = 0;
                previousVisibility = 0;
            }
        } else {
            previousDate = null;
            previousMileage = null;
            infoVisibility = 0;
            previousVisibility = 0;
        }
        if ((dirtyFlags & 0x500a00L) != 0L) {
            LiveData mileageData = profile != null ? profile.odometer : null;
            updateLiveDataRegistration(11, mileageData);
            BigDecimal mileage = mileageData != null ? (BigDecimal) mileageData.getValue() : null;
            if ((dirtyFlags & 0x500800L) != 0L) {
                mileageText = ValueFormatter.formatNumber(getRoot().getContext(), mileage);
            } else {
                mileageText = null;
            }
            BigDecimal distance;
            // Example: odometer 15300 with a previous amount of 15000 gives the distance "300". If
            // either value is missing, the distance is BigDecimal.ZERO, which shows as "0".
            if (mileage != null && previousMileage != null) {
                distance = mileage.subtract(previousMileage);
            } else {
                distance = BigDecimal.ZERO;
            }
            distanceText = distance != null ? distance.toString() : null;
        } else {
            distanceText = null;
            mileageText = null;
        }
        if ((dirtyFlags & 0x504200L) != 0L) {
            LiveData dateData = profile != null ? profile.date : null;
            updateLiveDataRegistration(14, dateData);
            Date date = dateData != null ? (Date) dateData.getValue() : null;
            dateText = (dirtyFlags & 0x504000L) != 0L ? ValueFormatter.formatDateOr(date, "") : null;
            // Recomputed when either the date or the previous entry changes. It measures from the
            // previous entry's date to this entry's date.
            elapsedText = ValueFormatter.formatDateRange(getRoot().getContext(), previousDate, date, false);
        } else {
            elapsedText = null;
            dateText = null;
        }
        if ((dirtyFlags & 0x508000L) != 0L) {
            LiveData firstInputData = profile != null ? profile.location : null;
            updateLiveDataRegistration(15, firstInputData);
            firstInput = firstInputData != null ? (String) firstInputData.getValue() : null;
        } else {
            firstInput = null;
        }
        if ((dirtyFlags & 0x540000L) != 0L) {
            LiveData switchData = profile != null ? profile.odometerAuto : null;
            updateLiveDataRegistration(18, switchData);
            // A null or absent value leaves the switch unchecked and the mileage field collapsed.
            switchChecked = ViewDataBinding.safeUnbox(switchData != null ? (Boolean) switchData.getValue() : null);
        } else {
            switchChecked = false;
        }
        if ((dirtyFlags & 0x500000L) != 0L) {
            // Works out to true when the profile is null or isNew() is true, and false for an
            // existing profile.
            pictureSelectable = !(profile != null ? !profile.isNew() : false);
        } else {
            pictureSelectable = false;
        }
    } else {
        currency = null;
        distanceUnit = null;
        dateText = null;
        firstInput = null;
        categoryName = null;
        secondInput = null;
        mileageText = null;
        vehicle = null;
        progressVisibility = 0;
        warningVisibility = 0;
        categoryColor = 0;
        switchChecked = false;
        amountText = null;
        amountTitle = null;
        pictureSelectable = false;
        elapsedText = null;
        distanceText = null;
        infoVisibility = 0;
        previousVisibility = 0;
    }
    long settingsDirty = dirtyFlags & 0x600000L;
    // Runs only on a full rebind. It writes the constant titles, hints and ids and installs the
    // three listeners once, since none of them depend on the profile.
    if ((dirtyFlags & 0x400000L) != 0L) {
        categoryField.setSelectedId(R.id.category);
        categoryField.setHint(getRoot().getResources().getString(R.string.import_default_category));
        dateField.setStrokeColor(R.id.date);
        dateField.setTitle(getRoot().getResources().getString(R.string.entry_date));
        TextViewBindingAdapter.setTextWatcher(firstInputView, null, null, null, mFuelListener);
        warningBinding.setValue(getRoot().getResources().getString(R.string.entry_odometer_warning));
        TextViewBindingAdapter.setTextWatcher(secondInputView, null, null, null, mPriceListener);
        CompoundButtonBindingAdapter.setListeners(toggleSwitch, null, mSwitchListener);
        mileageField.setStrokeColor(R.id.odometer);
        mileageField.setTitle(getRoot().getResources().getString(R.string.entry_odometer));
        distanceItem.setTitle(getRoot().getResources().getString(R.string.entry_distance));
        infoItem.setText(getRoot().getResources().getString(R.string.entry_info));
        elapsedItem.setTitle(getRoot().getResources().getString(R.string.entry_elapsed));
        amountField.setStrokeColor(R.id.total_costs);
        vehiclePicture.setCount(R.id.vehicle);
    }
    // Each write below uses the same mask as the computation above. This ensures that a default
    // null or 0 is never pushed to a view whose source did not change.
    if ((dirtyFlags & 0x500010L) != 0L) {
        categoryField.setStartIconRes(categoryColor);
        categoryField.setText(categoryName);
    }
    // Bit 0x200000 from setSettings, or a full rebind, hands the same handler to four fields and
    // to the picture's avatar.
    if (settingsDirty != 0L) {
        categoryField.setHandler(settings);
        dateField.setHandler(settings);
        mileageField.setHandler(settings);
        amountField.setHandler(settings);
        vehiclePicture.setAvatar(settings);
    }
    if ((dirtyFlags & 0x504000L) != 0L) {
        dateField.setSubtitle(dateText);
    }
    if ((dirtyFlags & 0x500040L) != 0L) {
        progressBar.setVisibility(progressVisibility);
    }
    if ((dirtyFlags & 0x508000L) != 0L) {
        TextViewBindingAdapter.setText(firstInputView, firstInput);
    }
    if ((dirtyFlags & 0x500100L) != 0L) {
        warningBinding.getRoot().setVisibility(warningVisibility);
    }
    if ((dirtyFlags & 0x500002L) != 0L) {
        TextViewBindingAdapter.setText(secondInputView, secondInput);
    }
    // The switch state and the mileage field's expanded state always follow the same boolean.
    if ((dirtyFlags & 0x540000L) != 0L) {
        CompoundButtonBindingAdapter.setChecked(toggleSwitch, switchChecked);
        mileageField.setExpanded(switchChecked);
    }
    // A vehicle change refreshes the distance-unit hints on the mileage and distance fields, the
    // currency hint on the amount field, and the picture item.
    if ((dirtyFlags & 0x500008L) != 0L) {
        mileageField.setHint(distanceUnit);
        distanceItem.setHint(distanceUnit);
        amountField.setHint(currency);
        vehiclePicture.setItem(vehicle);
    }
    if ((dirtyFlags & 0x500800L) != 0L) {
        mileageField.setSubtitle(mileageText);
    }
    // Distance and elapsed share previousVisibility, and the info item always gets the opposite
    // value.
    if ((dirtyFlags & 0x500200L) != 0L) {
        distanceItem.getRoot().setVisibility(previousVisibility);
        infoItem.getRoot().setVisibility(infoVisibility);
        elapsedItem.getRoot().setVisibility(previousVisibility);
    }
    if ((dirtyFlags & 0x500a00L) != 0L) {
        distanceItem.setSubtitle(distanceText);
    }
    if ((dirtyFlags & 0x504200L) != 0L) {
        elapsedItem.setSubtitle(elapsedText);
    }
    if ((dirtyFlags & 0x500020L) != 0L) {
        amountField.setTitle(amountTitle);
        amountField.setSubtitle(amountText);
    }
    if ((dirtyFlags & 0x500000L) != 0L) {
        // Passes true only for a non-null profile whose isNew() returns false.
        vehiclePicture.setSelected(!pictureSelectable);
    }
    // Included bindings are flushed after the parent has set their values, so those values reach
    // their views in this same pass.
    ViewDataBinding.executeBindingsOn(vehiclePicture);
    ViewDataBinding.executeBindingsOn(categoryField);
    ViewDataBinding.executeBindingsOn(mileageField);
    ViewDataBinding.executeBindingsOn(dateField);
    ViewDataBinding.executeBindingsOn(amountField);
    ViewDataBinding.executeBindingsOn(warningBinding);
    ViewDataBinding.executeBindingsOn(distanceItem);
    ViewDataBinding.executeBindingsOn(elapsedItem);
    ViewDataBinding.executeBindingsOn(infoItem);
  }
}
