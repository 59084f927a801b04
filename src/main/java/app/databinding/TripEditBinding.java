/*
 * Keeps the trip edit form's views in step with a TripEditViewModel, and passes the two now
 * buttons back to it. Each LiveData field of the view model is observed under a local id. When a
 * value changes, onFieldChange turns that id into a bit in dirtyFlags. The next executeBindings
 * pass takes all pending bits at once, recomputes only the texts, visibilities and check states
 * that depend on them, and writes them to the views and to the ten included bindings.
 * setViewModel, setSettings and invalidateAll also only set bits and request a rebind, so their
 * effect shows after the next pass. The inverse-binding listeners and the fixed titles are
 * installed on the full-refresh pass that the constructor starts.
 */
package app.databinding;

import de.garlavik.android.R;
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

import app.click.ClickHandler;
import app.click.ClickListener;
import app.database.query.TaggedCallback;
import app.form.FormEventListener;
import app.format.ValueFormatter;
import app.data.model.VehicleItem;
import app.time.DateFormatter;
import app.viewmodel.LoadState2;
import app.viewmodel.TripEditViewModel;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

/**
 * Inherits the view references and the viewModel and settings variables from FormBinding.
 * Implements ClickHandler so the two ClickListener instances can call back into onClick.
 */
public final class TripEditBinding extends FormBinding implements ClickHandler {

    /**
     * Tells mapBindings which layouts are included under which parent views. Each entry gives the
     * parent's slot in the bindings array, the included layout names, the slots their bindings
     * fill and their layout resources.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps view ids that need a reference but carry no binding expression to slots 27 to 29 of the
     * bindings array.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Inverse-binding listeners for the two-way widgets, each built with this binding and an int.
     * The full-refresh block of executeBindings hands them to the note and location text fields,
     * the two time check boxes and the switch.
     */
    public final TextInverseListener dateWatcher = new TextInverseListener(this, 0);
    public final CheckInverseListener switchListener = new CheckInverseListener(this, 0);
    public final CallbackWrapper priceWatcher = new CallbackWrapper(this, 2);
    public final TaggedCallback checkListener = new TaggedCallback(this, 26);
    public final TextInverseListener checkListener2 = new TextInverseListener(this, 1);
    public final CheckInverseListener textWatcher2 = new CheckInverseListener(this, 1);

    // One bit per observed field or variable, higher bits for derived expressions.
    public long dirtyFlags = -1L;

    /**
     * Click callbacks for the two now buttons. They are created with ids 1 and 2, which are the
     * two source ids onClick acts on.
     */
    public final ClickListener mOldSubtitle;
    public final ClickListener mCallback23;

    static {
        // 30 is the size of the bindings array. For example, slot 3 gets two textfield_clickable
        // layouts whose bindings fill slots 18 and 19, and slot 15 gets two
        // item_title_value_suffix layouts in slots 25 and 26.
        sIncludes = new ViewDataBinding.IncludedLayouts(30);
        sIncludes.setIncludes(1, new String[]{"vehiclelistitem_vehiclepicture"}, new int[]{17}, new int[]{R.layout.vehiclelistitem_vehiclepicture});
        sIncludes.setIncludes(2, new String[]{"textfield_clickable"}, new int[]{20}, new int[]{R.layout.textfield_clickable});
        sIncludes.setIncludes(3, new String[]{"textfield_clickable", "textfield_clickable"}, new int[]{18, 19}, new int[]{R.layout.textfield_clickable, R.layout.textfield_clickable});
        sIncludes.setIncludes(9, new String[]{"textfield_clickable", "textfield_clickable"}, new int[]{21, 22}, new int[]{R.layout.textfield_clickable, R.layout.textfield_clickable});
        sIncludes.setIncludes(12, new String[]{"textfield_clickable", "textfield_clickable"}, new int[]{23, 24}, new int[]{R.layout.textfield_clickable, R.layout.textfield_clickable});
        sIncludes.setIncludes(15, new String[]{"item_title_value_suffix", "item_title_value_suffix"}, new int[]{25, 26}, new int[]{R.layout.item_title_value_suffix, R.layout.item_title_value_suffix});
        // Ids listed here get slots after the 27 slots used by bound views and included bindings,
        // so the array indexes stay unique.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.trip_start_location_layout, 27);
        sViewsWithIds.put(R.id.trip_end_location_layout, 28);
        sViewsWithIds.put(R.id.notes_input_layout, 29);
    }

    public TripEditBinding(View view, DataBindingComponent bindingComponent) {
        // mapBindings walks the inflated tree once and returns 30 entries. Plain slots hold views;
        // slots named in sIncludes hold the bindings of the included layouts.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 30, sIncludes, sViewsWithIds));
    }

    // The view tree is mapped once and its views are handed to the base binding.
    private TripEditBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Views and included bindings are passed by slot. Slots 17 to 26 hold included bindings,
        // so those casts are to binding types and not to views.
        super(bindingComponent, view, (LinearLayout) bindings[2],
                (ContentLoadingProgressBar) bindings[16],
                (MaterialAutoCompleteTextView) bindings[14],
                (LinearLayout) bindings[1],
                (CoordinatorLayout) bindings[0],
                (TextTripleBinding) bindings[26],
                (TextTripleBinding) bindings[25],
                (FieldsBindingBase) bindings[21],
                (MaterialCheckBox) bindings[10],
                (LinearLayout) bindings[9],
                (FieldsBindingBase) bindings[24],
                (LinearLayout) bindings[8],
                (MaterialAutoCompleteTextView) bindings[13],
                (FieldsBindingBase) bindings[23],
                (LinearLayout) bindings[12],
                (FieldsBindingBase) bindings[22],
                (MaterialButton) bindings[11],
                (SwitchMaterial) bindings[7],
                (FieldsBindingBase) bindings[18],
                (MaterialCheckBox) bindings[4],
                (LinearLayout) bindings[3],
                (MaterialAutoCompleteTextView) bindings[6],
                (FieldsBindingBase) bindings[20],
                (FieldsBindingBase) bindings[19],
                (MaterialButton) bindings[5],
                (ItemRowBinding) bindings[17]);

        TextInputLayout inputLayout1 = (TextInputLayout) bindings[29];
        TextInputLayout inputLayout6 = (TextInputLayout) bindings[28];
        TextInputLayout inputLayout9 = (TextInputLayout) bindings[27];

        // Slot 15 is the grid that hosts the two item_title_value_suffix includes. It is reached
        // only through this local.
        GridLayout gridLayout5 = (GridLayout) bindings[15];
        gridLayout5.setTag(null);

        // setTag(null) clears the tags mapBindings used to find each view. setContainedBinding
        // links each included binding to this one, so that binding's rebind requests go through
        // this binding.
        startOdometerLayout.setTag(null);
        progressBar.setTag(null);
        noteField.setTag(null);
        vehicleLayout.setTag(null);
        coordinator.setTag(null);
        setContainedBinding(distanceItem);
        setContainedBinding(durationItem);
        setContainedBinding(endDateField);
        endTimeCheckBox.setTag(null);
        endDateLayout.setTag(null);
        setContainedBinding(endDistanceField);
        endLayout.setTag(null);
        endLocationField.setTag(null);
        setContainedBinding(endOdometerField);
        endOdometerLayout.setTag(null);
        setContainedBinding(endTimeField);
        endNowButton.setTag(null);
        tripSwitch.setTag(null);
        setContainedBinding(startDateField);
        startTimeCheckBox.setTag(null);
        startDateLayout.setTag(null);
        startLocationField.setTag(null);
        setContainedBinding(startOdometerField);
        setContainedBinding(startTimeField);
        startNowButton.setTag(null);
        setContainedBinding(vehiclePicture);

        // Stores this binding on the root view, where binding lookups on that view find it.
        setRootTag(view);

        // Both callbacks must exist before invalidateAll, because the first pass attaches them to
        // the now buttons.
        this.mOldSubtitle = new ClickListener(this, 1);
        this.mCallback23 = new ClickListener(this, 2);

        // Replaces the initial -1 with the full-refresh bit and schedules the first pass. That
        // pass also installs the listeners, titles and click callbacks.
        invalidateAll();
    }

    /**
     * Each onChange method accepts only fieldId 0, which is how a LiveData reports a new value. It
     * ORs its own bit under the same lock executeBindings uses and returns true, so the base class
     * schedules a rebind. Any other fieldId returns false and leaves the flags unchanged. This one
     * covers local id 15 and bit 0x8000.
     */
    public final boolean onChangeTextField15(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8000L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeVehiclePicture(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x1000 refreshes the end date and time texts. Through mask 0x2941919 it also refreshes
     * the duration, which needs the trip state as well.
     */
    public final boolean onChangeDateEnd(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x100 drives the end time check box, the end time field's visibility, and whether the
     * duration uses the short or long format.
     */
    public final boolean onChangeDateEndNoTime(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x2 only refreshes the subtitle of the end distance field.
     */
    public final boolean onChangeEndDistance(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x1 refreshes the end odometer text, and also the distance item's subtitle and hint,
     * because both compare the two odometer readings.
     */
    public final boolean onChangeOdometerEnd(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x40000 reaches the most outputs: the end layout's visibility, the switch, and both the
     * distance and duration items.
     */
    public final boolean onChangeTripNotFinished(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x400 only affects the progress bar.
     */
    public final boolean onChangeLoadState(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x4 only rewrites the note field's text.
     */
    public final boolean onChangeNotes(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x800 refreshes the start date and time texts and, through the trip-state mask, the
     * duration.
     */
    public final boolean onChangeDateStart(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x800L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x100000 drives the start time check box, the start time field's visibility and the
     * duration format.
     */
    public final boolean onChangeDateStartNoTime(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x20 only rewrites the start location text.
     */
    public final boolean onChangeLocationStart(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x8 refreshes the start odometer text and the distance item.
     */
    public final boolean onChangeOdometerStart(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x10 refreshes the vehicle picture's item, the unit hints on three fields, and the
     * distance item's hint.
     */
    public final boolean onChangeVehicle(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    /**
     * Runs in two stages. The first reads each LiveData whose bit, the viewModel bit or the
     * full-refresh bit is set, and records derived booleans as extra branch bits. The second uses
     * those branch bits to compute the values that combine several fields. Finally each view is
     * written only when its mask matches.
     */
    @Override
    public final void executeBindings() {
        // The field is copied and cleared under the lock, so a change arriving during this pass
        // sets a bit for the next pass and is not lost. Bits from 0x4000000 upward are set only on
        // this local copy, to record which branch a derived value took.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The variables are read once, so the whole pass works against one view model and one
        // settings object even if a setter runs meanwhile.
        TripEditViewModel mViewModel = viewModel;
        FormEventListener mSettings = settings;
        Date dateEnd;
        boolean startHasTime;
        int startTimeVisibility;
        boolean startTimeChecked;
        boolean vehicleSelectable;
        String locationStart;
        Boolean startNoTimeValue;
        boolean tripNotFinished;
        String startTimeText;
        Date dateStart;
        CharSequence startDateText;
        CharSequence endDateText;
        CharSequence odometerStartText;
        int endTimeVisibility;
        Boolean endNoTimeValue;
        int progressVisibility;
        boolean endTimeChecked;
        String notes;
        String endTimeText;
        int distanceUnit;
        CharSequence odometerEndText;
        int endLayoutVisibility;
        String locationEnd;
        BigDecimal odometerEnd;
        BigDecimal odometerStart;
        LiveData dateStartNoTimeData;
        LiveData odometerEndData;
        LiveData odometerStartData;
        CharSequence endDistanceText;
        LiveData vehicleData;
        LiveData dateEndNoTimeData;
        VehicleItem vehicle;
        boolean endHasTime;
        LiveData dateStartData;
        LiveData dateEndData;
        String unitSuffix;
        // Mask 0x2d41d3f holds every observed view model field bit plus viewModel (0x800000) and
        // full refresh (0x2000000). When none is set, as when only settings changed, the else
        // branch gives every local its default, and the view writes later are skipped by their own
        // masks.
        if ((0x2d41d3fL & dirtyFlags) != 0L) {
            // Each 0x28000xx mask is the field's own bit plus viewModel and full refresh, so
            // replacing the view model re-reads every field. A null view model leaves the LiveData
            // null, the value null and the text formatted from null.
            if ((dirtyFlags & 0x2800001L) != 0L) {
                if (mViewModel != null) {
                    odometerEndData = mViewModel.odometerEnd;
                } else {
                    odometerEndData = null;
                }
                // Observes this LiveData under local id 0, which onFieldChange maps back to bit
                // 0x1. Passing null removes any earlier observer under that id.
                updateLiveDataRegistration(0, odometerEndData);
                if (odometerEndData != null) {
                    odometerEnd = (BigDecimal) odometerEndData.getValue();
                } else {
                    odometerEnd = null;
                }
                odometerEndText = ValueFormatter.formatNumber(getRoot().getContext(), odometerEnd);
            } else {
                odometerEndData = null;
                odometerEnd = null;
                odometerEndText = null;
            }
            if ((dirtyFlags & 0x2800002L) != 0L) {
                LiveData endDistanceData;
                if (mViewModel != null) {
                    endDistanceData = mViewModel.endDistance;
                } else {
                    endDistanceData = null;
                }
                updateLiveDataRegistration(1, endDistanceData);
                BigDecimal endDistance = endDistanceData != null ? (BigDecimal) endDistanceData.getValue() : null;
                endDistanceText = ValueFormatter.formatNumber(getRoot().getContext(), endDistance);
            } else {
                endDistanceText = null;
            }
            if ((dirtyFlags & 0x2800004L) != 0L) {
                LiveData notesData;
                if (mViewModel != null) {
                    notesData = mViewModel.notes;
                } else {
                    notesData = null;
                }
                updateLiveDataRegistration(2, notesData);
                if (notesData != null) {
                    notes = (String) notesData.getValue();
                } else {
                    notes = null;
                }
            } else {
                notes = null;
            }
            if ((dirtyFlags & 0x2800008L) != 0L) {
                if (mViewModel != null) {
                    odometerStartData = mViewModel.odometerStart;
                } else {
                    odometerStartData = null;
                }
                updateLiveDataRegistration(3, odometerStartData);
                if (odometerStartData != null) {
                    odometerStart = (BigDecimal) odometerStartData.getValue();
                } else {
                    odometerStart = null;
                }
                odometerStartText = ValueFormatter.formatNumber(getRoot().getContext(), odometerStart);
            } else {
                odometerStartData = null;
                odometerStart = null;
                odometerStartText = null;
            }
            if ((dirtyFlags & 0x2800010L) != 0L) {
                if (mViewModel != null) {
                    vehicleData = mViewModel.vehicle;
                } else {
                    vehicleData = null;
                }
                updateLiveDataRegistration(4, vehicleData);
                if (vehicleData != null) {
                    vehicle = (VehicleItem) vehicleData.getValue();
                } else {
                    vehicle = null;
                }
                // Without a vehicle the unit falls back to 0 before getLongName resolves the
                // suffix. That suffix becomes the hint on the two odometer fields, the end
                // distance field and the distance item.
                if (vehicle != null) {
                    distanceUnit = vehicle.distanceUnit;
                } else {
                    distanceUnit = 0;
                }
                unitSuffix = ValueFormatter.getLongName(getRoot().getContext(), distanceUnit);
            } else {
                unitSuffix = null;
                distanceUnit = 0;
                vehicle = null;
                vehicleData = null;
            }
            if ((dirtyFlags & 0x2800020L) != 0L) {
                LiveData locationStartData;
                if (mViewModel != null) {
                    locationStartData = mViewModel.locationStart;
                } else {
                    locationStartData = null;
                }
                updateLiveDataRegistration(5, locationStartData);
                if (locationStartData != null) {
                    locationStart = (String) locationStartData.getValue();
                } else {
                    locationStart = null;
                }
            } else {
                locationStart = null;
            }
            // safeUnbox turns a null Boolean into false, so a missing dateEndNoTime counts as
            // having a time. The branch bits 0x20000000000 and 0x10000000000 record the outcome.
            // Visibility 4 is View.INVISIBLE, which hides the end time field but keeps its space,
            // and the check box is checked exactly when a time is set.
            long endNoTimeFlags = dirtyFlags & 0x2800100L;
            if (endNoTimeFlags != 0L) {
                if (mViewModel != null) {
                    dateEndNoTimeData = mViewModel.dateEndNoTime;
                } else {
                    dateEndNoTimeData = null;
                }
                updateLiveDataRegistration(8, dateEndNoTimeData);
                if (dateEndNoTimeData != null) {
                    endNoTimeValue = (Boolean) dateEndNoTimeData.getValue();
                } else {
                    endNoTimeValue = null;
                }
                boolean endNoTime = ViewDataBinding.safeUnbox(endNoTimeValue);
                if (endNoTimeFlags != 0L) {
                    if (endNoTime) {
                        dirtyFlags |= 0x20000000000L;
                    } else {
                        dirtyFlags |= 0x10000000000L;
                    }
                }
                endHasTime = !endNoTime;
                endTimeVisibility = endNoTime ? 4 : 0;
                endTimeChecked = ViewDataBinding.safeUnbox(Boolean.valueOf(endHasTime));
            } else {
                dateEndNoTimeData = null;
                endHasTime = false;
                endNoTimeValue = null;
                endTimeVisibility = 0;
                endTimeChecked = false;
            }
            // A null state and any state other than LOADING both give false. The bar is then GONE
            // (8), and VISIBLE (0) only while loading.
            long loadStateFlags = dirtyFlags & 0x2800400L;
            if (loadStateFlags != 0L) {
                LiveData loadStateData;
                if (mViewModel != null) {
                    loadStateData = mViewModel.loadState;
                } else {
                    loadStateData = null;
                }
                updateLiveDataRegistration(10, loadStateData);
                boolean loading = (loadStateData != null ? (LoadState2) loadStateData.getValue() : null) == LoadState2.LOADING;
                if (loadStateFlags != 0L) {
                    dirtyFlags |= loading ? 2147483648L : 1073741824L;
                }
                if (!loading) {
                    progressVisibility = 8;
                } else {
                    progressVisibility = 0;
                }
            } else {
                progressVisibility = 0;
            }
            if ((dirtyFlags & 0x2800800L) != 0L) {
                if (mViewModel != null) {
                    dateStartData = mViewModel.dateStart;
                } else {
                    dateStartData = null;
                }
                updateLiveDataRegistration(11, dateStartData);
                if (dateStartData != null) {
                    dateStart = (Date) dateStartData.getValue();
                } else {
                    dateStart = null;
                }
                // A null date gives formatDateOr's fallback for the date text. The time text is
                // formatted with the root view's context.
                startDateText = ValueFormatter.formatDateOr(dateStart, "");
                startTimeText = ValueFormatter.formatTime(getRoot().getContext(), dateStart);
            } else {
                dateStart = null;
                startTimeText = null;
                dateStartData = null;
                startDateText = null;
            }
            if ((dirtyFlags & 0x2801000L) != 0L) {
                if (mViewModel != null) {
                    dateEndData = mViewModel.dateEnd;
                } else {
                    dateEndData = null;
                }
                updateLiveDataRegistration(12, dateEndData);
                if (dateEndData != null) {
                    dateEnd = (Date) dateEndData.getValue();
                } else {
                    dateEnd = null;
                }
                endTimeText = ValueFormatter.formatTime(getRoot().getContext(), dateEnd);
                endDateText = ValueFormatter.formatDateOr(dateEnd, "");
            } else {
                endDateText = null;
                dateEnd = null;
                endTimeText = null;
                dateEndData = null;
            }
            // Mask 0x2941919 also covers the odometer, vehicle, date and no-time bits, because the
            // items built from those fields need the trip state too. Three pairs of branch bits
            // record its value, one pair per consumer: 0x200000000/0x100000000 for the switch and
            // end layout, 0x800000000/0x400000000 for the duration, and 0x2000000000/0x1000000000
            // for the odometer check.
            if ((dirtyFlags & 0x2941919L) != 0L) {
                LiveData tripNotFinishedData;
                if (mViewModel != null) {
                    tripNotFinishedData = mViewModel.tripNotFinished;
                } else {
                    tripNotFinishedData = null;
                }
                updateLiveDataRegistration(18, tripNotFinishedData);
                tripNotFinished = ViewDataBinding.safeUnbox(tripNotFinishedData != null ? (Boolean) tripNotFinishedData.getValue() : null);
                if ((dirtyFlags & 0x2840000L) != 0L) {
                    dirtyFlags |= tripNotFinished ? 8589934592L : 4294967296L;
                }
                if ((dirtyFlags & 0x2941900L) != 0L) {
                    if (tripNotFinished) {
                        dirtyFlags |= 0x800000000L;
                    } else {
                        dirtyFlags |= 0x400000000L;
                    }
                }
                if ((dirtyFlags & 0x2840019L) != 0L) {
                    if (tripNotFinished) {
                        dirtyFlags |= 0x2000000000L;
                    } else {
                        dirtyFlags |= 0x1000000000L;
                    }
                }
                // The end layout is GONE (8) while the trip is not finished and VISIBLE otherwise.
                // The switch later shows the same boolean.
                if ((dirtyFlags & 0x2840000L) != 0L && tripNotFinished) {
                    endLayoutVisibility = 8;
                } else {
                    endLayoutVisibility = 0;
                }
            } else {
                tripNotFinished = false;
                endLayoutVisibility = 0;
            }
            // True when there is no view model or when isNew() returns true. The vehicle picture
            // later receives the negation.
            if ((dirtyFlags & 0x2800000L) != 0L) {
                vehicleSelectable = !(mViewModel != null ? !mViewModel.isNew() : false);
            } else {
                vehicleSelectable = false;
            }
            // Example: start no-time false → startTimeVisibility 0, check box checked, bit
            // 0x40000000000. Start no-time true → visibility 4 (INVISIBLE), unchecked, bit
            // 0x80000000000.
            long startNoTimeFlags = dirtyFlags & 0x2900000L;
            if (startNoTimeFlags != 0L) {
                if (mViewModel != null) {
                    dateStartNoTimeData = mViewModel.dateStartNoTime;
                } else {
                    dateStartNoTimeData = null;
                }
                updateLiveDataRegistration(20, dateStartNoTimeData);
                if (dateStartNoTimeData != null) {
                    startNoTimeValue = (Boolean) dateStartNoTimeData.getValue();
                } else {
                    startNoTimeValue = null;
                }
                boolean startNoTime = ViewDataBinding.safeUnbox(startNoTimeValue);
                if (startNoTimeFlags != 0L) {
                    if (startNoTime) {
                        dirtyFlags |= 0x80000000000L;
                    } else {
                        dirtyFlags |= 0x40000000000L;
                    }
                }
                if (startNoTime) {
                    startTimeVisibility = 4;
                } else {
                    startTimeVisibility = 0;
                }
                startHasTime = !startNoTime;
                // For a finished trip (bit 0x400000000) whose start has a time, bit 0x20000000
                // asks the second stage to read dateEndNoTime as well. The duration format depends
                // on both times.
                if ((dirtyFlags & 0x400000000L) != 0L) {
                    if (!startNoTime) {
                        dirtyFlags |= 0x20000000L;
                    } else {
                        dirtyFlags |= 0x10000000L;
                    }
                }
                startTimeChecked = ViewDataBinding.safeUnbox(Boolean.valueOf(startHasTime));
            } else {
                dateStartNoTimeData = null;
                startNoTimeValue = null;
                startTimeVisibility = 0;
                startTimeChecked = false;
                startHasTime = false;
            }
            // Mask 0x2c00000 uses bit 0x400000, which case 22 of onFieldChange sets inline.
            if ((dirtyFlags & 0x2c00000L) != 0L) {
                LiveData locationEndData;
                if (mViewModel != null) {
                    locationEndData = mViewModel.locationEnd;
                } else {
                    locationEndData = null;
                }
                updateLiveDataRegistration(22, locationEndData);
                if (locationEndData != null) {
                    locationEnd = (String) locationEndData.getValue();
                } else {
                    locationEnd = null;
                }
            } else {
                locationEnd = null;
            }
        } else {
            locationEnd = null;
            tripNotFinished = false;
            progressVisibility = 0;
            endDateText = null;
            endTimeChecked = false;
            endLayoutVisibility = 0;
            endTimeText = null;
            endDistanceText = null;
            odometerEndText = null;
            endTimeVisibility = 0;
            notes = null;
            odometerStartData = null;
            odometerStart = null;
            odometerEnd = null;
            dateStartNoTimeData = null;
            odometerEndData = null;
            startNoTimeValue = null;
            vehicle = null;
            vehicleData = null;
            endHasTime = false;
            endNoTimeValue = null;
            dateStartData = null;
            dateEndNoTimeData = null;
            unitSuffix = null;
            dateStart = null;
            distanceUnit = 0;
            dateEndData = null;
            odometerStartText = null;
            dateEnd = null;
            locationStart = null;
            startTimeText = null;
            startDateText = null;
            vehicleSelectable = false;
            startHasTime = false;
            startTimeVisibility = 0;
            startTimeChecked = false;
        }
        boolean odometerValid;
        // Bit 0x2000000000 means the trip is not finished. Only then are the two odometer readings
        // compared, and a missing LiveData keeps the value from the first stage.
        if ((dirtyFlags & 0x2400000000L) != 0L) {
            if ((dirtyFlags & 0x2000000000L) != 0L) {
                if (mViewModel != null) {
                    odometerEndData = mViewModel.odometerEnd;
                    odometerStartData = mViewModel.odometerStart;
                }
                updateLiveDataRegistration(0, odometerEndData);
                updateLiveDataRegistration(3, odometerStartData);
                if (odometerEndData != null) {
                    odometerEnd = (BigDecimal) odometerEndData.getValue();
                }
                if (odometerStartData != null) {
                    odometerStart = (BigDecimal) odometerStartData.getValue();
                }
                int compareTo;
                // Missing readings compare as equal, so the check passes. Example: start 12000 and
                // end 12350 give compareTo -1, so odometerValid is true; start 12400 and end 12350
                // give 1, so it is false.
                if (odometerStart != null && odometerEnd != null) {
                    compareTo = odometerStart.compareTo(odometerEnd);
                } else {
                    compareTo = 0;
                }
                odometerValid = compareTo < 1;
            } else {
                odometerValid = false;
            }
            // The first stage reads dateStartNoTime only when its own, the viewModel or the
            // full-refresh bit is set. A pass started by the trip state or a date alone still
            // needs it here to pick the duration format.
            if ((dirtyFlags & 0x400000000L) != 0L) {
                if (mViewModel != null) {
                    dateStartNoTimeData = mViewModel.dateStartNoTime;
                }
                updateLiveDataRegistration(20, dateStartNoTimeData);
                boolean startNoTime = ViewDataBinding.safeUnbox(dateStartNoTimeData != null ? (Boolean) dateStartNoTimeData.getValue() : startNoTimeValue);
                if ((dirtyFlags & 0x2900000L) != 0L) {
                    if (startNoTime) {
                        dirtyFlags |= 0x80000000000L;
                    } else {
                        dirtyFlags |= 0x40000000000L;
                    }
                }
                startHasTime = !startNoTime;
                if ((dirtyFlags & 0x400000000L) != 0L) {
                    if (!startNoTime) {
                        dirtyFlags |= 0x20000000L;
                    } else {
                        dirtyFlags |= 0x10000000L;
                    }
                }
            }
        } else {
            odometerValid = false;
        }
        // odometerValid stays true only for an unfinished trip, so a finished trip always shows
        // the computed difference. Bits 0x8000000000/0x4000000000 mark the outcome for the hint,
        // and 0x200000000000/0x100000000000 for the subtitle.
        long odometerCheckFlags = dirtyFlags & 0x2840019L;
        if (odometerCheckFlags != 0L) {
            if (!tripNotFinished) {
                odometerValid = false;
            }
            if (odometerCheckFlags != 0L) {
                if (odometerValid) {
                    dirtyFlags |= 0x8000000000L;
                } else {
                    dirtyFlags |= 0x4000000000L;
                }
            }
            if ((dirtyFlags & 0x2840009L) != 0L) {
                if (odometerValid) {
                    dirtyFlags |= 0x200000000000L;
                } else {
                    dirtyFlags |= 0x100000000000L;
                }
            }
        } else {
            odometerValid = false;
        }
        CharSequence distanceText;
        // Only when the subtitle will show a number are the readings read again and end minus
        // start formatted. Either reading missing gives a null difference. Example: 12350 − 12000
        // formats 350.
        if ((dirtyFlags & 0x100000000000L) != 0L) {
            if (mViewModel != null) {
                odometerEndData = mViewModel.odometerEnd;
                odometerStartData = mViewModel.odometerStart;
            }
            updateLiveDataRegistration(0, odometerEndData);
            updateLiveDataRegistration(3, odometerStartData);
            BigDecimal end = odometerEndData != null ? (BigDecimal) odometerEndData.getValue() : odometerEnd;
            BigDecimal start = odometerStartData != null ? (BigDecimal) odometerStartData.getValue() : odometerStart;
            BigDecimal difference = end != null && start != null ? end.subtract(start) : null;
            distanceText = ValueFormatter.formatNumber(getRoot().getContext(), difference);
        } else {
            distanceText = null;
        }
        // The unit suffix is needed as the distance hint whenever the check fails. It is resolved
        // again because the first stage reads the vehicle only when its own, the viewModel or the
        // full-refresh bit is set.
        if ((dirtyFlags & 0x4000000000L) != 0L) {
            if (mViewModel != null) {
                vehicleData = mViewModel.vehicle;
            }
            updateLiveDataRegistration(4, vehicleData);
            vehicle = vehicleData != null ? (VehicleItem) vehicleData.getValue() : vehicle;
            int unit = vehicle != null ? vehicle.distanceUnit : distanceUnit;
            unitSuffix = ValueFormatter.getLongName(getRoot().getContext(), unit);
        }
        // Reached only for a finished trip whose start has a time. A missing LiveData falls back
        // to the value read in the first stage.
        if ((dirtyFlags & 0x20000000L) != 0L) {
            if (mViewModel != null) {
                dateEndNoTimeData = mViewModel.dateEndNoTime;
            }
            updateLiveDataRegistration(8, dateEndNoTimeData);
            boolean endNoTime = ViewDataBinding.safeUnbox(dateEndNoTimeData != null ? (Boolean) dateEndNoTimeData.getValue() : endNoTimeValue);
            if ((dirtyFlags & 0x2800100L) != 0L) {
                if (endNoTime) {
                    dirtyFlags |= 0x20000000000L;
                } else {
                    dirtyFlags |= 0x10000000000L;
                }
            }
            endHasTime = !endNoTime;
        }
        // endHasTime stays true only if both start and end carry a time. True sets the
        // short-format bit 0x8000000; false sets the long-format bit 0x4000000. Outside a finished
        // trip it is reset to false.
        long bothTimesFlags = dirtyFlags & 0x400000000L;
        if (bothTimesFlags != 0L) {
            if (!startHasTime) {
                endHasTime = false;
            }
            if (bothTimesFlags != 0L) {
                if (endHasTime) {
                    dirtyFlags |= 0x8000000L;
                } else {
                    dirtyFlags |= 0x4000000L;
                }
            }
        } else {
            endHasTime = false;
        }
        long distanceSuffixFlags = dirtyFlags & 0x2840019L;
        // The hint gets the unit only when the check fails, and null otherwise. The subtitle gets
        // the trip_open string when the check holds, and the formatted difference otherwise.
        // Example: an unfinished trip 12000→12350 shows trip_open with no hint; a finished one
        // shows 350 with the unit.
        String distanceSuffix = distanceSuffixFlags != 0L && !odometerValid ? unitSuffix : null;
        long distanceValueFlags = dirtyFlags & 0x2840009L;
        CharSequence distanceValue = distanceValueFlags != 0L ? odometerValid ? getRoot().getResources().getString(R.string.trip_open) : distanceText : null;
        CharSequence durationText;
        CharSequence durationShortText;
        // Dates are read only when a format bit is set, and a null date counts as 0 ms. The two
        // formatDuration calls differ only in their two int arguments: 4, 2 for the long format
        // and 2, 0 for the short one.
        if ((dirtyFlags & 0xc000000L) != 0L) {
            if (mViewModel != null) {
                dateStartData = mViewModel.dateStart;
                dateEndData = mViewModel.dateEnd;
            }
            updateLiveDataRegistration(11, dateStartData);
            updateLiveDataRegistration(12, dateEndData);
            if (dateStartData != null) {
                dateStart = (Date) dateStartData.getValue();
            }
            if (dateEndData != null) {
                dateEnd = (Date) dateEndData.getValue();
            }
            long startTime;
            if (dateStart != null) {
                startTime = dateStart.getTime();
            } else {
                startTime = 0L;
            }
            long endTime;
            if (dateEnd != null) {
                endTime = dateEnd.getTime();
            } else {
                endTime = 0L;
            }
            durationText = (dirtyFlags & 0x4000000L) != 0L ? DateFormatter.formatDuration(getRoot().getContext(), startTime, endTime, 4, 2, false, true) : null;
            if ((dirtyFlags & 0x8000000L) != 0L) {
                durationShortText = DateFormatter.formatDuration(getRoot().getContext(), startTime, endTime, 2, 0, false, true);
            } else {
                durationShortText = null;
            }
        } else {
            durationText = null;
            durationShortText = null;
        }
        // For a finished trip, the short text replaces the long one when both times exist.
        // Otherwise the text is cleared. Example: both times set gives the short format; a start
        // date without a time gives the long format.
        if ((dirtyFlags & 0x400000000L) != 0L) {
            if (endHasTime) {
                durationText = durationShortText;
            }
        } else {
            durationText = null;
        }
        long durationValueFlags = dirtyFlags & 0x2941900L;
        // Example: an unfinished trip shows the trip_open string whatever the dates are. With none
        // of the duration's bits pending, the subtitle is not written at all.
        if (durationValueFlags != 0L) {
            if (tripNotFinished) {
                durationText = getRoot().getResources().getString(R.string.trip_open);
            }
        } else {
            durationText = null;
        }
        // From here on, views are written. Each write is guarded by the mask its value was
        // computed under, so views whose inputs did not change keep their state.
        if ((dirtyFlags & 0x2800400L) != 0L) {
            progressBar.setVisibility(progressVisibility);
        }
        if ((dirtyFlags & 0x2800004L) != 0L) {
            TextViewBindingAdapter.setText(noteField, notes);
        }
        // Full refresh only: installs the listeners, titles and ids once. The note and location
        // fields get their InverseBindingListener as the last setTextWatcher argument. The two
        // check boxes and the switch get theirs through setListeners, with no plain change
        // listener.
        if ((dirtyFlags & 0x2000000L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(noteField, null, null, null, dateWatcher);
            distanceItem.setTitle(getRoot().getResources().getString(R.string.trip_distance_title));
            durationItem.setTitle(getRoot().getResources().getString(R.string.trip_duration_title));
            endDateField.setStrokeColor(R.id.date_end);
            endDateField.setTitle(getRoot().getResources().getString(R.string.trip_date));
            CompoundButtonBindingAdapter.setListeners(endTimeCheckBox, null, switchListener);
            endDistanceField.setStrokeColor(R.id.dis_total);
            endDistanceField.setTitle(getRoot().getResources().getString(R.string.trip_distance));
            TextViewBindingAdapter.setTextWatcher(endLocationField, null, null, null, priceWatcher);
            endOdometerField.setStrokeColor(R.id.odometer_end);
            endOdometerField.setTitle(getRoot().getResources().getString(R.string.trip_odometer));
            endTimeField.setStrokeColor(R.id.time_end);
            endTimeField.setTitle(getRoot().getResources().getString(R.string.trip_time));
            // The end button's callback (id 2) resets the end date. The start button's callback
            // (id 1) sets the start date to now.
            endNowButton.setOnClickListener(mCallback23);
            CompoundButtonBindingAdapter.setListeners(tripSwitch, null, checkListener);
            startDateField.setStrokeColor(R.id.date_start);
            startDateField.setTitle(getRoot().getResources().getString(R.string.trip_date));
            CompoundButtonBindingAdapter.setListeners(startTimeCheckBox, null, checkListener2);
            TextViewBindingAdapter.setTextWatcher(startLocationField, null, null, null, textWatcher2);
            startOdometerField.setStrokeColor(R.id.odometer_start);
            startOdometerField.setTitle(getRoot().getResources().getString(R.string.trip_odometer));
            startTimeField.setStrokeColor(R.id.time_start);
            startTimeField.setTitle(getRoot().getResources().getString(R.string.trip_time));
            startNowButton.setOnClickListener(mOldSubtitle);
            vehiclePicture.setCount(R.id.vehicle);
        }
        if (distanceValueFlags != 0L) {
            distanceItem.setSubtitle(distanceValue);
        }
        if (distanceSuffixFlags != 0L) {
            distanceItem.setHint(distanceSuffix);
        }
        if (durationValueFlags != 0L) {
            durationItem.setSubtitle(durationText);
        }
        if ((dirtyFlags & 0x2801000L) != 0L) {
            endDateField.setSubtitle(endDateText);
            endTimeField.setSubtitle(endTimeText);
        }
        // Only the settings bit 0x1000000 or a full refresh reaches this block. The settings bit
        // is in no other mask, so a new FormEventListener changes nothing else.
        if ((0x3000000L & dirtyFlags) != 0L) {
            endDateField.setHandler(mSettings);
            endDistanceField.setHandler(mSettings);
            endOdometerField.setHandler(mSettings);
            endTimeField.setHandler(mSettings);
            startDateField.setHandler(mSettings);
            startOdometerField.setHandler(mSettings);
            startTimeField.setHandler(mSettings);
            vehiclePicture.setAvatar(mSettings);
        }
        // The check box and the visibility come from the same dateEndNoTime read, so they always
        // change together.
        if ((dirtyFlags & 0x2800100L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(endTimeCheckBox, endTimeChecked);
            endTimeField.getRoot().setVisibility(endTimeVisibility);
        }
        if ((dirtyFlags & 0x2800010L) != 0L) {
            endDistanceField.setHint(unitSuffix);
            endOdometerField.setHint(unitSuffix);
            startOdometerField.setHint(unitSuffix);
            vehiclePicture.setItem(vehicle);
        }
        if ((dirtyFlags & 0x2800002L) != 0L) {
            endDistanceField.setSubtitle(endDistanceText);
        }
        // The switch shows tripNotFinished and the end layout hides for it. User toggles come back
        // through checkListener.
        if ((dirtyFlags & 0x2840000L) != 0L) {
            endLayout.setVisibility(endLayoutVisibility);
            CompoundButtonBindingAdapter.setChecked(tripSwitch, tripNotFinished);
        }
        if ((0x2c00000L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(endLocationField, locationEnd);
        }
        if ((dirtyFlags & 0x2800001L) != 0L) {
            endOdometerField.setSubtitle(odometerEndText);
        }
        if ((dirtyFlags & 0x2800800L) != 0L) {
            startDateField.setSubtitle(startDateText);
            startTimeField.setSubtitle(startTimeText);
        }
        if ((dirtyFlags & 0x2900000L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(startTimeCheckBox, startTimeChecked);
            startTimeField.getRoot().setVisibility(startTimeVisibility);
        }
        if ((dirtyFlags & 0x2800020L) != 0L) {
            TextViewBindingAdapter.setText(startLocationField, locationStart);
        }
        if ((dirtyFlags & 0x2800008L) != 0L) {
            startOdometerField.setSubtitle(odometerStartText);
        }
        // The picture is selected when a view model exists and isNew() returns false.
        if ((dirtyFlags & 0x2800000L) != 0L) {
            vehiclePicture.setSelected(!vehicleSelectable);
        }
        // The included bindings run their pending work after this binding has pushed new values
        // into them.
        ViewDataBinding.executeBindingsOn(vehiclePicture);
        ViewDataBinding.executeBindingsOn(startDateField);
        ViewDataBinding.executeBindingsOn(startTimeField);
        ViewDataBinding.executeBindingsOn(startOdometerField);
        ViewDataBinding.executeBindingsOn(endDateField);
        ViewDataBinding.executeBindingsOn(endTimeField);
        ViewDataBinding.executeBindingsOn(endOdometerField);
        ViewDataBinding.executeBindingsOn(endDistanceField);
        ViewDataBinding.executeBindingsOn(durationItem);
        ViewDataBinding.executeBindingsOn(distanceItem);
    }

    /**
     * Source 2 asks the view model to reset the end date. Source 1 stores the current moment as
     * the start date. Other ids, and a missing view model, do nothing.
     */
    @Override
    public final void onClick(int sourceId, View callbackArg) {
        if (sourceId != 1) {
            if (sourceId == 2) {
                TripEditViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.resetEndDate();
                }
            }
        } else {
            TripEditViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                LiveData startNoTime = viewModel.dateStartNoTime;
                // A null dateStartNoTime value counts as having a time. Only hour and minute are
                // zeroed, so the seconds and milliseconds of the current moment remain.
                boolean noTime = startNoTime.getValue() != null && ((Boolean) startNoTime.getValue()).booleanValue();
                Calendar startCal = Calendar.getInstance();
                // Without a time of day the start is set to midnight.
                if (noTime) {
                    startCal.set(Calendar.HOUR_OF_DAY, 0);
                    startCal.set(Calendar.MINUTE, 0);
                }
                Date startDate = new Date(startCal.getTimeInMillis());
                // Clicks arrive on the main thread, as setValue requires. The observer under local
                // id 11 then sets bit 0x800 and the start texts refresh.
                viewModel.dateStart.setValue(startDate);
            }
        }
    }

    /**
     * Checks its own bits first under the lock, then each included binding in turn. The first one
     * with pending work answers true.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        if (vehiclePicture.hasPendingBindings()) {
            return true;
        }
        if (startDateField.hasPendingBindings()) {
            return true;
        }
        if (startTimeField.hasPendingBindings()) {
            return true;
        }
        if (startOdometerField.hasPendingBindings()) {
            return true;
        }
        if (endDateField.hasPendingBindings()) {
            return true;
        }
        if (endTimeField.hasPendingBindings()) {
            return true;
        }
        if (endOdometerField.hasPendingBindings()) {
            return true;
        }
        if (endDistanceField.hasPendingBindings()) {
            return true;
        }
        if (durationItem.hasPendingBindings()) {
            return true;
        }
        if (distanceItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Overwrites the flags instead of ORing, because the full-refresh bit alone matches every mask
     * that tests a field or variable bit. The included bindings are invalidated too, then one
     * rebind is requested.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2000000L;
        }
        vehiclePicture.invalidateAll();
        startDateField.invalidateAll();
        startTimeField.invalidateAll();
        startOdometerField.invalidateAll();
        endDateField.invalidateAll();
        endTimeField.invalidateAll();
        endOdometerField.invalidateAll();
        endDistanceField.invalidateAll();
        durationItem.invalidateAll();
        distanceItem.invalidateAll();
        requestRebind();
    }

    /**
     * Routes a change from the observer registered under localFieldId to its bit. Ids without a
     * case return false, so no rebind is scheduled.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        switch (localFieldId) {
            case 0:
                return onChangeOdometerEnd(fieldId);
            case 1:
                return onChangeEndDistance(fieldId);
            case 2:
                return onChangeNotes(fieldId);
            case 3:
                return onChangeOdometerStart(fieldId);
            case 4:
                return onChangeVehicle(fieldId);
            case 5:
                return onChangeLocationStart(fieldId);
            case 6:
                return onChangeTextField6(fieldId);
            case 7:
                return onChangeTitleValue7(fieldId);
            case 8:
                return onChangeDateEndNoTime(fieldId);
            case 9:
                return onChangeTextField9(fieldId);
            case 10:
                return onChangeLoadState(fieldId);
            case 11:
                return onChangeDateStart(fieldId);
            case 12:
                return onChangeDateEnd(fieldId);
            case 13:
                return onChangeVehiclePicture(fieldId);
            case 14:
                return onChangeTextField14(fieldId);
            case 15:
                return onChangeTextField15(fieldId);
            case 16:
                return onChangeTextField16(fieldId);
            case 17:
                return onChangeTitleValue17(fieldId);
            case 18:
                return onChangeTripNotFinished(fieldId);
            case 19:
                return onChangeTextField19(fieldId);
            case 20:
                return onChangeDateStartNoTime(fieldId);
            case 21:
                return onChangeTextField21(fieldId);
            case 22:
                // Local id 22 belongs to locationEnd. It follows the same fieldId-0 rule as the
                // onChange methods, but inline.
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x400000L;
                        changed = true;
                    }
                }
                return changed;
            default:
                return false;
        }
    }

    /**
     * Stores the listener, marks bit 0x1000000, notifies observers of property 31 and requests a
     * rebind. The handlers reach the fields on the next pass.
     */
    @Override
    public final void setSettings(FormEventListener settings) {
        this.settings = settings;
        synchronized (this) {
            dirtyFlags |= 0x1000000L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    /**
     * Bit 0x800000 is in every view-model mask, so the next pass reads and observes every LiveData
     * of the new model. The re-registrations drop the observers on the old one, and a null model
     * leaves every id without an observer.
     */
    @Override
    public final void setViewModel(TripEditViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x800000L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    /**
     * Local id 17 sets bit 0x20000, following the same pattern as the other onChange methods.
     */
    public final boolean onChangeTitleValue17(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20000L;
                return true;
            }
        }
        return false;
    }

    /**
     * The owner is forwarded to each of the ten included bindings, so their LiveData observers
     * follow the same lifecycle as this binding's.
     */
    @Override
    public final void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        vehiclePicture.setLifecycleOwner(owner);
        startDateField.setLifecycleOwner(owner);
        startTimeField.setLifecycleOwner(owner);
        startOdometerField.setLifecycleOwner(owner);
        endDateField.setLifecycleOwner(owner);
        endTimeField.setLifecycleOwner(owner);
        endOdometerField.setLifecycleOwner(owner);
        endDistanceField.setLifecycleOwner(owner);
        durationItem.setLifecycleOwner(owner);
        distanceItem.setLifecycleOwner(owner);
    }

    /**
     * Only ids 62 and 31 are known. A value of the wrong type fails at the cast. Other ids return
     * false and change nothing.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean isVariableSet = true;
        if (62 == variableId) {
            setViewModel((TripEditViewModel) variable);
        } else if (31 == variableId) {
            setSettings((FormEventListener) variable);
        } else {
            isVariableSet = false;
        }
        return isVariableSet;
    }

    /**
     * Local id 7 sets bit 0x80, following the same pattern.
     */
    public final boolean onChangeTitleValue7(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local id 14 sets bit 0x4000, following the same pattern.
     */
    public final boolean onChangeTextField14(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4000L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeTextField16(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10000L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeTextField19(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80000L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeTextField9(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeTextField21(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Local id 6 sets bit 0x40, following the same pattern. Any other fieldId returns false.
     */
    public final boolean onChangeTextField6(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }
}
