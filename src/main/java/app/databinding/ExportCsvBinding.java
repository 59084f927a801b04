/*
 * Binds the CSV export screen's views to an ExportViewModel and a FormEventListener. Changes in
 * the view model's LiveData fields, calls to setListener or setClickHandler, and invalidateAll
 * each set bits in the shared dirtyFlags mask under the object's lock and then request a rebind.
 * executeBindings then takes and clears the mask, recomputes only the values whose masks overlap
 * it, and writes them to the checkboxes, radio button, file-name field and included dropdown
 * bindings. Last, it runs each included binding's own pass. Every value read from the view model
 * is tested with a mask containing 0x800000 (full refresh) and 0x200000 (new view model), so
 * either bit refreshes all of them.
 */
package app.databinding;

import de.garlavik.android.R;
import android.content.Context;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.documentfile.provider.DocumentFile;
import androidx.gridlayout.widget.GridLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.google.android.gms.internal.auth.n_2;
import app.form.FormEventListener;
import app.data.model.VehicleItem;
import helpers.CsvOptions;
import app.viewmodel.ExportViewModel;

/**
 * Views live in 24 slots filled by mapBindings; the slot numbers used below must match the
 * layout's tags and the includes declared in the static block.
 */
public final class ExportCsvBinding extends ExportCsvBindingBase {
	/**
	 * Tells mapBindings which layouts are included and which slot each one's binding takes.
	 */
	public static final ViewDataBinding.IncludedLayouts includedLayouts;

	/**
	 * Gives slots 18 to 23 to views found by resource ID rather than by binding tag.
	 */
	public static final SparseIntArray sparseViewIds;
	/**
	 * Two-way listeners that push checkbox, radio and text edits back into the view model; they
	 * are attached once, in the full-refresh branch of executeBindings.
	 */
	public final TwoWayListener checkedListener1 = new TwoWayListener(this, 0);
	public final TwoWayListener checkedListener2 = new TwoWayListener(this, 2);
	public final TwoWayListener checkedListener3 = new TwoWayListener(this, 3);
	public final TwoWayListener checkedListener4 = new TwoWayListener(this, 4);
	public final TwoWayListener textWatcher = new TwoWayListener(this, 1);
	/**
	 * Starts with every bit set; the constructor's invalidateAll then replaces this with the
	 * single full-refresh bit 0x800000.
	 */
	public long dirtyFlags = -1L;
	/**
	 * Binding of the item_warning layout in slot 10; it shows the choose-vehicle prompt and is
	 * visible only while no vehicle is selected.
	 */
	public final TextPairBinding2 pictureBinding;
	public final MaterialCheckBox checkBoxFirst;
	public final MaterialCheckBox checkBoxSecond;
	public final MaterialCheckBox checkBoxThird;
	static {
		// The containers in slots 1, 2 and 6 hold included layouts whose bindings take slots 9 to
		// 17; slot 6 holds five dropdowns.
		includedLayouts = new ViewDataBinding.IncludedLayouts(24);
		includedLayouts.setIncludes(1, new String[] {"vehiclelistitem_vehiclepicture", "item_warning"}, new int[] {9, 10}, new int[] {R.layout.vehiclelistitem_vehiclepicture, R.layout.item_warning});
		includedLayouts.setIncludes(2, new String[] {"textfield_clickable_dropdown", "textfield_clickable_selectfile"}, new int[] {16, 17}, new int[] {R.layout.textfield_clickable_dropdown, R.layout.textfield_clickable_selectfile});
		includedLayouts.setIncludes(6, new String[] {"textfield_clickable_dropdown", "textfield_clickable_dropdown", "textfield_clickable_dropdown", "textfield_clickable_dropdown", "textfield_clickable_dropdown"}, new int[] {11, 12, 13, 14, 15}, new int[] {R.layout.textfield_clickable_dropdown, R.layout.textfield_clickable_dropdown, R.layout.textfield_clickable_dropdown, R.layout.textfield_clickable_dropdown, R.layout.textfield_clickable_dropdown});
		sparseViewIds = new SparseIntArray();
		sparseViewIds.put(R.id.export_vehicle_layout, 18);
		sparseViewIds.put(R.id.export_kinds_title, 19);
		sparseViewIds.put(R.id.export_target, 20);
		sparseViewIds.put(R.id.export_share, 21);
		sparseViewIds.put(R.id.export_file_name_layout, 22);
		sparseViewIds.put(R.id.export_save, 23);
	}

	public ExportCsvBinding(View view, DataBindingComponent component){
		// mapBindings walks the view tree once and returns one object per slot, with included
		// layouts already wrapped in their bindings.
		this(view, component, ViewDataBinding.mapBindings(component, view, 24, includedLayouts, sparseViewIds));
	}

	private ExportCsvBinding(View view, DataBindingComponent component, Object[] bindings){
		// The base constructor stores the containers and included bindings by slot, so each cast
		// here must match what the layout puts in that slot.
		super(component,
				view,
				(LinearLayout) bindings[1],
				(LinearLayout) bindings[2],
				(TextInputBinding) bindings[14],
				(TextInputBinding) bindings[13],
				(Button) bindings[23],
				(CoordinatorLayout) bindings[0],
				(RadioButton) bindings[7],
				(TextInputEditText) bindings[8],
				(TextInputBinding) bindings[16],
				(BaseInputFieldBinding) bindings[17],
				(TextInputBinding) bindings[12],
				(TextInputBinding) bindings[11],
				(TextInputBinding) bindings[15],
				(ItemRowBinding) bindings[9]);

		TextView mboundView19 = (TextView) bindings[19];
		RadioButton mboundView21 = (RadioButton) bindings[21];
		RadioGroup mboundView20 = (RadioGroup) bindings[20];
		TextInputLayout mboundView22 = (TextInputLayout) bindings[22];
		LinearLayout vehicleImageLayout = (LinearLayout) bindings[18];
		pictureBinding = (TextPairBinding2) bindings[10];
		// Registers the included binding as a child, so that its rebind requests go through this
		// binding.
		setContainedBinding(this.pictureBinding);
		checkBoxFirst = (MaterialCheckBox) bindings[3];
		// Clears the binding tag that mapBindings used to find this view, now that the reference
		// is held in a field.
		checkBoxFirst.setTag(null);
		checkBoxSecond = (MaterialCheckBox) bindings[4];
		checkBoxSecond.setTag(null);
		checkBoxThird = (MaterialCheckBox) bindings[5];
		checkBoxThird.setTag(null);
		GridLayout checkBoxesLayout = (GridLayout) bindings[6];
		checkBoxesLayout.setTag(null);
		pictureContainer.setTag(null);
		optionsContainer.setTag(null);
		setContainedBinding(imageFormatDropdown);
		setContainedBinding(directoryFormatDropdown);
		coordinatorLayout.setTag(null);
		optionRadioButton.setTag(null);
		inputEditText.setTag(null);
		setContainedBinding(colorFormatDropdown);
		setContainedBinding(directoryField);
		setContainedBinding(labelFormatDropdown);
		setContainedBinding(modeDropdown);
		setContainedBinding(resolutionDropdown);
		setContainedBinding(vehicleItemBinding);
		// Marks the root view as belonging to this binding, so that later lookups from the view
		// find it.
		setRootTag(view);
		// Sets the full-refresh bit on this binding and each child, so the first pass writes every
		// view.
		invalidateAll();
	}

	/**
	 * Called from onFieldChange for slot 13, the viewModel.dateFormat LiveData; fieldId 0 is a
	 * change of the whole value, the only kind that sets bit 0x2000 and so reruns the date-format
	 * text lookup.
	 */
	public final boolean onImageFormatChanged(int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 0x2000L;
				return true;
			}
		}
		return false;
	}

	/**
	 * Slot 15, viewModel.decimalSeparator; bit 0x8000 reruns the decimal-separator text.
	 */
	public final boolean onDirectoryFormatChanged(int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 0x8000L;
				return true;
			}
		}
		return false;
	}

	/**
	 * Slot 9, viewModel.exportFilename; bit 0x200 rewrites the file-name field.
	 */
	public final boolean onInputTextChanged(int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 0x200L;
				return true;
			}
		}
		return false;
	}

	/**
	 * Slot 8, viewModel.exportFillUps; bit 0x100 resets the first checkbox.
	 */
	public final boolean onFirstCheckedChanged(int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 0x100L;
				return true;
			}
		}
		return false;
	}

	/**
	 * Slot 2, viewModel.exportLocal; bit 0x4 updates the radio button and the directory field's
	 * visibility.
	 */
	public final boolean onOptionSelectedChanged(int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 4L;
				return true;
			}
		}
		return false;
	}

	/**
	 * Slot 5, viewModel.exportLogbookEntries; bit 0x20 resets the second checkbox.
	 */
	public final boolean onSecondCheckedChanged(int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 0x20L;
				return true;
			}
		}
		return false;
	}

	/**
	 * Slot 7, viewModel.exportTrips; bit 0x80 resets the third checkbox and the visibility of the
	 * time-format dropdown.
	 */
	public final boolean onThirdCheckedChanged(int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 0x80L;
				return true;
			}
		}
		return false;
	}

	/**
	 * Slot 14, viewModel.orderBy; bit 0x4000 reruns the order-by text.
	 */
	public final boolean onColorFormatChanged(int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 0x4000L;
				return true;
			}
		}
		return false;
	}

	/**
	 * Slot 18, viewModel.quoteChar; bit 0x40000 reruns the quote-character label.
	 */
	public final boolean onLabelFormatChanged(int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 0x40000L;
				return true;
			}
		}
		return false;
	}

	/**
	 * Slot 3, viewModel.separator; bit 0x8 reruns the delimiter label.
	 */
	public final boolean onModeChanged(int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 8L;
				return true;
			}
		}
		return false;
	}

	/**
	 * Slot 17, viewModel.timeFormat; bit 0x20000 reruns the time-format text.
	 */
	public final boolean onResolutionChanged(int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 0x20000L;
				return true;
			}
		}
		return false;
	}

	/**
	 * Slot 4, viewModel.vehicle; bit 0x10 reruns the vehicle row and the visibility switch between
	 * prompt and options.
	 */
	public final boolean onVehicleItemChanged(int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 0x10L;
				return true;
			}
		}
		return false;
	}

	@Override
	public final void executeBindings() {
		long dirtyFlags;
		// Taking and clearing the mask under the lock means a change that arrives during this pass
		// sets fresh bits and triggers another pass rather than being lost.
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		ExportViewModel viewModel = this.listener;
		FormEventListener handler = this.clickHandler;
		boolean firstCheckedValue = false;
		String colorFormatText;
		String modeText;
		boolean secondCheckedValue;
		int pictureBindingVisibility;
		VehicleItem vehicleItemValue;
		boolean thirdCheckedValue;
		int resolutionVisibility;
		int optionsVisibility;
		String labelFormatText;
		String directoryFormatText;
		String directoryText;
		String resolutionText;
		String imageFormatText;
		String inputTextValue;
		int directoryVisibility;
		boolean optionSelectedValue;

		// This mask is the union of all view-model value bits plus 0x800000 and 0x200000. A pass
		// caused only by a new click handler (0x400000) skips every lookup and takes the defaults
		// in the else branch.
		if ((dirtyFlags & 0xb6e3bcL) != 0) {
			long optionSelectedFlags = dirtyFlags & 0xa00004L;
			if (optionSelectedFlags != 0) {
				LiveData<Boolean> optionSelectedLive = null;
				if (viewModel != null) {
					optionSelectedLive = viewModel.exportLocal;
				}

				updateLiveDataRegistration(2, optionSelectedLive);

				// safeUnbox turns a missing view model, a null LiveData or a null value into
				// false, so the radio button is then unchecked and the directory field hidden.
				optionSelectedValue = ViewDataBinding.safeUnbox(optionSelectedLive != null ? optionSelectedLive.getValue() : null);
				if (optionSelectedFlags != 0) {
					dirtyFlags |= optionSelectedValue ? 0x80000000L : 0x40000000L;
				}

				// Example: exportLocal true gives VISIBLE for the directory field; false or null
				// gives GONE.
				directoryVisibility = optionSelectedValue ? View.VISIBLE : View.GONE;
			}
			else {
				optionSelectedValue = false;
				directoryVisibility = View.VISIBLE;
			}

			if ((dirtyFlags & 0xa00008L) != 0) {
				LiveData<Integer> modeLive = null;
				if (viewModel != null) {
					modeLive = viewModel.separator;
				}

				updateLiveDataRegistration(3, modeLive);

				int modeValue = ViewDataBinding.safeUnbox(modeLive != null ? modeLive.getValue() : null);
				// A null separator value unboxes to 0 before being passed to getDelimiterLabel
				// with the root view's context.
				modeText = CsvOptions.getDelimiterLabel(getRoot().getContext(), modeValue);
			}
			else {
				modeText = null;
			}

			long vehicleItemFlags = dirtyFlags & 0xa00010L;
			if (vehicleItemFlags != 0) {
				LiveData<VehicleItem> vehicleItemLive = null;
				if (viewModel != null) {
					vehicleItemLive = viewModel.vehicle;
				}

				updateLiveDataRegistration(4, vehicleItemLive);

				if (vehicleItemLive != null) {
					vehicleItemValue = vehicleItemLive.getValue();
				}
				else {
					vehicleItemValue = null;
				}
				// A null vehicle shows the prompt binding and hides both the options container and
				// the vehicle row; a non-null vehicle does the reverse.
				boolean noVehicleItem = vehicleItemValue == null;
				if (vehicleItemFlags != 0) {
					dirtyFlags |= noVehicleItem ? 0x28000000L : 0x14000000L;
				}

				optionsVisibility = noVehicleItem ? View.GONE : View.VISIBLE;
				pictureBindingVisibility = noVehicleItem ? View.VISIBLE : View.GONE;
			}
			else {
				vehicleItemValue = null;
				pictureBindingVisibility = View.VISIBLE;
				optionsVisibility = View.VISIBLE;
			}

			if ((dirtyFlags & 0xa00020L) != 0) {
				LiveData<Boolean> secondCheckedLive = null;
				if (viewModel != null) {
					secondCheckedLive = viewModel.exportLogbookEntries;
				}

				updateLiveDataRegistration(5, secondCheckedLive);

				secondCheckedValue = ViewDataBinding.safeUnbox(secondCheckedLive != null ? secondCheckedLive.getValue() : null);
			}
			else {
				secondCheckedValue = false;
			}

			long thirdCheckedFlags = dirtyFlags & 0xa00080L;
			if (thirdCheckedFlags != 0) {
				LiveData<Boolean> thirdCheckedLive = null;
				if (viewModel != null) {
					thirdCheckedLive = viewModel.exportTrips;
				}

				updateLiveDataRegistration(7, thirdCheckedLive);

				thirdCheckedValue = ViewDataBinding.safeUnbox(thirdCheckedLive != null ? thirdCheckedLive.getValue() : null);
				if (thirdCheckedFlags != 0) {
					dirtyFlags |= thirdCheckedValue ? 0x2000000L : 0x1000000L;
				}

				// The time-format dropdown is shown only while exportTrips is true; false or null
				// hides it.
				resolutionVisibility = thirdCheckedValue ? View.VISIBLE : View.GONE;
			}
			else {
				thirdCheckedValue = false;
				resolutionVisibility = View.VISIBLE;
			}

			if ((dirtyFlags & 0xa00100L) != 0) {
				LiveData<Boolean> firstCheckedLive = null;
				if (viewModel != null) {
					firstCheckedLive = viewModel.exportFillUps;
				}

				updateLiveDataRegistration(8, firstCheckedLive);

				firstCheckedValue = ViewDataBinding.safeUnbox(firstCheckedLive != null ? firstCheckedLive.getValue() : null);
			}

			if ((dirtyFlags & 0xa00200L) != 0) {
				LiveData<String> inputTextLive = null;
				if (viewModel != null) {
					inputTextLive = viewModel.exportFilename;
				}

				updateLiveDataRegistration(9, inputTextLive);

				if (inputTextLive != null) {
					inputTextValue = inputTextLive.getValue();
				}
				else {
					inputTextValue = null;
				}
			}
			else {
				inputTextValue = null;
			}

			if ((dirtyFlags & 0xa02000L) != 0) {
				LiveData<Integer> imageFormatLive = null;
				if (viewModel != null) {
					imageFormatLive = viewModel.dateFormat;
				}

				updateLiveDataRegistration(13, imageFormatLive);

				// A null index unboxes to 0, so an unset dateFormat shows the first entry of
				// R.array.dateFormat; an index outside the array makes the lookup throw.
				int imageFormatIndex = ViewDataBinding.safeUnbox(imageFormatLive != null ? imageFormatLive.getValue() : null);
				imageFormatText = getRoot().getContext().getResources().getStringArray(R.array.dateFormat)[imageFormatIndex];
			}
			else {
				imageFormatText = null;
			}

			if ((dirtyFlags & 0xa04000L) != 0) {
				LiveData<Integer> colorFormatLive = null;
				if (viewModel != null) {
					colorFormatLive = viewModel.orderBy;
				}

				updateLiveDataRegistration(14, colorFormatLive);

				// Same index lookup against R.array.orderBy; a null value selects entry 0.
				int colorFormatIndex = ViewDataBinding.safeUnbox(colorFormatLive != null ? colorFormatLive.getValue() : null);
				colorFormatText = getRoot().getContext().getResources().getStringArray(R.array.orderBy)[colorFormatIndex];
			}
			else {
				colorFormatText = null;
			}

			if ((dirtyFlags & 0xa08000L) != 0) {
				LiveData<Integer> directoryFormatLive = null;
				if (viewModel != null) {
					directoryFormatLive = viewModel.decimalSeparator;
				}

				updateLiveDataRegistration(15, directoryFormatLive);

				// Same index lookup against R.array.numberSeparator.
				int directoryFormatIndex = ViewDataBinding.safeUnbox(directoryFormatLive != null ? directoryFormatLive.getValue() : null);
				directoryFormatText = getRoot().getContext().getResources().getStringArray(R.array.numberSeparator)[directoryFormatIndex];
			}
			else {
				directoryFormatText = null;
			}

			if ((dirtyFlags & 0xa20000L) != 0) {
				LiveData<Integer> resolutionLive = null;
				if (viewModel != null) {
					resolutionLive = viewModel.timeFormat;
				}

				updateLiveDataRegistration(17, resolutionLive);

				// Same index lookup against R.array.timeFormat.
				int resolutionIndex = ViewDataBinding.safeUnbox(resolutionLive != null ? resolutionLive.getValue() : null);
				resolutionText = getRoot().getContext().getResources().getStringArray(R.array.timeFormat)[resolutionIndex];
			}
			else {
				resolutionText = null;
			}

			if ((dirtyFlags & 0xa40000L) != 0) {
				LiveData<Integer> labelFormatLive = null;
				if (viewModel != null) {
					labelFormatLive = viewModel.quoteChar;
				}

				updateLiveDataRegistration(18, labelFormatLive);

				// The quote character is turned into its display label by getQuoteCharLabel rather
				// than an array lookup.
				int labelFormatValue = ViewDataBinding.safeUnbox(labelFormatLive != null ? labelFormatLive.getValue() : null);
				labelFormatText = CsvOptions.getQuoteCharLabel(getRoot().getContext(), labelFormatValue);
			}
			else {
				labelFormatText = null;
			}

			// Recomputed on a full refresh, a new view model or bit 0x100000, which onFieldChange
			// sets for the exportTreeUri LiveData in slot 20.
			if ((dirtyFlags & 0xb00000L) != 0) {
				LiveData<Uri> directoryUriLive = null;
				if (viewModel != null) {
					directoryUriLive = viewModel.exportTreeUri;
				}

				updateLiveDataRegistration(20, directoryUriLive);

				Uri directoryUriValue;
				if (directoryUriLive != null) {
					directoryUriValue = directoryUriLive.getValue();
				}
				else {
					directoryUriValue = null;
				}
				Context rootViewContext = getRoot().getContext();
				DocumentFile directoryFile;
				if (directoryUriValue != null) {
					// fromTreeUri wraps the chosen document tree; with no URI, null is passed on
					// to n_2.A instead.
					directoryFile = DocumentFile.fromTreeUri(rootViewContext, directoryUriValue);
				}
				else {
					directoryFile = null;
				}
				directoryText = n_2.A(rootViewContext, directoryFile != null ? directoryFile.getUri() : null);
			}
			else {
				directoryText = null;
			}
		}
		else {
			// Defaults only for a handler-only pass; none of them is written, because each write
			// below is guarded by a mask this pass does not match.
			optionSelectedValue = false;
			imageFormatText = null;
			directoryFormatText = null;
			inputTextValue = null;
			directoryVisibility = View.VISIBLE;
			secondCheckedValue = false;
			resolutionVisibility = View.VISIBLE;
			thirdCheckedValue = false;
			vehicleItemValue = null;
			pictureBindingVisibility = View.VISIBLE;
			optionsVisibility = View.VISIBLE;
			firstCheckedValue = false;
			resolutionText = null;
			modeText = null;
			labelFormatText = null;
			directoryText = null;
			colorFormatText = null;
		}
		// A new click handler (0x400000) or a full refresh is the only thing that re-passes the
		// handler to the included bindings.
		long handlerFlags = dirtyFlags & 0xc00000L;

		// Static setup runs only on a full refresh: hint texts, selector IDs, the prompt string
		// and the two-way listeners, which are attached once instead of on every pass.
		if ((dirtyFlags & 0x800000L) != 0) {
			this.pictureBinding.setValue(getRoot().getResources().getString(R.string.export_choose_vehicle));
			CompoundButtonBindingAdapter.setListeners(this.checkBoxFirst, null, this.checkedListener1);
			CompoundButtonBindingAdapter.setListeners(this.checkBoxSecond, null, this.checkedListener2);
			CompoundButtonBindingAdapter.setListeners(this.checkBoxThird, null, this.checkedListener3);
			this.imageFormatDropdown.setSelectedId(R.id.date_format);
			this.imageFormatDropdown.setHint(getRoot().getResources().getString(R.string.export_hint_date_format));
			this.directoryFormatDropdown.setSelectedId(R.id.decimal_separator);
			this.directoryFormatDropdown.setHint(getRoot().getResources().getString(R.string.export_hint_decimal_separator));
			CompoundButtonBindingAdapter.setListeners(this.optionRadioButton, null, this.checkedListener4);
			TextViewBindingAdapter.setTextWatcher(this.inputEditText, null, null, null, this.textWatcher);
			this.colorFormatDropdown.setSelectedId(R.id.order_by);
			this.colorFormatDropdown.setHint(getRoot().getResources().getString(R.string.export_hint_order_by));
			this.directoryField.setPosition(2131297159);
			this.directoryField.setHint(getRoot().getResources().getString(R.string.export_hint_folder));
			this.labelFormatDropdown.setSelectedId(R.id.quote_char);
			this.labelFormatDropdown.setHint(getRoot().getResources().getString(R.string.export_hint_quote_char));
			this.modeDropdown.setSelectedId(R.id.csv_separator);
			this.modeDropdown.setHint(getRoot().getResources().getString(R.string.export_hint_separator));
			this.resolutionDropdown.setSelectedId(R.id.time_format);
			this.resolutionDropdown.setHint(getRoot().getResources().getString(R.string.export_hint_time_format));
			this.vehicleItemBinding.setCount(R.id.vehicle);
		}

		// Vehicle visibility is applied on the same mask as the values computed above, so the
		// prompt and the options always switch together.
		if ((dirtyFlags & 0xa00010L) != 0) {
			this.pictureBinding.getRoot().setVisibility(pictureBindingVisibility);
			this.optionsContainer.setVisibility(optionsVisibility);
			this.vehicleItemBinding.setItem(vehicleItemValue);
			this.vehicleItemBinding.getRoot().setVisibility(optionsVisibility);
		}

		if ((dirtyFlags & 0xa00100L) != 0) {
			CompoundButtonBindingAdapter.setChecked(this.checkBoxFirst, firstCheckedValue);
		}

		if ((dirtyFlags & 0xa00020L) != 0) {
			CompoundButtonBindingAdapter.setChecked(this.checkBoxSecond, secondCheckedValue);
		}

		// The third checkbox's state and the time-format dropdown's visibility come from the same
		// exportTrips value, so they are written together.
		if ((dirtyFlags & 0xa00080L) != 0) {
			CompoundButtonBindingAdapter.setChecked(this.checkBoxThird, thirdCheckedValue);
			this.resolutionDropdown.getRoot().setVisibility(resolutionVisibility);
		}

		if ((dirtyFlags & 0xa02000L) != 0) {
			this.imageFormatDropdown.setText(imageFormatText);
		}

		if (handlerFlags != 0) {
			this.imageFormatDropdown.setHandler(handler);
			this.directoryFormatDropdown.setHandler(handler);
			this.colorFormatDropdown.setHandler(handler);
			this.directoryField.setCallback(handler);
			this.labelFormatDropdown.setHandler(handler);
			this.modeDropdown.setHandler(handler);
			this.resolutionDropdown.setHandler(handler);
			this.vehicleItemBinding.setAvatar(handler);
		}

		if ((dirtyFlags & 0xa08000L) != 0) {
			this.directoryFormatDropdown.setText(directoryFormatText);
		}

		// The radio button's state and the directory field's visibility both follow exportLocal.
		if ((dirtyFlags & 0xa00004L) != 0) {
			CompoundButtonBindingAdapter.setChecked(this.optionRadioButton, optionSelectedValue);
			this.directoryField.getRoot().setVisibility(directoryVisibility);
		}

		if ((dirtyFlags & 0xa00200L) != 0) {
			TextViewBindingAdapter.setText(this.inputEditText, inputTextValue);
		}

		if ((dirtyFlags & 0xa04000L) != 0) {
			this.colorFormatDropdown.setText(colorFormatText);
		}

		if ((dirtyFlags & 0xb00000L) != 0) {
			this.directoryField.setText(directoryText);
		}

		if ((dirtyFlags & 0xa40000L) != 0) {
			this.labelFormatDropdown.setText(labelFormatText);
		}

		if ((dirtyFlags & 0xa00008L) != 0) {
			this.modeDropdown.setText(modeText);
		}

		if ((dirtyFlags & 0xa20000L) != 0) {
			this.resolutionDropdown.setText(resolutionText);
		}

		// Each included binding runs its own pending pass after this binding has passed it new
		// values, so a child never renders values it was not yet given.
		executeBindingsOn(this.vehicleItemBinding);
		executeBindingsOn(this.pictureBinding);
		executeBindingsOn(this.modeDropdown);
		executeBindingsOn(this.labelFormatDropdown);
		executeBindingsOn(this.directoryFormatDropdown);
		executeBindingsOn(this.imageFormatDropdown);
		executeBindingsOn(this.resolutionDropdown);
		executeBindingsOn(this.colorFormatDropdown);
		executeBindingsOn(this.directoryField);
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		if (vehicleItemBinding.hasPendingBindings()) {
			return true;
		}
		if (pictureBinding.hasPendingBindings()) {
			return true;
		}
		if (modeDropdown.hasPendingBindings()) {
			return true;
		}
		if (labelFormatDropdown.hasPendingBindings()) {
			return true;
		}
		if (directoryFormatDropdown.hasPendingBindings()) {
			return true;
		}
		if (imageFormatDropdown.hasPendingBindings()) {
			return true;
		}
		if (resolutionDropdown.hasPendingBindings()) {
			return true;
		}
		if (colorFormatDropdown.hasPendingBindings()) {
			return true;
		}
		if (directoryField.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public final void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 0x800000L;
		}
		vehicleItemBinding.invalidateAll();
		pictureBinding.invalidateAll();
		modeDropdown.invalidateAll();
		labelFormatDropdown.invalidateAll();
		directoryFormatDropdown.invalidateAll();
		imageFormatDropdown.invalidateAll();
		resolutionDropdown.invalidateAll();
		colorFormatDropdown.invalidateAll();
		directoryField.invalidateAll();
		requestRebind();
	}

	@Override
	public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		boolean changed = false;
		switch (localFieldId) {
			case 0:
				return onFirstDropdownChanged(fieldId);
			case 1:
				return onSecondDropdownChanged(fieldId);
			case 2:
				return onOptionSelectedChanged(fieldId);
			case 3:
				return onModeChanged(fieldId);
			case 4:
				return onVehicleItemChanged(fieldId);
			case 5:
				return onSecondCheckedChanged(fieldId);
			case 6:
				return onThirdDropdownChanged(fieldId);
			case 7:
				return onThirdCheckedChanged(fieldId);
			case 8:
				return onFirstCheckedChanged(fieldId);
			case 9:
				return onInputTextChanged(fieldId);
			case 10:
				return onDirectoryFieldChanged(fieldId);
			case 11:
				return onVehicleItemBindingChanged(fieldId);
			case 12:
				return onFourthDropdownChanged(fieldId);
			case 13:
				return onImageFormatChanged(fieldId);
			case 14:
				return onColorFormatChanged(fieldId);
			case 15:
				return onDirectoryFormatChanged(fieldId);
			case 16:
				return onFifthDropdownChanged(fieldId);
			case 17:
				return onResolutionChanged(fieldId);
			case 18:
				return onLabelFormatChanged(fieldId);
			case 19:
				return onSixthDropdownChanged(fieldId);
			// The exportTreeUri observer; bit 0x100000 reruns the directory text and nothing else.
			case 20:
				// directory uri changed
				if (fieldId == 0) {
					synchronized (this) {
						dirtyFlags |= 0x100000L;
						changed = true;
					}
				}
				return changed;
			default:
				return false;
		}
	}

	@Override
	public final void setClickHandler(FormEventListener handler) {
		clickHandler = handler;
		synchronized (this) {
			dirtyFlags |= 0x400000L;
		}
		notifyPropertyChanged(31);
		super.requestRebind();
	}

	@Override
	public final void setListener(ExportViewModel viewModel) {
		this.listener = viewModel;
		synchronized (this) {
			dirtyFlags |= 0x200000L;
		}
		notifyPropertyChanged(62);
		super.requestRebind();
	}

	/**
	 * Slot 12; its bit 0x1000 is in none of the masks executeBindings tests.
	 */
	public final boolean onFourthDropdownChanged(int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 0x1000L;
				return true;
			}
		}
		return false;
	}

	@Override
	public final void setLifecycleOwner(LifecycleOwner owner) {
		super.setLifecycleOwner(owner);
		vehicleItemBinding.setLifecycleOwner(owner);
		pictureBinding.setLifecycleOwner(owner);
		modeDropdown.setLifecycleOwner(owner);
		labelFormatDropdown.setLifecycleOwner(owner);
		directoryFormatDropdown.setLifecycleOwner(owner);
		imageFormatDropdown.setLifecycleOwner(owner);
		resolutionDropdown.setLifecycleOwner(owner);
		colorFormatDropdown.setLifecycleOwner(owner);
		directoryField.setLifecycleOwner(owner);
	}

	@Override
	public final boolean setVariable(int variableId, Object variable) {
		if (62 == variableId) {
			setListener((ExportViewModel) variable);
		}
		else {
			if (31 != variableId) {
				return false;
			}
			setClickHandler((FormEventListener) variable);
		}
		return true;
	}

	/**
	 * Slot 0; bit 0x1 is in none of the masks executeBindings tests.
	 */
	public final boolean onFirstDropdownChanged(int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 1L;
				return true;
			}
		}
		return false;
	}

	/**
	 * Slot 1; bit 0x2 is in none of the masks executeBindings tests.
	 */
	public final boolean onSecondDropdownChanged(int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 2L;
				return true;
			}
		}
		return false;
	}

	/**
	 * Slot 10; bit 0x400 is in none of the masks executeBindings tests.
	 */
	public final boolean onDirectoryFieldChanged(int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 0x400L;
				return true;
			}
		}
		return false;
	}

	/**
	 * Slot 19; bit 0x80000 is in none of the masks executeBindings tests.
	 */
	public final boolean onSixthDropdownChanged(int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 0x80000L;
				return true;
			}
		}
		return false;
	}

	/**
	 * Slot 16; bit 0x10000 is in none of the masks executeBindings tests.
	 */
	public final boolean onFifthDropdownChanged(int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 0x10000L;
				return true;
			}
		}
		return false;
	}

	/**
	 * Slot 6; bit 0x40 is in none of the masks executeBindings tests.
	 */
	public final boolean onThirdDropdownChanged(int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 0x40L;
				return true;
			}
		}
		return false;
	}

	/**
	 * Slot 11; bit 0x800 is in none of the masks executeBindings tests.
	 */
	public final boolean onVehicleItemBindingChanged(int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				dirtyFlags |= 0x800L;
				return true;
			}
		}
		return false;
	}

}
