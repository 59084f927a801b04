/*
 * Binds a recurring-entry view model and a form event listener to a form of text inputs, a switch,
 * a progress bar and included row layouts. The view model's LiveData values and the contained
 * bindings are tracked under local field ids 0–33, and a change to any of them sets the bit of the
 * same number in mDirtyFlags and requests a rebind. Replacing the view model sets bit 34,
 * replacing the listener sets bit 35, and invalidateAll sets bit 36. executeBindings takes a
 * snapshot of the bits, clears them, and recomputes only the values whose masks it hits. It then
 * derives more bits from the "ends when sold" flag, writes the results into the views and
 * contained bindings, and runs the bindings of those contained layouts. Invalidation and the
 * lifecycle owner are passed on to each contained binding.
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
import androidx.gridlayout.widget.GridLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import app.database.query.CallbackDispatcher;
import app.db.entity.ListItem;
import app.form.FormEventListener;
import app.format.ValueFormatter;
import app.ui.listeners.MultiTypeCallback;
import app.data.model.VehicleItem;
import app.viewmodel.LoadState2;
import app.viewmodel.RecurringEntryViewModel;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The super constructor receives the views and included bindings in a fixed order. Each one is
 * picked by its slot in the array that mapBindings fills, so slot numbers here must agree with
 * sIncludes and sViewsWithIds.
 */
public final class VehicleFormBinding extends BaseFormBinding {
    /**
     * The array size, 30, is the number of binding slots: one per tagged view, included layout and
     * id-mapped view. The constructor passes the same count to mapBindings.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(30);
    public static final SparseIntArray sViewsWithIds;
    /**
     * Registered on a full rebind (bit 36) as the switch's checked-change callback. The switch's
     * attribute-changed events pass through this object.
     */
    public final MultiTypeCallback endsWhenSoldCheckedAttrChanged = new MultiTypeCallback(this, 26);
    /**
     * Registered on a full rebind as the attribute-changed callback of the location input's text
     * watcher.
     */
    public final CallbackDispatcher locationTextAttrChanged = new CallbackDispatcher(this, 26);
    /**
     * Registered on a full rebind as the attribute-changed callback of the notes input's text
     * watcher.
     */
    public final CallbackWrapper notesTextAttrChanged = new CallbackWrapper(this, 0);
    // One bit per observed field and variable; bits above 36 hold derived branch results.
    public long mDirtyFlags = -1L;

    static {
        // Each setIncludes call names a parent slot, the layout tags of the layouts included
        // inside it, and the slots their bindings occupy. Here the picture row included in slot 1
        // becomes the binding in slot 10, which the constructor casts to ItemRowBinding.
        sIncludes.setIncludes(1, new String[]{"vehiclelistitem_vehiclepicture"}, new int[]{10}, new int[]{R.layout.vehiclelistitem_vehiclepicture});
        // Slot 2 holds one dropdown field (slot 11) and one clickable field (slot 12). Slots are
        // assigned in the same order as the layout names.
        sIncludes.setIncludes(2, new String[]{"textfield_clickable_dropdown", "textfield_clickable"}, new int[]{11, 12},
                new int[]{R.layout.textfield_clickable_dropdown, R.layout.textfield_clickable});
        // Slot 5 holds two clickable fields, which land in slots 13 and 14.
        sIncludes.setIncludes(5, new String[]{"textfield_clickable", "textfield_clickable"}, new int[]{13, 14},
                new int[]{R.layout.textfield_clickable, R.layout.textfield_clickable});
        // Slot 7 holds two dropdown fields, which land in slots 15 and 16.
        sIncludes.setIncludes(7, new String[]{"textfield_clickable_dropdown", "textfield_clickable_dropdown"},
                new int[]{15, 16}, new int[]{R.layout.textfield_clickable_dropdown, R.layout.textfield_clickable_dropdown});
        // The grid in slot 8 holds eight title/value/suffix rows in slots 17–24. The constructor
        // hands them to the super constructor out of slot order, so the slot-to-row pairing comes
        // from the casts and not from this list.
        sIncludes.setIncludes(8,
                new String[]{"item_title_value_suffix", "item_title_value_suffix", "item_title_value_suffix",
                "item_title_value_suffix", "item_title_value_suffix", "item_title_value_suffix",
                "item_title_value_suffix", "item_title_value_suffix"}, new int[]{17, 18, 19, 20, 21, 22, 23, 24},
                new int[]{R.layout.item_title_value_suffix, R.layout.item_title_value_suffix, R.layout.item_title_value_suffix, R.layout.item_title_value_suffix, R.layout.item_title_value_suffix, R.layout.item_title_value_suffix, R.layout.item_title_value_suffix,
                R.layout.item_title_value_suffix});
        // Views with ids but no tags are recorded in slots 25–29 through this id-to-slot map. None
        // of these slots is passed to the super constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297215, 25);
        sViewsWithIds.put(R.id.location_row, 26);
        sViewsWithIds.put(R.id.notes_input_layout, 27);
        sViewsWithIds.put(2131297219, 28);
        sViewsWithIds.put(2131297214, 29);
    }

    /**
     * Public entry point: mapBindings walks the inflated view tree once and fills a 30-slot array.
     * The array is then handed to the private constructor.
     */
    public VehicleFormBinding(View view, DataBindingComponent component) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 30, sIncludes, sViewsWithIds));
    }

    /**
     * Takes the filled slot array and assigns views and included bindings to the base class fields
     * by slot.
     */
    private VehicleFormBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, (TextInputBinding) bindings[11], (LinearLayout) bindings[2],
                (FieldsBindingBase) bindings[14], (SwitchMaterial) bindings[6],
                (ContentLoadingProgressBar) bindings[9], (MaterialAutoCompleteTextView) bindings[3],
                (MaterialAutoCompleteTextView) bindings[4], (CoordinatorLayout) bindings[0],
                (TextInputBinding) bindings[16], (TextInputBinding) bindings[15], (LinearLayout) bindings[1],
                (FieldsBindingBase) bindings[13], (TextTripleBinding) bindings[17], (TextTripleBinding) bindings[20],
                (TextTripleBinding) bindings[22], (TextTripleBinding) bindings[24], (TextTripleBinding) bindings[19],
                (TextTripleBinding) bindings[21], (TextTripleBinding) bindings[23], (TextTripleBinding) bindings[18],
                (FieldsBindingBase) bindings[12], (ItemRowBinding) bindings[10]);
        ((LinearLayout) bindings[5]).setTag(null);
        ((LinearLayout) bindings[7]).setTag(null);
        ((GridLayout) bindings[8]).setTag(null);
        // Clearing the tags removes the markers mapBindings used to find the views. Each
        // setContainedBinding call links an included binding to this one, so the two are treated
        // as parent and child.
        setContainedBinding(textInput);
        fieldsLayout.setTag(null);
        setContainedBinding(vehicleRow);
        endsWhenSoldSwitch.setTag(null);
        progressBar.setTag(null);
        locationInput.setTag(null);
        notesInput.setTag(null);
        coordinator.setTag(null);
        setContainedBinding(locationRow);
        setContainedBinding(costRow);
        headerLayout.setTag(null);
        setContainedBinding(repeatRow);
        setContainedBinding(occurrenceRow);
        setContainedBinding(futureOccurrenceRow);
        setContainedBinding(futureCostRow);
        setContainedBinding(futureDatesRow);
        setContainedBinding(pastOccurrenceRow);
        setContainedBinding(pastCostRow);
        setContainedBinding(pastDatesRow);
        setContainedBinding(totalCostRow);
        setContainedBinding(detailFields);
        setContainedBinding(itemRow);
        // The root view is tagged with this binding, and invalidateAll then sets bit 36. That
        // makes the first executeBindings run a full bind of every value, listener and static
        // title.
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Like the other row handlers, this one only reacts to field id 0, which is a change to the
     * whole object. It sets the row's bit and returns true, so the caller requests a rebind. Any
     * other field id returns false and leaves the flags as they were. No mask in executeBindings
     * tests the row bits, so their effect is to make the binding pending and rerun the contained
     * bindings on the next pass.
     */
    public final boolean onChangePastOccurrenceRow(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 22 for the past-dates row. As with the other row bits, this only makes a rebind
     * pending.
     */
    public final boolean onChangePastDatesRow(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 8 for the future-cost row.
     */
    public final boolean onChangeFutureCostRow(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 13 for the future-dates row.
     */
    public final boolean onChangeFutureDatesRow(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 1 for the occurrence row.
     */
    public final boolean onChangeOccurrenceRow(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 10 for the row bound as vehicleRow. That row shows the end date and is hidden when
     * the entry ends when sold.
     */
    public final boolean onChangeVehicleRow(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 19 for the item row.
     */
    public final boolean onChangeItemRow(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80000L;
                return true;
            }
        }
        return false;
    }

    /**
     * The category LiveData is registered under id 7, so a change sets bit 7. That bit drives the
     * category name and badge colour on textInput.
     */
    public final boolean onChangeViewModelCategory(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    /**
     * End date, id 23. Bit 23 makes executeBindings reformat the end date shown as vehicleRow's
     * subtitle.
     */
    public final boolean onChangeViewModelEndDate(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Entry cost, id 5. Bit 5 recomputes both the formatted cost and the title chosen by the
     * cost's sign.
     */
    public final boolean onChangeViewModelCost(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    /**
     * Load state, id 15. Bit 15 recomputes the progress bar's visibility.
     */
    public final boolean onChangeViewModelLoadState(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Location, id 24. Bit 24 pushes the new text into the location input.
     */
    public final boolean onChangeViewModelLocation(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Notes, id 3. Bit 3 pushes the new text into the notes input.
     */
    public final boolean onChangeViewModelNotes(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Repeat count, id 0. Bit 0 recomputes the repeat text shown by locationRow, but not the
     * repeat-type text, whose mask leaves out bit 0.
     */
    public final boolean onChangeViewModelRepeatingEach(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Repeat type, id 17. Bit 17 recomputes both the type text and the repeat text, because both
     * depend on the type.
     */
    public final boolean onChangeViewModelRepeatingType(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Start date, id 14. Bit 14 reformats the start date shown on repeatRow.
     */
    public final boolean onChangeViewModelStartDate(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Occurrence count, id 18. Bit 18 refreshes the occurrence row's subtitle.
     */
    public final boolean onChangeViewModelOccurrenceCount(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Future cost, id 25. Bit 25 also pulls in the ends-when-sold check, because that flag decides
     * whether the formatted cost or the until-sold text is shown.
     */
    public final boolean onChangeViewModelFutureCost(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Future dates, id 9. Bit 9 is part of the ends-when-sold mask, so the flag is read again
     * before the dates are shown.
     */
    public final boolean onChangeViewModelFutureDates(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
                return true;
            }
        }
        return false;
    }

    /**
     * Future occurrence count, id 31. This sets bit 31, the highest bit that fits in an int
     * literal written as a long.
     */
    public final boolean onChangeViewModelFutureOccurrenceCount(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80000000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Past cost, id 11. Bit 11 reformats the past-cost subtitle.
     */
    public final boolean onChangeViewModelPastCost(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
                return true;
            }
        }
        return false;
    }

    /**
     * Past dates, id 27. Bit 27 re-reads the dates and swaps in the rl_none string when they are
     * null.
     */
    public final boolean onChangeViewModelPastDates(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8000000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Past occurrence count, id 28. Bit 28 refreshes the past-occurrence subtitle.
     */
    public final boolean onChangeViewModelPastOccurrenceCount(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10000000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Total cost, id 2. Bit 2 reformats the total-cost subtitle.
     */
    public final boolean onChangeViewModelTotalCost(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Vehicle, id 6. Bit 6 refreshes the currency hints and the item row. Because the future-cost
     * suffix also depends on the vehicle, the bit is part of the ends-when-sold mask as well.
     */
    public final boolean onChangeViewModelVehicle(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    /**
     * Runs in two phases. The first reads each dirty LiveData value and registers for it. The
     * second, whose gate is the derived "ends when sold is false" bits, reads the future values
     * only when they will be shown. Results are written to views only under the same masks, and
     * then each contained binding runs its own pending bindings. Bits 34 (new view model) and 36
     * (full rebind) are part of every value mask, so either one recomputes everything.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // The bits are copied and reset under the lock. A change that arrives while this pass runs
        // sets fresh bits and triggers another pass instead of being lost by the final write.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // The view model and listener are read once into locals, so every branch of this pass sees
        // the same objects even if a setter runs at the same time.
        RecurringEntryViewModel viewModel = this.mViewModel;
        FormEventListener listener = textChangeListener;
        int categoryColor;
        int pastDatesPresent;
        boolean endsWhenSold;
        CharSequence costText;
        String costTitle;
        CharSequence totalCostText;
        String notes;
        String categoryName;
        CharSequence endDateText;
        boolean vehicleEditable;
        int endDateVisibility;
        int progressVisibility;
        CharSequence pastCostText;
        String repeatingText;
        String location;
        String pastOccurrenceText;
        String occurrenceText;
        CharSequence startDateText;
        LiveData vehicleLive;
        CharSequence pastDates;
        String repeatingTypeText;
        VehicleItem vehicle;
        String currency;
        // The outer gate covers the view model's LiveData bits plus bits 33, 34 and 36. When none
        // of them is set, every computed value falls to its null, zero or false default, and the
        // mask checks below skip the matching view writes.
        if ((0x169b86caedL & dirtyFlags) != 0L) {
            // The repeat count and repeat type are read together, because the repeat text needs
            // both values.
            if ((dirtyFlags & 0x1400020001L) != 0L) {
                LiveData repeatingEachLive;
                LiveData repeatingTypeLive;
                if (viewModel != null) {
                    repeatingEachLive = viewModel.repeatingEach;
                    repeatingTypeLive = viewModel.repeatingTypeId;
                } else {
                    repeatingEachLive = null;
                    repeatingTypeLive = null;
                }
                // Each LiveData is registered under its local id, so its changes reach
                // onFieldChange with that id. Registering null for an id drops the earlier
                // observer, which happens when the view model is null.
                updateLiveDataRegistration(0, repeatingEachLive);
                updateLiveDataRegistration(17, repeatingTypeLive);
                Integer repeatingEachValue = repeatingEachLive != null ? (Integer) repeatingEachLive.getValue() : null;
                Integer repeatingTypeValue = repeatingTypeLive != null ? (Integer) repeatingTypeLive.getValue() : null;
                // safeUnbox turns a null Integer into 0. With no value set, the type is 0, which
                // matches none of 1, 2 or 3 and gives the empty type text.
                int repeatingEach = ViewDataBinding.safeUnbox(repeatingEachValue);
                int repeatingType = ViewDataBinding.safeUnbox(repeatingTypeValue);
                // The type text is rebuilt only when the type itself, the view model or everything
                // changed, not when only the repeat count changed. For example, type 2 maps to
                // R.string.type_month.
                if ((dirtyFlags & 0x1400020000L) != 0L) {
                    Context context = getRoot().getContext();
                    if (repeatingType != 1) {
                        if (repeatingType != 2) {
                            if (repeatingType != 3) {
                                repeatingTypeText = "";
                            } else {
                                repeatingTypeText = context.getResources().getString(R.string.type_week);
                            }
                        } else {
                            repeatingTypeText = context.getResources().getString(R.string.type_month);
                        }
                    } else {
                        repeatingTypeText = context.getResources().getString(R.string.type_year);
                    }
                } else {
                    repeatingTypeText = null;
                }
                // The repeat text is rebuilt whenever this block runs, that is, when either the
                // repeat count or the repeat type changed.
                repeatingText = com.google.android.gms.internal.auth.n_2.C(getRoot().getContext(), repeatingType,
                        repeatingEach);
            } else {
                repeatingText = null;
                repeatingTypeText = null;
            }
            if ((dirtyFlags & 0x1400000004L) != 0L) {
                LiveData totalCostLive;
                if (viewModel != null) {
                    totalCostLive = viewModel.totalCost;
                } else {
                    totalCostLive = null;
                }
                updateLiveDataRegistration(2, totalCostLive);
                // A missing LiveData or an unset value passes null to the currency formatter with
                // no unit.
                BigDecimal totalCost = totalCostLive != null ? (BigDecimal) totalCostLive.getValue() : null;
                totalCostText = ValueFormatter.formatCurrencyWithUnit(getRoot().getContext(), totalCost, null);
            } else {
                totalCostText = null;
            }
            if ((dirtyFlags & 0x1400000008L) != 0L) {
                LiveData notesLive;
                if (viewModel != null) {
                    notesLive = viewModel.notes;
                } else {
                    notesLive = null;
                }
                updateLiveDataRegistration(3, notesLive);
                if (notesLive != null) {
                    notes = (String) notesLive.getValue();
                } else {
                    notes = null;
                }
            } else {
                notes = null;
            }
            long costDirty = dirtyFlags & 0x1400000020L;
            if (costDirty != 0L) {
                LiveData costLive;
                if (viewModel != null) {
                    costLive = viewModel.entryCosts;
                } else {
                    costLive = null;
                }
                updateLiveDataRegistration(5, costLive);
                BigDecimal cost;
                if (costLive != null) {
                    cost = (BigDecimal) costLive.getValue();
                } else {
                    cost = null;
                }
                // A null cost counts as sign 0 and so takes the non-negative branch. For example,
                // a cost of -12.50 has signum -1, sets bit 42 and selects R.string.hnt_rlcostneg
                // as the title, while 0 or 40.00 sets bit 41 and selects R.string.hnt_rlcost.
                int costSign = cost != null ? cost.signum() : 0;
                costText = ValueFormatter.formatCurrencyWithUnit(getRoot().getContext(), cost, null);
                int costNegative;
                if (costSign == -1) {
                    costNegative = 1;
                } else {
                    costNegative = 0;
                }
                if (costDirty != 0L) {
                    dirtyFlags |= costNegative != 0 ? 4398046511104L : 2199023255552L;
                }
                Resources resources;
                int titleRes;
                if (costNegative != 0) {
                    resources = getRoot().getResources();
                    titleRes = R.string.hnt_rlcostneg;
                } else {
                    resources = getRoot().getResources();
                    titleRes = R.string.hnt_rlcost;
                }
                costTitle = resources.getString(titleRes);
            } else {
                costText = null;
                costTitle = null;
            }
            // The vehicle, its LiveData and its currency are kept in locals because the second
            // phase may re-read them for the future-cost suffix.
            if ((dirtyFlags & 0x1400000040L) != 0L) {
                if (viewModel != null) {
                    vehicleLive = viewModel.vehicle;
                } else {
                    vehicleLive = null;
                }
                updateLiveDataRegistration(6, vehicleLive);
                if (vehicleLive != null) {
                    vehicle = (VehicleItem) vehicleLive.getValue();
                } else {
                    vehicle = null;
                }
                if (vehicle != null) {
                    currency = vehicle.currency;
                } else {
                    currency = null;
                }
            } else {
                currency = null;
                vehicle = null;
                vehicleLive = null;
            }
            if ((dirtyFlags & 0x1400000080L) != 0L) {
                LiveData categoryLive;
                if (viewModel != null) {
                    categoryLive = viewModel.category;
                } else {
                    categoryLive = null;
                }
                updateLiveDataRegistration(7, categoryLive);
                ListItem category;
                if (categoryLive != null) {
                    category = (ListItem) categoryLive.getValue();
                } else {
                    category = null;
                }
                Integer score;
                // A null category leaves both the name and the score null. getBadgeColor still
                // runs and receives the null score.
                if (category != null) {
                    score = category.score;
                    categoryName = category.name;
                } else {
                    categoryName = null;
                    score = null;
                }
                categoryColor = ValueFormatter.getBadgeColor(getRoot().getContext(), score);
            } else {
                categoryColor = 0;
                categoryName = null;
            }
            if ((dirtyFlags & 0x1400000800L) != 0L) {
                LiveData pastCostLive;
                if (viewModel != null) {
                    pastCostLive = viewModel.pastCost;
                } else {
                    pastCostLive = null;
                }
                updateLiveDataRegistration(11, pastCostLive);
                BigDecimal pastCost = pastCostLive != null ? (BigDecimal) pastCostLive.getValue() : null;
                pastCostText = ValueFormatter.formatCurrencyWithUnit(getRoot().getContext(), pastCost, null);
            } else {
                pastCostText = null;
            }
            if ((dirtyFlags & 0x1400004000L) != 0L) {
                LiveData startDateLive;
                if (viewModel != null) {
                    startDateLive = viewModel.startDate;
                } else {
                    startDateLive = null;
                }
                updateLiveDataRegistration(14, startDateLive);
                // A null date is passed to the formatter together with an empty-string fallback.
                startDateText = ValueFormatter.formatDateOr(startDateLive != null ? (Date) startDateLive.getValue() : null, "");
            } else {
                startDateText = null;
            }
            long loadStateDirty = dirtyFlags & 0x1400008000L;
            if (loadStateDirty != 0L) {
                LiveData loadStateLive;
                if (viewModel != null) {
                    loadStateLive = viewModel.loadState;
                } else {
                    loadStateLive = null;
                }
                updateLiveDataRegistration(15, loadStateLive);
                int loading;
                // Only LoadState2.LOADING counts as loading, and any other state, including null,
                // counts as not loading. Loading gives visibility 0 (View.VISIBLE), and anything
                // else gives 8 (View.GONE). The branch taken is recorded as bit 40 or bit 39.
                if ((loadStateLive != null ? (LoadState2) loadStateLive.getValue() : null) == LoadState2.LOADING) {
                    loading = 1;
                } else {
                    loading = 0;
                }
                if (loadStateDirty != 0L) {
                    dirtyFlags |= loading != 0 ? 1099511627776L : 549755813888L;
                }
                if (loading == 0) {
                    progressVisibility = 8;
                } else {
                    progressVisibility = 0;
                }
            } else {
                progressVisibility = 0;
            }
            if ((dirtyFlags & 0x1400040000L) != 0L) {
                LiveData occurrenceCountLive;
                if (viewModel != null) {
                    occurrenceCountLive = viewModel.occurrenceCount;
                } else {
                    occurrenceCountLive = null;
                }
                updateLiveDataRegistration(18, occurrenceCountLive);
                Integer occurrenceCount;
                if (occurrenceCountLive != null) {
                    occurrenceCount = (Integer) occurrenceCountLive.getValue();
                } else {
                    occurrenceCount = null;
                }
                // A null count leaves the subtitle text null instead of showing a number.
                if (occurrenceCount != null) {
                    occurrenceText = occurrenceCount.toString();
                } else {
                    occurrenceText = null;
                }
            } else {
                occurrenceText = null;
            }
            if ((dirtyFlags & 0x1400800000L) != 0L) {
                LiveData endDateLive;
                if (viewModel != null) {
                    endDateLive = viewModel.endDate;
                } else {
                    endDateLive = null;
                }
                updateLiveDataRegistration(23, endDateLive);
                endDateText = ValueFormatter.formatDateOr(endDateLive != null ? (Date) endDateLive.getValue() : null, "");
            } else {
                endDateText = null;
            }
            if ((dirtyFlags & 0x1401000000L) != 0L) {
                LiveData locationLive;
                if (viewModel != null) {
                    locationLive = viewModel.location;
                } else {
                    locationLive = null;
                }
                updateLiveDataRegistration(24, locationLive);
                if (locationLive != null) {
                    location = (String) locationLive.getValue();
                } else {
                    location = null;
                }
            } else {
                location = null;
            }
            long pastDatesDirty = dirtyFlags & 0x1408000000L;
            if (pastDatesDirty != 0L) {
                LiveData pastDatesLive;
                if (viewModel != null) {
                    pastDatesLive = viewModel.pastDates;
                } else {
                    pastDatesLive = null;
                }
                updateLiveDataRegistration(27, pastDatesLive);
                if (pastDatesLive != null) {
                    pastDates = (CharSequence) pastDatesLive.getValue();
                } else {
                    pastDates = null;
                }
                // Whether the past dates are present is kept so that, after this block, a missing
                // value can be replaced with the rl_none string. The result is also recorded as
                // bit 48 or bit 47.
                if (pastDates != null) {
                    pastDatesPresent = 1;
                } else {
                    pastDatesPresent = 0;
                }
                if (pastDatesDirty != 0L) {
                    dirtyFlags |= pastDatesPresent != 0 ? 281474976710656L : 140737488355328L;
                }
            } else {
                pastDates = null;
                pastDatesPresent = 0;
            }
            if ((dirtyFlags & 0x1410000000L) != 0L) {
                LiveData pastOccurrenceCountLive;
                if (viewModel != null) {
                    pastOccurrenceCountLive = viewModel.pastOccurrenceCount;
                } else {
                    pastOccurrenceCountLive = null;
                }
                updateLiveDataRegistration(28, pastOccurrenceCountLive);
                Integer pastOccurrenceCount;
                if (pastOccurrenceCountLive != null) {
                    pastOccurrenceCount = (Integer) pastOccurrenceCountLive.getValue();
                } else {
                    pastOccurrenceCount = null;
                }
                if (pastOccurrenceCount != null) {
                    pastOccurrenceText = pastOccurrenceCount.toString();
                } else {
                    pastOccurrenceText = null;
                }
            } else {
                pastOccurrenceText = null;
            }
            // isNew is a plain call, not a LiveData, so it is read only when the view model is
            // replaced (bit 34) or on a full rebind. A null view model counts as not one-time,
            // which leaves the item row editable.
            if ((dirtyFlags & 0x1400000000L) != 0L) {
                vehicleEditable = !(viewModel != null ? viewModel.isNew() : false);
            } else {
                vehicleEditable = false;
            }
            // The ends-when-sold flag, id 33, is read whenever it changed or whenever any value it
            // overrides changed: vehicle (6), future dates (9), future cost (25) or future
            // occurrence count (31). Each group below then sets one bit for true and one for
            // false. The false bits open the second phase for that group only.
            if ((dirtyFlags & 0x1682000240L) != 0L) {
                LiveData endsWhenSoldLive;
                if (viewModel != null) {
                    endsWhenSoldLive = viewModel.endsWhenSold;
                } else {
                    endsWhenSoldLive = null;
                }
                updateLiveDataRegistration(33, endsWhenSoldLive);
                endsWhenSold = ViewDataBinding.safeUnbox(endsWhenSoldLive != null ? (Boolean) endsWhenSoldLive.getValue() : null);
                // Future-cost group: true sets bit 44 and false sets bit 43. Bit 43 later makes
                // the second phase read and format futureCost.
                if ((dirtyFlags & 0x1602000000L) != 0L) {
                    if (endsWhenSold) {
                        dirtyFlags |= 0x100000000000L;
                    } else {
                        dirtyFlags |= 0x80000000000L;
                    }
                }
                // Future-occurrence group: true sets bit 46 and false sets bit 45. Bit 45 makes
                // the second phase read futureOccurrenceCount.
                if ((dirtyFlags & 0x1680000000L) != 0L) {
                    if (endsWhenSold) {
                        dirtyFlags |= 0x400000000000L;
                    } else {
                        dirtyFlags |= 0x200000000000L;
                    }
                }
                // Visibility group: true sets bit 50 and false sets bit 49. These follow only the
                // flag itself, the view model or a full rebind.
                if ((dirtyFlags & 0x1600000000L) != 0L) {
                    dirtyFlags |= endsWhenSold ? 1125899906842624L : 562949953421312L;
                }
                // Future-dates group: true sets bit 52 and false sets bit 51. Bit 51 makes the
                // second phase read futureDates.
                if ((dirtyFlags & 0x1600000200L) != 0L) {
                    if (endsWhenSold) {
                        dirtyFlags |= 0x10000000000000L;
                    } else {
                        dirtyFlags |= 0x8000000000000L;
                    }
                }
                // Currency-suffix group: true sets bit 54 and false sets bit 53. Bit 53 makes the
                // second phase re-read the vehicle for its currency.
                if ((dirtyFlags & 0x1600000040L) != 0L) {
                    if (endsWhenSold) {
                        dirtyFlags |= 0x40000000000000L;
                    } else {
                        dirtyFlags |= 0x20000000000000L;
                    }
                }
                // When the entry ends when sold, the end-date row gets visibility 4
                // (View.INVISIBLE), which hides it but keeps its space. Otherwise it gets 0
                // (View.VISIBLE).
                if ((dirtyFlags & 0x1600000000L) != 0L) {
                    endDateVisibility = endsWhenSold ? 4 : 0;
                } else {
                    endDateVisibility = 0;
                }
            } else {
                endsWhenSold = false;
                endDateVisibility = 0;
            }
        } else {
            endsWhenSold = false;
            progressVisibility = 0;
            endDateVisibility = 0;
            endDateText = null;
            location = null;
            repeatingText = null;
            startDateText = null;
            occurrenceText = null;
            categoryName = null;
            notes = null;
            repeatingTypeText = null;
            categoryColor = 0;
            vehicleEditable = false;
            currency = null;
            vehicle = null;
            totalCostText = null;
            pastCostText = null;
            vehicleLive = null;
            pastOccurrenceText = null;
            pastDates = null;
            pastDatesPresent = 0;
            costText = null;
            costTitle = null;
        }
        // Past dates that were read but came back null show the rl_none string. A non-null value
        // is shown unchanged.
        if ((dirtyFlags & 0x1408000000L) != 0L) {
            if (pastDatesPresent == 0) {
                pastDates = getRoot().getResources().getString(R.string.rl_none);
            }
        } else {
            pastDates = null;
        }
        int futureDatesPresent;
        String futureOccurrenceText;
        CharSequence futureDates;
        CharSequence futureCostText;
        // The second phase runs only when at least one "ends when sold is false" bit (43, 45, 51
        // or 53) was set. While the entry ends when sold, the future values are therefore never
        // read or observed.
        if ((dirtyFlags & 0x28280000000000L) != 0L) {
            // This re-reads the vehicle because a change to only the ends-when-sold flag skips the
            // first-phase vehicle block, which would leave the currency null for the suffix.
            if ((dirtyFlags & 0x20000000000000L) != 0L) {
                if (viewModel != null) {
                    vehicleLive = viewModel.vehicle;
                }
                updateLiveDataRegistration(6, vehicleLive);
                if (vehicleLive != null) {
                    vehicle = (VehicleItem) vehicleLive.getValue();
                }
                if (vehicle != null) {
                    currency = vehicle.currency;
                }
            }
            long futureDatesNeeded = dirtyFlags & 0x8000000000000L;
            if (futureDatesNeeded != 0L) {
                LiveData futureDatesLive;
                if (viewModel != null) {
                    futureDatesLive = viewModel.futureDates;
                } else {
                    futureDatesLive = null;
                }
                updateLiveDataRegistration(9, futureDatesLive);
                if (futureDatesLive != null) {
                    futureDates = (CharSequence) futureDatesLive.getValue();
                } else {
                    futureDates = null;
                }
                if (futureDates != null) {
                    futureDatesPresent = 1;
                } else {
                    futureDatesPresent = 0;
                }
                if (futureDatesNeeded != 0L) {
                    // Records whether the future dates were present, as bit 38 or bit 37. The
                    // local flag decides the rl_none substitution further down.
                    dirtyFlags |= futureDatesPresent != 0 ? 274877906944L : 137438953472L;
                }
            } else {
                futureDates = null;
                futureDatesPresent = 0;
            }
            if ((dirtyFlags & 0x80000000000L) != 0L) {
                LiveData futureCostLive;
                if (viewModel != null) {
                    futureCostLive = viewModel.futureCost;
                } else {
                    futureCostLive = null;
                }
                updateLiveDataRegistration(25, futureCostLive);
                BigDecimal futureCost = futureCostLive != null ? (BigDecimal) futureCostLive.getValue() : null;
                futureCostText = ValueFormatter.formatCurrencyWithUnit(getRoot().getContext(), futureCost, null);
            } else {
                futureCostText = null;
            }
            if ((dirtyFlags & 0x200000000000L) != 0L) {
                LiveData futureOccurrenceCountLive;
                if (viewModel != null) {
                    futureOccurrenceCountLive = viewModel.futureOccurrenceCount;
                } else {
                    futureOccurrenceCountLive = null;
                }
                updateLiveDataRegistration(31, futureOccurrenceCountLive);
                Integer futureOccurrenceCount;
                if (futureOccurrenceCountLive != null) {
                    futureOccurrenceCount = (Integer) futureOccurrenceCountLive.getValue();
                } else {
                    futureOccurrenceCount = null;
                }
                if (futureOccurrenceCount != null) {
                    futureOccurrenceText = futureOccurrenceCount.toString();
                } else {
                    futureOccurrenceText = null;
                }
            } else {
                futureOccurrenceText = null;
            }
        } else {
            futureOccurrenceText = null;
            futureCostText = null;
            futureDates = null;
            futureDatesPresent = 0;
        }
        // The future-cost subtitle is written whenever its group is dirty. For example, if
        // futureCost changes to 99 while ends-when-sold is false, bit 43 makes the cost get
        // formatted. If the flag is true, bit 44 skips that read and the text becomes the
        // rl_until_sold string.
        long futureCostDirty = dirtyFlags & 0x1602000000L;
        if (futureCostDirty != 0L) {
            if (endsWhenSold) {
                futureCostText = getRoot().getResources().getString(R.string.rl_until_sold);
            }
        } else {
            futureCostText = null;
        }
        // The same rule applies to the future-occurrence count: the until-sold string replaces the
        // count whenever the flag is true.
        long futureOccurrenceDirty = dirtyFlags & 0x1680000000L;
        if (futureOccurrenceDirty != 0L) {
            if (endsWhenSold) {
                futureOccurrenceText = getRoot().getResources().getString(R.string.rl_until_sold);
            }
        } else {
            futureOccurrenceText = null;
        }
        // The suffix is the vehicle's currency only while the entry does not end when sold. When
        // it does, the hint is set to null so that no unit sits next to the until-sold text.
        long futureCostSuffixDirty = dirtyFlags & 0x1600000040L;
        String futureCostSuffix = futureCostSuffixDirty != 0L ? endsWhenSold ? null : currency : null;
        // Future dates that were read but came back null show the rl_none string. This step runs
        // before the until-sold check, so when the flag is true the until-sold text overrides it.
        if ((dirtyFlags & 0x8000000000000L) != 0L) {
            if (futureDatesPresent == 0) {
                futureDates = getRoot().getResources().getString(R.string.rl_none);
            }
        } else {
            futureDates = null;
        }
        long futureDatesDirty = dirtyFlags & 0x1600000200L;
        if (futureDatesDirty != 0L) {
            if (endsWhenSold) {
                futureDates = getRoot().getResources().getString(R.string.rl_until_sold);
            }
        } else {
            futureDates = null;
        }
        // This runs only on a full rebind. It sets the fixed resource ids and titles on the
        // contained bindings and registers the attribute-changed callbacks on the switch and the
        // two text inputs, which are set up once and not on every change.
        if ((dirtyFlags & 0x1000000000L) != 0L) {
            textInput.setSelectedId(R.id.category);
            textInput.setHint(getRoot().getResources().getString(R.string.hnt_rlcategory));
            vehicleRow.setStrokeColor(R.id.textRlEnd);
            vehicleRow.setTitle(getRoot().getResources().getString(R.string.hnt_rlend));
            CompoundButtonBindingAdapter.setListeners(this.endsWhenSoldSwitch, null, endsWhenSoldCheckedAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.locationInput, null, null, null, locationTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.notesInput, null, null, null, notesTextAttrChanged);
            locationRow.setSelectedId(R.id.textRlEach);
            locationRow.setHint(getRoot().getResources().getString(R.string.hnt_rleach));
            this.costRow.setSelectedId(R.id.textRlType);
            this.costRow.setHint(getRoot().getResources().getString(R.string.hnt_rltype));
            this.repeatRow.setStrokeColor(R.id.textRlStart);
            this.repeatRow.setTitle(getRoot().getResources().getString(R.string.hnt_rlstart));
            this.occurrenceRow.setTitle(getRoot().getResources().getString(R.string.rl_occurrences));
            this.futureOccurrenceRow.setTitle(getRoot().getResources().getString(R.string.rl_future_occurrences));
            this.futureCostRow.setTitle(getRoot().getResources().getString(R.string.rl_future_cost));
            futureDatesRow.setTitle(getRoot().getResources().getString(R.string.rl_future_dates));
            this.pastOccurrenceRow.setTitle(getRoot().getResources().getString(R.string.rl_past_occurrences));
            this.pastCostRow.setTitle(getRoot().getResources().getString(R.string.rl_past_cost));
            this.pastDatesRow.setTitle(getRoot().getResources().getString(R.string.rl_past_dates));
            this.totalCostRow.setTitle(getRoot().getResources().getString(R.string.rl_total_cost));
            this.detailFields.setStrokeColor(R.id.textRlCost);
            this.itemRow.setCount(R.id.vehicle);
        }
        // The listener is passed on when it is replaced (bit 35) or on a full rebind (bit 36). The
        // item row receives it through setAvatar.
        if ((0x1800000000L & dirtyFlags) != 0L) {
            textInput.setHandler(listener);
            vehicleRow.setHandler(listener);
            locationRow.setHandler(listener);
            this.costRow.setHandler(listener);
            this.repeatRow.setHandler(listener);
            this.detailFields.setHandler(listener);
            this.itemRow.setAvatar(listener);
        }
        if ((dirtyFlags & 0x1400000080L) != 0L) {
            textInput.setText(categoryName);
            textInput.setStartIconRes(categoryColor);
        }
        // The end-date row's visibility and the switch's checked state both come from the same
        // ends-when-sold value, so they are written together.
        if ((dirtyFlags & 0x1600000000L) != 0L) {
            vehicleRow.getRoot().setVisibility(endDateVisibility);
            CompoundButtonBindingAdapter.setChecked(this.endsWhenSoldSwitch, endsWhenSold);
        }
        if ((dirtyFlags & 0x1400800000L) != 0L) {
            vehicleRow.setSubtitle(endDateText);
        }
        if ((dirtyFlags & 0x1400008000L) != 0L) {
            progressBar.setVisibility(progressVisibility);
        }
        if ((dirtyFlags & 0x1401000000L) != 0L) {
            TextViewBindingAdapter.setText(this.locationInput, location);
        }
        if ((dirtyFlags & 0x1400000008L) != 0L) {
            TextViewBindingAdapter.setText(this.notesInput, notes);
        }
        if ((dirtyFlags & 0x1400020001L) != 0L) {
            locationRow.setText(repeatingText);
        }
        if ((dirtyFlags & 0x1400020000L) != 0L) {
            this.costRow.setText(repeatingTypeText);
        }
        if ((dirtyFlags & 0x1400004000L) != 0L) {
            this.repeatRow.setSubtitle(startDateText);
        }
        if ((dirtyFlags & 0x1400040000L) != 0L) {
            this.occurrenceRow.setSubtitle(occurrenceText);
        }
        if (futureOccurrenceDirty != 0L) {
            this.futureOccurrenceRow.setSubtitle(futureOccurrenceText);
        }
        if (futureCostDirty != 0L) {
            this.futureCostRow.setSubtitle(futureCostText);
        }
        if (futureCostSuffixDirty != 0L) {
            this.futureCostRow.setHint(futureCostSuffix);
        }
        if (futureDatesDirty != 0L) {
            futureDatesRow.setSubtitle(futureDates);
        }
        if ((dirtyFlags & 0x1410000000L) != 0L) {
            this.pastOccurrenceRow.setSubtitle(pastOccurrenceText);
        }
        if ((dirtyFlags & 0x1400000800L) != 0L) {
            this.pastCostRow.setSubtitle(pastCostText);
        }
        // The currency hint on the three cost rows and the item shown on the item row are all
        // taken from the vehicle. A null vehicle clears them all.
        if ((dirtyFlags & 0x1400000040L) != 0L) {
            this.pastCostRow.setHint(currency);
            this.totalCostRow.setHint(currency);
            this.detailFields.setHint(currency);
            this.itemRow.setItem(vehicle);
        }
        if ((dirtyFlags & 0x1408000000L) != 0L) {
            this.pastDatesRow.setSubtitle(pastDates);
        }
        if ((dirtyFlags & 0x1400000004L) != 0L) {
            this.totalCostRow.setSubtitle(totalCostText);
        }
        if ((dirtyFlags & 0x1400000020L) != 0L) {
            this.detailFields.setTitle(costTitle);
            this.detailFields.setSubtitle(costText);
        }
        // Editability is applied only when the view model is replaced or on a full rebind, because
        // isNew is not observed.
        if ((dirtyFlags & 0x1400000000L) != 0L) {
            this.itemRow.setSelected(vehicleEditable);
        }
        // Contained bindings are executed after this pass has set their values, so each one
        // renders the values just written in the same frame and does not wait for its own
        // scheduled pass.
        ViewDataBinding.executeBindingsOn(this.itemRow);
        ViewDataBinding.executeBindingsOn(textInput);
        ViewDataBinding.executeBindingsOn(this.detailFields);
        ViewDataBinding.executeBindingsOn(this.repeatRow);
        ViewDataBinding.executeBindingsOn(vehicleRow);
        ViewDataBinding.executeBindingsOn(this.costRow);
        ViewDataBinding.executeBindingsOn(locationRow);
        ViewDataBinding.executeBindingsOn(this.occurrenceRow);
        ViewDataBinding.executeBindingsOn(this.totalCostRow);
        ViewDataBinding.executeBindingsOn(this.pastOccurrenceRow);
        ViewDataBinding.executeBindingsOn(this.futureOccurrenceRow);
        ViewDataBinding.executeBindingsOn(this.pastCostRow);
        ViewDataBinding.executeBindingsOn(this.futureCostRow);
        ViewDataBinding.executeBindingsOn(this.pastDatesRow);
        ViewDataBinding.executeBindingsOn(futureDatesRow);
    }

    /**
     * The form counts as pending if it has dirty bits of its own or if any contained binding has
     * pending bindings. Contained bindings are checked in the same order they are executed.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (itemRow.hasPendingBindings()) {
            return true;
        }
        if (textInput.hasPendingBindings()) {
            return true;
        }
        if (detailFields.hasPendingBindings()) {
            return true;
        }
        if (repeatRow.hasPendingBindings()) {
            return true;
        }
        if (vehicleRow.hasPendingBindings()) {
            return true;
        }
        if (costRow.hasPendingBindings()) {
            return true;
        }
        if (locationRow.hasPendingBindings()) {
            return true;
        }
        if (occurrenceRow.hasPendingBindings()) {
            return true;
        }
        if (totalCostRow.hasPendingBindings()) {
            return true;
        }
        if (pastOccurrenceRow.hasPendingBindings()) {
            return true;
        }
        if (futureOccurrenceRow.hasPendingBindings()) {
            return true;
        }
        if (pastCostRow.hasPendingBindings()) {
            return true;
        }
        if (futureCostRow.hasPendingBindings()) {
            return true;
        }
        if (pastDatesRow.hasPendingBindings()) {
            return true;
        }
        if (futureDatesRow.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * The bits are overwritten with bit 36 alone, not ORed with it. Any pending bits can be
     * discarded because bit 36 is in every mask and recomputes everything. Each contained binding
     * is invalidated as well, and then a rebind is requested.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 68719476736L;
        }
        itemRow.invalidateAll();
        textInput.invalidateAll();
        detailFields.invalidateAll();
        repeatRow.invalidateAll();
        vehicleRow.invalidateAll();
        costRow.invalidateAll();
        locationRow.invalidateAll();
        occurrenceRow.invalidateAll();
        totalCostRow.invalidateAll();
        pastOccurrenceRow.invalidateAll();
        futureOccurrenceRow.invalidateAll();
        pastCostRow.invalidateAll();
        futureCostRow.invalidateAll();
        pastDatesRow.invalidateAll();
        futureDatesRow.invalidateAll();
        requestRebind();
    }

    /**
     * Routes a change from the LiveData or binding registered under a local id to the handler that
     * sets that id's bit. The return value tells the caller whether a rebind is needed. Id 33, the
     * ends-when-sold LiveData, is handled inline and sets bit 33, and ids above 33 return false.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        switch (localFieldId) {
            case 0:
                return onChangeViewModelRepeatingEach(fieldId);
            case 1:
                return onChangeOccurrenceRow(fieldId);
            case 2:
                return onChangeViewModelTotalCost(fieldId);
            case 3:
                return onChangeViewModelNotes(fieldId);
            case 4:
                return onChangeFutureOccurrenceRow(fieldId);
            case 5:
                return onChangeViewModelCost(fieldId);
            case 6:
                return onChangeViewModelVehicle(fieldId);
            case 7:
                return onChangeViewModelCategory(fieldId);
            case 8:
                return onChangeFutureCostRow(fieldId);
            case 9:
                return onChangeViewModelFutureDates(fieldId);
            case 10:
                return onChangeVehicleRow(fieldId);
            case 11:
                return onChangeViewModelPastCost(fieldId);
            case 12:
                return onChangeRepeatRow(fieldId);
            case 13:
                return onChangeFutureDatesRow(fieldId);
            case 14:
                return onChangeViewModelStartDate(fieldId);
            case 15:
                return onChangeViewModelLoadState(fieldId);
            case 16:
                return onChangePastOccurrenceRow(fieldId);
            case 17:
                return onChangeViewModelRepeatingType(fieldId);
            case 18:
                return onChangeViewModelOccurrenceCount(fieldId);
            case 19:
                return onChangeItemRow(fieldId);
            case 20:
                return onChangeDetailFields(fieldId);
            case 21:
                return onChangePastCostRow(fieldId);
            case 22:
                return onChangePastDatesRow(fieldId);
            case 23:
                return onChangeViewModelEndDate(fieldId);
            case 24:
                return onChangeViewModelLocation(fieldId);
            case 25:
                return onChangeViewModelFutureCost(fieldId);
            case 26:
                return onChangeTotalCostRow(fieldId);
            case 27:
                return onChangeViewModelPastDates(fieldId);
            case 28:
                return onChangeViewModelPastOccurrenceCount(fieldId);
            case 29:
                return onChangeTextInput(fieldId);
            case 30:
                return onChangeLocationRow(fieldId);
            case 31:
                return onChangeViewModelFutureOccurrenceCount(fieldId);
            case 32:
                return onChangeCostRow(fieldId);
            case 33:
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x200000000L;
                        changed = true;
                    }
                }
                return changed;
            default:
                return false;
        }
    }

    /**
     * Despite its name, this method stores the form event listener, sets bit 35, announces
     * property 31 and requests a rebind. The new listener reaches the contained bindings on the
     * next executeBindings.
     */
    @Override
    public final void setTypeface(FormEventListener formEventListener) {
        textChangeListener = formEventListener;
        synchronized (this) {
            mDirtyFlags |= 0x800000000L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    /**
     * Stores the view model, sets bit 34, announces property 62 and requests a rebind. Bit 34 is
     * in every value mask, so each LiveData is re-registered against the new model. A null model
     * drops every registration and shows defaults.
     */
    @Override
    public final void setFormSources(RecurringEntryViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x400000000L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    /**
     * Sets bit 29 for the category input's binding, which makes a rebind pending.
     */
    public final boolean onChangeTextInput(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20000000L;
                return true;
            }
        }
        return false;
    }

    /**
     * The lifecycle owner is passed on to each contained binding, because LiveData registered by
     * any of these bindings is observed through its own binding's lifecycle owner.
     */
    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        itemRow.setLifecycleOwner(lifecycleOwner);
        textInput.setLifecycleOwner(lifecycleOwner);
        detailFields.setLifecycleOwner(lifecycleOwner);
        repeatRow.setLifecycleOwner(lifecycleOwner);
        vehicleRow.setLifecycleOwner(lifecycleOwner);
        costRow.setLifecycleOwner(lifecycleOwner);
        locationRow.setLifecycleOwner(lifecycleOwner);
        occurrenceRow.setLifecycleOwner(lifecycleOwner);
        totalCostRow.setLifecycleOwner(lifecycleOwner);
        pastOccurrenceRow.setLifecycleOwner(lifecycleOwner);
        futureOccurrenceRow.setLifecycleOwner(lifecycleOwner);
        pastCostRow.setLifecycleOwner(lifecycleOwner);
        futureCostRow.setLifecycleOwner(lifecycleOwner);
        pastDatesRow.setLifecycleOwner(lifecycleOwner);
        futureDatesRow.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Variable id 62 sets the view model and 31 sets the listener. Any other id returns false,
     * meaning this binding does not accept that variable, and a value of the wrong type fails the
     * cast.
     */
    @Override
    public final boolean setVariable(int variableId, Object object) {
        if (62 == variableId) {
            setFormSources((RecurringEntryViewModel) object);
        } else {
            if (31 != variableId) {
                return false;
            }
            setTypeface((FormEventListener) object);
        }
        return true;
    }

    /**
     * Sets bit 12 for the start-date row, which only makes a rebind pending.
     */
    public final boolean onChangeRepeatRow(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 30 for the repeat-text row, bound as locationRow.
     */
    public final boolean onChangeLocationRow(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40000000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 32 for the repeat-type row, bound as costRow.
     */
    public final boolean onChangeCostRow(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100000000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 20 for the cost row, bound as detailFields.
     */
    public final boolean onChangeDetailFields(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 26 for the total-cost row.
     */
    public final boolean onChangeTotalCostRow(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 4 for the future-occurrence row.
     */
    public final boolean onChangeFutureOccurrenceRow(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 21 for the past-cost row.
     */
    public final boolean onChangePastCostRow(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200000L;
                return true;
            }
        }
        return false;
    }
}
