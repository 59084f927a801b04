/*
 * Binds the CSV import form to an ImportViewModel by hand. The constructor finds every field by
 * id, stores each one in a SparseArray and attaches click listeners that forward to the handler
 * fragment. A dirty flag, guarded by synchronizing on the binding, decides when executeBindings
 * runs. That method registers each LiveData under a fixed local id, copies its value into the
 * matching field and hides any field the current import type does not use.
 */
package app.databinding;

import android.content.Context;
import android.net.Uri;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.textfield.TextInputLayout;

import app.db.entity.ListItem;
import app.options.ColumnOption;
import app.viewmodel.ImportViewModel;

import de.garlavik.android.R;
import de.garlavik.android.ui.fragments.ImportCSVFragment;

import helpers.CsvOptions;

/**
 * Binding of layout fragment_importcsv: shows the import settings of {@link ImportViewModel} in the
 * fields, shows the fields that the import type uses, and routes a tap on a field to
 * {@link ImportCSVFragment#onFieldClick(int)} and a column field's clear icon to
 * {@link ImportCSVFragment#onFieldClear(int)}.
 */
public class FragmentImportCsvBinding extends ViewDataBinding {

    /** The file field (tap or end icon picks the file). */
    public static final class FileField {
        public final TextInputLayout inputLayout;

        FileField(TextInputLayout inputLayout) {
            this.inputLayout = inputLayout;
        }
    }

    /** Column fields with the import types (0 costs, 1 fill-ups, 2 trips) that use them. */
    private static final int[][] COLUMNS = {
            {R.id.col_trip_start_date, 2}, {R.id.col_trip_start_time, 2}, {R.id.col_trip_start_odometer, 2},
            {R.id.col_trip_start_location, 2}, {R.id.col_category, 0}, {R.id.col_date, 0, 1, 2},
            {R.id.col_time, 2}, {R.id.col_odometer, 0, 1, 2}, {R.id.col_total_cost, 0, 1},
            {R.id.col_tank, 1}, {R.id.col_quantity, 1}, {R.id.col_consumption, 1}, {R.id.col_fill_level, 1},
            {R.id.col_partial, 1}, {R.id.col_missed, 1}, {R.id.col_station, 1}, {R.id.col_location, 0, 2},
            {R.id.col_notes, 0, 1, 2}};
    /**
     * Option fields get a tap listener but no clear-icon listener.
     */
    private static final int[] OPTIONS = {R.id.vehicle, R.id.category, R.id.csv_separator, R.id.quote_char,
            R.id.decimal_separator, R.id.date_format, R.id.time_format};

    public final FileField fileField;
    public final Button previewButton;
    public final TextView headerStatus;
    public final View progressLayout;
    public final View previewLayout;
    public final TextView statusText;
    public final TableLayout previewTable;

    /**
     * Keyed by view id, so lookups use the same R.id values that are listed in OPTIONS and
     * COLUMNS.
     */
    private final SparseArray<TextInputLayout> fields = new SparseArray<>();
    @Nullable
    public ImportViewModel mViewModel;
    @Nullable
    public ImportCSVFragment mHandler;
    /**
     * Starts true, so the first binding pass runs before any change is seen.
     */
    private boolean dirty = true;

    public FragmentImportCsvBinding(View root, DataBindingComponent component) {
        // 30 local ids are reserved: executeBindings uses 9 for the settings plus 18 for the
        // columns, which makes 27, ids 0 to 26.
        super(component, root, 30);
        fileField = new FileField(root.findViewById(R.id.file_field));
        previewButton = root.findViewById(R.id.preview_button);
        headerStatus = root.findViewById(R.id.header_status);
        progressLayout = root.findViewById(R.id.progress_layout);
        previewLayout = root.findViewById(R.id.preview_layout);
        statusText = root.findViewById(R.id.status_text);
        previewTable = root.findViewById(R.id.preview_table);
        for (int id : OPTIONS) addField(root, id, false);
        for (int[] column : COLUMNS) addField(root, column[0], true);
        // The root's tag is cleared and then set again by the framework, so the binding can be
        // found later from its root view.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Every id passed in must resolve to a TextInputLayout, or the getEditText call throws. The
     * listeners read mHandler only when tapped, so the handler can be set after construction.
     */
    private void addField(View root, int id, boolean clearable) {
        TextInputLayout layout = root.findViewById(id);
        fields.put(id, layout);
        if (layout.getEditText() != null) {
            layout.getEditText().setOnClickListener(v -> {
                if (mHandler != null) mHandler.onFieldClick(id);
            });
        }
        if (clearable) {
            layout.setEndIconOnClickListener(v -> {
                if (mHandler != null) mHandler.onFieldClear(id);
            });
        }
    }

    public void setViewModel(@Nullable ImportViewModel viewModel) {
        mViewModel = viewModel;
        invalidateAll();
    }

    public void setHandler(@Nullable ImportCSVFragment handler) {
        mHandler = handler;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is rejected; the view model and the handler are set only through their
        // setters.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any observed change marks the binding dirty and returns true, which asks the framework
        // for a rebind.
        synchronized (this) {
            dirty = true;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // Dirty is cleared before the values are read, so a change that arrives during this pass
        // marks the binding again.
        synchronized (this) {
            dirty = false;
        }
        ImportViewModel vm = mViewModel;
        // With no view model, no registrations are updated and the fields keep their current text.
        if (vm == null) return;
        Context context = getRoot().getContext();
        int localId = 0;
        // The local ids follow call order, so reordering these calls changes which LiveData each
        // id stands for.
        Integer type = observe(localId++, vm.importType);
        Uri uri = observe(localId++, vm.importCSVFile);
        setText(fileField.inputLayout, uri == null ? null : uri.getLastPathSegment());
        ListItem vehicle = observe(localId++, vm.vehicleCategories);
        setText(fields.get(R.id.vehicle), vehicle == null ? null : vehicle.name);
        ListItem category = observe(localId++, vm.categoryLabel);
        setText(fields.get(R.id.category), category == null ? null : category.name);
        // The category field is shown only for import type 0; a null type hides it.
        fields.get(R.id.category).setVisibility(type != null && type == 0 ? View.VISIBLE : View.GONE);
        Integer separator = observe(localId++, vm.separator);
        setText(fields.get(R.id.csv_separator), separator == null ? null : CsvOptions.getDelimiterLabel(context, separator));
        Integer quote = observe(localId++, vm.quoteChar);
        setText(fields.get(R.id.quote_char), quote == null ? null : CsvOptions.getQuoteCharLabel(context, quote));
        setText(fields.get(R.id.decimal_separator), entry(context, R.array.numberSeparator, observe(localId++, vm.decimalSeparator)));
        setText(fields.get(R.id.date_format), entry(context, R.array.dateFormat, observe(localId++, vm.dateFormat)));
        setText(fields.get(R.id.time_format), entry(context, R.array.timeFormat, observe(localId++, vm.timeFormat)));
        // Must list the LiveData in the same order as the rows of COLUMNS, because index i pairs
        // columns[i] with COLUMNS[i].
        LiveData<?>[] columns = {vm.colTripDateStart, vm.colTripTimeStart, vm.colTripOdometerStart,
                vm.colTripLocationStart, vm.colCategory, vm.colDate, vm.colTime, vm.colOdometer, vm.colTotalCosts,
                vm.colFillupTank, vm.colFillupQuantity, vm.colFillupFuelConBC, vm.colFillupIsFillingLevel,
                vm.colFillupIsPartial, vm.colFillupIsMissed, vm.colFillupStation, vm.colLocation, vm.colNotes};
        for (int i = 0; i < COLUMNS.length; i++) {
            ColumnOption column = (ColumnOption) observe(localId++, columns[i]);
            TextInputLayout layout = fields.get(COLUMNS[i][0]);
            setText(layout, column == null ? null : column.label);
            boolean used = false;
            // For the row {col_location, 0, 2}, type 2 matches at k = 2, so the field is shown;
            // type 1 or a null type leaves used false, so the field is hidden.
            for (int k = 1; k < COLUMNS[i].length; k++) used |= type != null && COLUMNS[i][k] == type;
            layout.setVisibility(used ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The registration for a local id is replaced each pass; a null LiveData yields null instead
     * of throwing.
     */
    private <T> T observe(int localId, LiveData<T> data) {
        updateLiveDataRegistration(localId, data);
        return data == null ? null : data.getValue();
    }

    /**
     * Returns null for a null or out-of-range position; for example, position 3 in a three-entry
     * array gives null.
     */
    private static String entry(Context context, int arrayId, Integer position) {
        if (position == null) return null;
        String[] entries = context.getResources().getStringArray(arrayId);
        return position >= 0 && position < entries.length ? entries[position] : null;
    }

    /**
     * Both sides go through String.valueOf before they are compared, so an edit text that already
     * shows the value is not rewritten on every pass.
     */
    private static void setText(TextInputLayout layout, String text) {
        if (layout.getEditText() != null && !String.valueOf(text).equals(String.valueOf(layout.getEditText().getText()))) {
            layout.getEditText().setText(text);
        }
    }
}
