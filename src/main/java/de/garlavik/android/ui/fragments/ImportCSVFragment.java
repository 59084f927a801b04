/*
 * A screen that lets the user choose a CSV file, map its header columns to the fields of a
 * fill-up, trip or cost record, and pick parsing settings, then run a preview or an import as
 * background work. Once a file and both CSV settings are set, readHeader reads the file's first
 * line on the calling thread and offers its cells as column choices. startWork packs the vehicle,
 * the settings and the chosen column positions into WorkManager input data and enqueues unique
 * work under one of two names. Two observers follow that work by name, and the last enqueued ids
 * are kept in the saved state. Choices from sheets, dialogs and the data-bound layout come back
 * through listener callbacks that write into the ImportViewModel, which holds all form state.
 */
package de.garlavik.android.ui.fragments;

import de.garlavik.android.R;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;


import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.ui.listeners.PickerHostFragment;
import app.ui.listeners.ImportClickListener;
import app.ui.listeners.SelectionActionListener;
import app.ui.listeners.WorkInfoObserver;
import app.ui.listeners.CallbackDispatcher;

import csv.CsvLineReader;

import csvformat.CsvConfig;

import app.databinding.FragmentImportCsvBinding;

import de.garlavik.android.work.ImportCSVWorker;

import app.dialog.ResultListener;
import app.dialog.TitledListSheet;
import app.dialog.VehicleListSheet;
import app.dialog.VehicleListener;

import app.form.FormEventListener;

import helpers.CsvOptions;

import app.db.entity.ListItem;
import app.options.ColumnOption;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

import app.jobs.WorkStates;

import app.data.model.VehicleItem;

import app.viewmodel.DashboardViewModel;
import app.viewmodel.ImportViewModel;
import app.viewmodel.ImportViewModelFactory;

/**
 * Implements the form, vehicle-picker and list-result callbacks so the layout and the bottom
 * sheets can all report back to this one instance.
 */
public class ImportCSVFragment extends PickerHostFragment implements FormEventListener, VehicleListener, ResultListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so readHeader, showState and showError may
     * only run while the view exists.
     */
    public FragmentImportCsvBinding binding;
    /**
     * Scoped to this fragment through a factory that also receives the fragment and the arguments;
     * every form value read by validateInput and startWork lives here.
     */
    public ImportViewModel viewModel;
    /**
     * Obtained from the activity scope, so it is shared with the host activity; used for the title
     * and for user messages.
     */
    public DashboardViewModel mainViewModel;

    /**
     * Opens the system document picker; its result is handled by a CallbackDispatcher built with
     * code 1.
     */
    public ActivityResultLauncher<String[]> openDocumentLauncher;
    /**
     * Id of the last enqueued import request, or null when startWork found work of that name
     * already running and enqueued nothing.
     */
    public String importWorkId = null;
    /**
     * Same as importWorkId, but for the preview run.
     */
    public String previewWorkId = null;
    /**
     * One observer instance per work name, built with code 0 for the preview; onViewCreated
     * attaches it to the preview work's LiveData.
     */
    public final WorkInfoObserver previewObserver = new WorkInfoObserver(this, 0);
    /**
     * Built with code 1 and attached in onViewCreated to the LiveData of the unique work named
     * "importCSV".
     */
    public final WorkInfoObserver importObserver = new WorkInfoObserver(this, 1);


    @Override
    public final void onCreate(Bundle b_) {
        super.onCreate(b_);

        // Activity scope gives the same DashboardViewModel instance that the host activity and its
        // other fragments get.
        mainViewModel = new ViewModelProvider(requireActivity()).get(DashboardViewModel.class);
        // requireArguments throws if the fragment was created without arguments; missing keys fall
        // back to type 1 and vehicle id -1.
        ImportViewModelFactory f = new ImportViewModelFactory(requireActivity().getApplication(), this, requireArguments().getInt("catTypeId", 1), requireArguments().getLong("vehicleId", -1L));
        // Using the fragment as owner keeps the view model alive across configuration changes of
        // this fragment only.
        viewModel = new ViewModelProvider(this, f).get(ImportViewModel.class);

        // The default here is -1 rather than 1, so without a catTypeId argument the default branch
        // runs and no title is posted.
        switch (requireArguments().getInt("catTypeId", -1)) {
            case 1:
                mainViewModel.postText(getResources().getString(R.string.import_title_fillups));
                break;
            case 2:
                mainViewModel.postText(getResources().getString(R.string.import_title_trips));
                break;
            case 0:
                mainViewModel.postText(getResources().getString(R.string.import_title_costs));
                break;
            default:
                break;
        }

        // b_ is non-null only when the fragment is recreated; it restores the ids written in
        // onSaveInstanceState.
        if (b_ != null) {
            importWorkId = b_.getString("importWorkId", null);
            previewWorkId = b_.getString("previewWorkId", null);
        }

        // Registered in onCreate, before the fragment is started, as the activity result API
        // requires.
        openDocumentLauncher = registerForActivityResult(new ActivityResultContracts.OpenDocument(), new CallbackDispatcher(this, 1));
    }

    @Override
    public final View onCreateView(LayoutInflater li, ViewGroup vg, Bundle b_) {
        // attachToRoot is false because the fragment returns the root and the container attaches
        // it itself.
        binding = DataBindingUtil.inflate(li, R.layout.fragment_importcsv, vg, false);
        // Bound LiveData expressions follow the view's lifecycle, so they stop updating once the
        // view is destroyed even if the fragment lives on.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // The layout reads its values from the view model and calls this fragment as its handler.
        binding.setViewModel(viewModel);
        binding.setHandler(this);

        // The file field's end icon and the preview button share one listener class, told apart by
        // codes 0 and 1.
        binding.fileField.inputLayout.setEndIconOnClickListener(new ImportClickListener(this, 0));
        binding.previewButton.setOnClickListener(new ImportClickListener(this, 1));

        // State 0 matches no case in showState, so progress becomes INVISIBLE and the preview and
        // status views become GONE.
        showState(0);

        return binding.getRoot();
    }

    @Override
    public final void onViewCreated(View v_, Bundle b_) {
        super.onViewCreated(v_, b_);

        // Observers tied to the view lifecycle owner are removed when the view is destroyed, so
        // recreating the view never stacks duplicate observers.
        viewModel.importCSVFile.observe(getViewLifecycleOwner(), new WorkInfoObserver(this, 2));
        viewModel.separator.observe(getViewLifecycleOwner(), new WorkInfoObserver(this, 3));
        viewModel.quoteChar.observe(getViewLifecycleOwner(), new WorkInfoObserver(this, 4));

        // getContext is null once the fragment is detached; in that case neither work name is
        // observed.
        if (getContext() != null) {
            // Observing by unique name rather than by stored id lets the observer see work
            // enqueued before a recreation; the name must stay equal to the tag used in startWork.
            WorkManager.getInstance(getContext()).getWorkInfosForUniqueWorkLiveData("importCSV_preview").observe(getViewLifecycleOwner(), previewObserver);
            WorkManager.getInstance(getContext()).getWorkInfosForUniqueWorkLiveData("importCSV").observe(getViewLifecycleOwner(), importObserver);
        }

        // After recreation the fragment manager restores the sheets as new instances, so their
        // listener field is set again here; the tags match those used in onFieldClick.
        if (b_ != null) {
            VehicleListSheet d = (VehicleListSheet) getParentFragmentManager().findFragmentByTag("vehDialog");
            if (d != null) d.listener = this;
            TitledListSheet c = (TitledListSheet) getParentFragmentManager().findFragmentByTag("catDialog");
            if (c != null) c.listener = this;
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The view can be destroyed while the fragment stays alive, so the binding is dropped to
        // release the old views.
        binding = null;
    }

    @Override
    public final void onSaveInstanceState(Bundle b_) {
        super.onSaveInstanceState(b_);
        // Null ids are stored too; onCreate reads them back with a null default.
        b_.putString("importWorkId", importWorkId);
        b_.putString("previewWorkId", previewWorkId);
    }


    // checks

    @Override
    public final boolean validateInput() {
        // Returns false without a message when no import type is set. Checks run in order and stop
        // at the first failure, so only one message is shown; for example type 2 with a trip start
        // date but no trip start odometer reports the odometer column.
        if (viewModel.importType.getValue() == null) return false;
        // The vehicle check looks at vehicleCategories, the same value startWork takes the vehicle
        // id from.
        if (viewModel.vehicleCategories.getValue() == null) {
            mainViewModel.showMessageRes(R.string.import_error_no_vehicle, -1);
            return false;
        }
        if (viewModel.importCSVFile.getValue() == null) {
            mainViewModel.showMessageRes(R.string.import_error_no_file, -1);
            return false;
        }

        // Type 2 needs three extra trip start columns, checked before the columns shared by all
        // types.
        if (viewModel.importType.getValue() == 2) {
            if (viewModel.colTripDateStart.getValue() == null) {
                mainViewModel.showMessage(getResources().getString(R.string.import_error_column_required, getResources().getString(R.string.import_col_trip_start_date)));
                return false;
            }
            if (viewModel.colTripOdometerStart.getValue() == null) {
                mainViewModel.showMessage(getResources().getString(R.string.import_error_column_required, getResources().getString(R.string.import_col_trip_start_odometer)));
                return false;
            }
            if (viewModel.colTripLocationStart.getValue() == null) {
                mainViewModel.showMessage(getResources().getString(R.string.import_error_column_required, getResources().getString(R.string.import_col_trip_start_location)));
                return false;
            }
        }
        // The date column is required for every import type.
        if (viewModel.colDate.getValue() == null) {
            mainViewModel.showMessage(getResources().getString(R.string.import_error_column_required, getResources().getString(R.string.import_col_date)));
            return false;
        }
        // Odometer is required for types 1 and 2; type 0 may leave it unmapped.
        if (viewModel.colOdometer.getValue() == null && viewModel.importType.getValue() != 0) {
            mainViewModel.showMessage(getResources().getString(R.string.import_error_column_required, getResources().getString(R.string.import_col_odometer)));
            return false;
        }
        // Total cost is required for types 1 and 0 but not for type 2.
        if (viewModel.colTotalCosts.getValue() == null && (viewModel.importType.getValue() == 1 || viewModel.importType.getValue() == 0)) {
            mainViewModel.showMessage(getResources().getString(R.string.import_error_column_required, getResources().getString(R.string.import_col_total_cost)));
            return false;
        }
        // Type 1 needs a quantity column, and the partial and fill level columns may not both be
        // mapped at once.
        if (viewModel.importType.getValue() == 1) {
            if (viewModel.colFillupQuantity.getValue() == null) {
                mainViewModel.showMessage(getResources().getString(R.string.import_error_column_required, getResources().getString(R.string.import_col_quantity)));
                return false;
            }
            if (viewModel.colFillupIsPartial.getValue() != null && viewModel.colFillupIsFillingLevel.getValue() != null) {
                mainViewModel.showMessage(getResources().getString(R.string.import_error_exclusive, getResources().getString(R.string.import_col_fill_level), getResources().getString(R.string.import_col_partial)));
                return false;
            }
        }
        // Type 0 needs a default category chosen through the category sheet.
        if (viewModel.importType.getValue() == 0) {
            if (viewModel.categoryLabel.getValue() == null) {
                mainViewModel.showMessageRes(R.string.import_error_no_category, -1);
                return false;
            }
        }

        // Reaching here means every check for the current type passed.
        return true;
    }

    /**
     * Reads only the first record of the chosen file and turns its cells into column options; the
     * options are cleared on an empty file or a read error.
     */
    public final void readHeader() {
        // With no file chosen the status text is cleared and the current column options are left
        // as they are.
        if (viewModel.importCSVFile.getValue() == null) {
            binding.headerStatus.setText("");
            return;
        }

        // Without both a separator and a quote setting the header cannot be split, so the method
        // returns without touching the status text.
        if (viewModel.separator.getValue() == null || viewModel.quoteChar.getValue() == null) return;

        Uri u = viewModel.importCSVFile.getValue();
        // The stored separator is an index that CsvOptions resolves to a string; only its first
        // character is used as the delimiter.
        char dl = CsvOptions.getDelimiter(requireContext(), viewModel.separator.getValue()).charAt(0);
        char q = CsvOptions.getQuoteChar(requireContext(), viewModel.quoteChar.getValue()).charAt(0);
        // The settings apply to readers created on this thread.
        CsvConfig cfg = CsvConfig.DEFAULT;
        // The delimiter and quote are set before the reader is created, so the reader splits the
        // header with the current settings.
        cfg.setDelimiter(dl);
        cfg.setQuoteChar(q);

        // 0 ok, -1 no header line, -2 file not found, -3 read error
        int res = 0;
        // Declared outside the try so the finally block can close it whichever branch ran.
        CsvLineReader r = null;
        try {
            InputStream in = requireContext().getContentResolver().openInputStream(u);
            r = new CsvLineReader(new InputStreamReader(in));
            // readNext returns the first record split into cells, or null when the file has no
            // line.
            String[] head = r.readNext();
            // Each option's value is the cell's position in the header, which startWork later
            // sends to the worker as the column index.
            viewModel.updateColumnSelections(head != null ? ColumnOption.fromArray(head) : null);
            if (head == null) res = -1;
        } catch (FileNotFoundException e_) {
            // FileNotFoundException is a subclass of IOException, so it has to be caught first to
            // get its own result code.
            res = -2;
        } catch (IOException e_) {
            res = -3;
        } finally {
            if (r != null) {
                try {
                    // A failure while closing is ignored so it cannot override the result already
                    // recorded.
                    r.close();
                } catch (IOException ignored) {
                }
            }
        }

        // Any failure clears the column options; for -1 this repeats the null update already made
        // inside the try.
        if (res != 0) viewModel.updateColumnSelections(null);
        // -2 gets the file-not-found text, while -1 and -3 share the no-rows text; on success the
        // status text is left unchanged.
        if (res == -2) {
            binding.headerStatus.setText(getResources().getString(R.string.import_error_file_not_found));
        } else if (res == -1 || res == -3) {
            binding.headerStatus.setText(getResources().getString(R.string.import_error_no_rows));
        }
    }

    public final void startWork(boolean doImport) {
        // Returns without any message when the view is gone or a required setting is null. This
        // method does not run validateInput itself.
        if (getContext() == null) return;

        // Both preview and import need a chosen file.
        if (viewModel.importCSVFile.getValue() == null) return;

        // check for null
        if (viewModel.vehicleCategories.getValue() == null || viewModel.separator.getValue() == null || viewModel.quoteChar.getValue() == null ||
            viewModel.decimalSeparator.getValue() == null || viewModel.dateFormat.getValue() == null || viewModel.timeFormat.getValue() == null) return;

        // Only type 0 sends a default category; for example type 0 with a category of id 5 sends
        // 5, type 0 without one sends -1, and types 1 and 2 always send -1.
        int defCat = (viewModel.importType.getValue() != null && viewModel.importType.getValue() == 0) ? (viewModel.categoryLabel.getValue() != null ? (int) viewModel.categoryLabel.getValue().id : -1) : -1;

        // All values are resolved here on the main thread, because the worker receives only the
        // primitive values put into Data.
        Context c = requireContext();
        Uri u = viewModel.importCSVFile.getValue();
        // The vehicle id comes from vehicleCategories, which the null check above guarantees is
        // set.
        long l = viewModel.vehicleCategories.getValue().id;
        // Unboxing needs a non-null import type, which the null checks above do not cover;
        // validateInput returns false for a null type.
        int ty = viewModel.importType.getValue();
        // Delimiter and quote are resolved the same way as in readHeader, so the worker splits
        // rows as the header was split.
        char dl = CsvOptions.getDelimiter(requireContext(), viewModel.separator.getValue()).charAt(0);
        char q = CsvOptions.getQuoteChar(requireContext(), viewModel.quoteChar.getValue()).charAt(0);
        // The stored decimal separator is an index into the numberSeparator array, the same array
        // shown in onFieldClick; only its first character is sent.
        char dec = requireContext().getResources().getStringArray(R.array.numberSeparator)[viewModel.decimalSeparator.getValue()].charAt(0);
        // Date and time formats are sent as the whole array entries picked by their stored
        // indices.
        String d = requireContext().getResources().getStringArray(R.array.dateFormat)[viewModel.dateFormat.getValue()];
        String t = requireContext().getResources().getStringArray(R.array.timeFormat)[viewModel.timeFormat.getValue()];
        long dc = defCat;
        // Each column not mapped is sent as -1. A mapped column sends its ColumnOption value, which is
        // its position in the header.
        int ci = viewModel.colCategory.getValue() == null ? -1 : viewModel.colCategory.getValue().value;
        int ds = viewModel.colDate.getValue() == null ? -1 : viewModel.colDate.getValue().value;
        int ts = viewModel.colTime.getValue() == null ? -1 : viewModel.colTime.getValue().value;
        int os = viewModel.colOdometer.getValue() == null ? -1 : viewModel.colOdometer.getValue().value;
        int cc = viewModel.colTotalCosts.getValue() == null ? -1 : viewModel.colTotalCosts.getValue().value;
        int ftl = viewModel.colFillupTank.getValue() == null ? -1 : viewModel.colFillupTank.getValue().value;
        int fq = viewModel.colFillupQuantity.getValue() == null ? -1 : viewModel.colFillupQuantity.getValue().value;
        int fcbc = viewModel.colFillupFuelConBC.getValue() == null ? -1 : viewModel.colFillupFuelConBC.getValue().value;
        int eb = viewModel.colFillupIsPartial.getValue() == null ? -1 : viewModel.colFillupIsPartial.getValue().value;
        int fp = viewModel.colFillupIsFillingLevel.getValue() == null ? -1 : viewModel.colFillupIsFillingLevel.getValue().value;
        int fms = viewModel.colFillupIsMissed.getValue() == null ? -1 : viewModel.colFillupIsMissed.getValue().value;
        int fil = viewModel.colFillupStation.getValue() == null ? -1 : viewModel.colFillupStation.getValue().value;
        int ll = viewModel.colLocation.getValue() == null ? -1 : viewModel.colLocation.getValue().value;
        int nl = viewModel.colNotes.getValue() == null ? -1 : viewModel.colNotes.getValue().value;
        int tds = viewModel.colTripDateStart.getValue() == null ? -1 : viewModel.colTripDateStart.getValue().value;
        int tts = viewModel.colTripTimeStart.getValue() == null ? -1 : viewModel.colTripTimeStart.getValue().value;
        int tos = viewModel.colTripOdometerStart.getValue() == null ? -1 : viewModel.colTripOdometerStart.getValue().value;
        int tls = viewModel.colTripLocationStart.getValue() == null ? -1 : viewModel.colTripLocationStart.getValue().value;

        // The tag is the unique work name and must match the names observed in onViewCreated.
        String tag = doImport ? "importCSV" : "importCSV_preview";
        String id;
        // When work of this name is already running nothing is enqueued and the stored id becomes
        // null.
        if (WorkStates.isRunning(c, tag)) {
            id = null;
        } else {
            // These keys are the contract with ImportCSVWorker; renaming one here breaks the
            // worker's reading of it.
            Data.Builder b = new Data.Builder();
            b.putBoolean("import", doImport);
            b.putString("fromUri", u.toString());
            b.putLong("vehicleId", l);
            b.putInt("dataType", ty);
            // Characters are sent as one-character strings.
            b.putString("delimiter", String.valueOf(dl));
            b.putString("quoteChar", String.valueOf(q));
            b.putString("decSep", String.valueOf(dec));
            b.putString("dateFormat", d);
            b.putString("timeFormat", t);
            b.putLong("defCatId", dc);
            b.putInt("colCatId", ci);
            b.putInt("colDate", ds);
            b.putInt("colTime", ts);
            b.putInt("colOdo", os);
            b.putInt("colToC", cc);
            b.putInt("colFpTank", ftl);
            b.putInt("colFpQty", fq);
            b.putInt("colFpFConBC", fcbc);
            b.putInt("colFpIsP", eb);
            b.putInt("colFpFillLe", fp);
            b.putInt("colFpIsMissed", fms);
            b.putInt("colFpStation", fil);
            b.putInt("colLoc", ll);
            b.putInt("colNotes", nl);
            b.putInt("colTpDateS", tds);
            b.putInt("colTpTimeS", tts);
            b.putInt("colTpOdoS", tos);
            b.putInt("colTpLocS", tls);
            // Finished results are kept for at least one second, so observers can still read the
            // outcome once the work completes.
            OneTimeWorkRequest r = new OneTimeWorkRequest.Builder(ImportCSVWorker.class)
                    .setInputData(b.build()).keepResultsForAtLeast(1L, TimeUnit.SECONDS).build();
            // REPLACE cancels any unfinished work already enqueued under the same name and puts
            // this request in its place.
            WorkManager.getInstance(c).enqueueUniqueWork(tag, ExistingWorkPolicy.REPLACE, r);
            // The request id is known before the work runs and is what is saved in the instance
            // state.
            id = r.getId().toString();
        }
        // Only the id for the chosen mode is updated; the other mode's id is kept.
        if (doImport) importWorkId = id; else previewWorkId = id;
    }

    @Override
    public final void saveChanges() {
        // Without a chosen vehicle nothing is shown; the vehicle's name is put into the
        // confirmation text.
        if (viewModel.vehicleCategories.getValue() == null) return;
        String s = viewModel.vehicleCategories.getValue().name;
        // The dialog needs a context, so nothing is shown once the fragment is detached.
        if (getContext() != null) {
            MaterialAlertDialogBuilder b = new MaterialAlertDialogBuilder(getContext());
            b.setTitle(R.string.import_confirm_title);
            b.setMessage(getResources().getString(R.string.import_confirm_text, s));
            // A null listener lets the negative button just dismiss the dialog.
            b.setNegativeButton(R.string.cancel, null);
            // The positive button is handled by a SelectionActionListener built with code 2.
            b.setPositiveButton(android.R.string.ok, new SelectionActionListener(this, 2));
            b.create().show();
        }
    }


    // callbacks

    public final void showState(int vis) {
        // 1 shows progress, 2 the preview and 3 the status text; any other value hides all three.
        // Progress uses INVISIBLE so it keeps its space, while the others use GONE.
        binding.progressLayout.setVisibility(vis == 1 ? View.VISIBLE : View.INVISIBLE);
        binding.previewLayout.setVisibility(vis == 2 ? View.VISIBLE : View.GONE);
        binding.statusText.setVisibility(vis == 3 ? View.VISIBLE : View.GONE);
    }

    public final void showError(int type, int row, int column, boolean showInline) {
        // Unknown error types keep this generic text.
        String text = getResources().getString(R.string.import_error_generic);
        switch (type) {
            case 2:
                text = getResources().getString(R.string.import_error_file_not_found);
                break;
            case 3:
                // The parse message names the column by its header label when column options
                // exist, else by its number; for example row 12, column 2 uses the label of option
                // 2.
                text = getResources().getString(R.string.import_error_parse, row, (viewModel.importValueItems.getValue() != null && viewModel.importValueItems.getValue().get(column) != null) ? viewModel.importValueItems.getValue().get(column).label : column);
                break;
            case 4:
            // Types 4 and 5 share one message that names only the row.
            case 5:
                text = getResources().getString(R.string.import_error_row, row);
                break;
            case 7:
                text = getResources().getString(R.string.import_error_no_rows);
                break;
            default:
                break;
        }

        // Inline display replaces the other views with the status text; the message is also sent
        // to the shared view model in every case.
        if (showInline) {
            binding.statusText.setText(text);
            showState(3);
        }
        mainViewModel.showAction(text, 0, null, null);
    }

    @Override
    public final boolean isReadyToSave() {
        // Always true, so saving is never blocked by this check.
        return true;
    }

    @Override
    public final void onFieldClear(int c) {
        // Maps each clear icon's view id to its column mapping and sets it to null, which
        // startWork turns into -1. Ids not listed are ignored, so the parsing settings cannot be
        // cleared here.
        if (c == R.id.col_category) viewModel.colCategory.setValue(null);
        else if (c == R.id.col_trip_start_date) viewModel.colTripDateStart.setValue(null);
        else if (c == R.id.col_trip_start_time) viewModel.colTripTimeStart.setValue(null);
        else if (c == R.id.col_trip_start_odometer) viewModel.colTripOdometerStart.setValue(null);
        else if (c == R.id.col_trip_start_location) viewModel.colTripLocationStart.setValue(null);
        else if (c == R.id.col_date) viewModel.colDate.setValue(null);
        else if (c == R.id.col_time) viewModel.colTime.setValue(null);
        else if (c == R.id.col_odometer) viewModel.colOdometer.setValue(null);
        else if (c == R.id.col_total_cost) viewModel.colTotalCosts.setValue(null);
        else if (c == R.id.col_tank) viewModel.colFillupTank.setValue(null);
        else if (c == R.id.col_quantity) viewModel.colFillupQuantity.setValue(null);
        else if (c == R.id.col_fill_level) viewModel.colFillupIsFillingLevel.setValue(null);
        else if (c == R.id.col_partial) viewModel.colFillupIsPartial.setValue(null);
        else if (c == R.id.col_consumption) viewModel.colFillupFuelConBC.setValue(null);
        else if (c == R.id.col_missed) viewModel.colFillupIsMissed.setValue(null);
        else if (c == R.id.col_station) viewModel.colFillupStation.setValue(null);
        else if (c == R.id.col_location) viewModel.colLocation.setValue(null);
        else if (c == R.id.col_notes) viewModel.colNotes.setValue(null);
    }

    @Override
    public final void onFieldClick(int c) {
        // Two view ids open the same vehicle sheet; the tag "vehDialog" lets onViewCreated find it
        // again after recreation.
        if (c == R.id.vehicle || c == R.id.select_vehicle) {
            VehicleListSheet f = VehicleListSheet.newInstance(getResources().getString(R.string.import_vehicle), false);
            f.listener = this;
            f.show(getParentFragmentManager(), "vehDialog");
        } else if (c == R.id.category) {
            // The category sheet uses the tag "catDialog", which onViewCreated also looks up.
            TitledListSheet f = TitledListSheet.newInstance(getResources().getString(R.string.import_default_category));
            f.listener = this;
            f.show(getParentFragmentManager(), "catDialog");
        } else if (c == R.id.csv_separator) {
            // Parsing settings are offered from the same string arrays that readHeader and
            // startWork later index, so a chosen position maps back to the same entry.
            showValueItemDialog(c, getResources().getString(R.string.import_separator), ColumnOption.fromArray(getResources().getStringArray(R.array.separator)));
        } else if (c == R.id.quote_char) {
            showValueItemDialog(c, getResources().getString(R.string.import_quote_char), ColumnOption.fromArray(getResources().getStringArray(R.array.quoteChar)));
        } else if (c == R.id.decimal_separator) {
            showValueItemDialog(c, getResources().getString(R.string.import_decimal_separator), ColumnOption.fromArray(getResources().getStringArray(R.array.numberSeparator)));
        } else if (c == R.id.date_format) {
            showValueItemDialog(c, getResources().getString(R.string.import_date_format), ColumnOption.fromArray(getResources().getStringArray(R.array.dateFormat)));
        } else if (c == R.id.time_format) {
            showValueItemDialog(c, getResources().getString(R.string.import_time_format), ColumnOption.fromArray(getResources().getStringArray(R.array.timeFormat)));
        } else if (c == R.id.col_category) {
            // Column choices come from the header options that readHeader stored; this is null
            // until a header has been read.
            showValueItemDialog(c, getResources().getString(R.string.import_col_category), viewModel.importValueItems.getValue());
        } else if (c == R.id.col_trip_start_date) {
            showValueItemDialog(c, getResources().getString(R.string.import_col_trip_start_date), viewModel.importValueItems.getValue());
        } else if (c == R.id.col_trip_start_time) {
            showValueItemDialog(c, getResources().getString(R.string.import_col_trip_start_time), viewModel.importValueItems.getValue());
        } else if (c == R.id.col_trip_start_odometer) {
            showValueItemDialog(c, getResources().getString(R.string.import_col_trip_start_odometer), viewModel.importValueItems.getValue());
        } else if (c == R.id.col_trip_start_location) {
            showValueItemDialog(c, getResources().getString(R.string.import_col_trip_start_location), viewModel.importValueItems.getValue());
        } else if (c == R.id.col_date) {
            showValueItemDialog(c, getResources().getString(R.string.import_col_date), viewModel.importValueItems.getValue());
        } else if (c == R.id.col_time) {
            showValueItemDialog(c, getResources().getString(R.string.import_col_time), viewModel.importValueItems.getValue());
        } else if (c == R.id.col_odometer) {
            showValueItemDialog(c, getResources().getString(R.string.import_col_odometer), viewModel.importValueItems.getValue());
        } else if (c == R.id.col_total_cost) {
            showValueItemDialog(c, getResources().getString(R.string.import_col_total_cost), viewModel.importValueItems.getValue());
        } else if (c == R.id.col_tank) {
            showValueItemDialog(c, getResources().getString(R.string.import_col_tank), viewModel.importValueItems.getValue());
        } else if (c == R.id.col_quantity) {
            showValueItemDialog(c, getResources().getString(R.string.import_col_quantity), viewModel.importValueItems.getValue());
        } else if (c == R.id.col_fill_level) {
            showValueItemDialog(c, getResources().getString(R.string.import_col_fill_level), viewModel.importValueItems.getValue());
        } else if (c == R.id.col_partial) {
            showValueItemDialog(c, getResources().getString(R.string.import_col_partial), viewModel.importValueItems.getValue());
        } else if (c == R.id.col_consumption) {
            showValueItemDialog(c, getResources().getString(R.string.import_col_consumption), viewModel.importValueItems.getValue());
        } else if (c == R.id.col_missed) {
            showValueItemDialog(c, getResources().getString(R.string.import_col_missed), viewModel.importValueItems.getValue());
        } else if (c == R.id.col_station) {
            showValueItemDialog(c, getResources().getString(R.string.import_col_station), viewModel.importValueItems.getValue());
        } else if (c == R.id.col_location) {
            showValueItemDialog(c, getResources().getString(R.string.import_col_location), viewModel.importValueItems.getValue());
        } else if (c == R.id.col_notes) {
            showValueItemDialog(c, getResources().getString(R.string.import_col_notes), viewModel.importValueItems.getValue());
        }
    }


    // interface

    @Override
    public final void onUpdate(int tag, ColumnOption d) {
        // The first five entries store only the chosen index into their string array, which
        // startWork reads back. Column entries store the whole ColumnOption.
        if (tag == R.id.csv_separator) viewModel.separator.setValue(d.value);
        else if (tag == R.id.quote_char) viewModel.quoteChar.setValue(d.value);
        else if (tag == R.id.decimal_separator) viewModel.decimalSeparator.setValue(d.value);
        else if (tag == R.id.date_format) viewModel.dateFormat.setValue(d.value);
        else if (tag == R.id.time_format) viewModel.timeFormat.setValue(d.value);
        else if (tag == R.id.col_category) viewModel.colCategory.setValue(d);
        else if (tag == R.id.col_trip_start_date) viewModel.colTripDateStart.setValue(d);
        else if (tag == R.id.col_trip_start_time) viewModel.colTripTimeStart.setValue(d);
        else if (tag == R.id.col_trip_start_odometer) viewModel.colTripOdometerStart.setValue(d);
        else if (tag == R.id.col_trip_start_location) viewModel.colTripLocationStart.setValue(d);
        else if (tag == R.id.col_date) viewModel.colDate.setValue(d);
        else if (tag == R.id.col_time) viewModel.colTime.setValue(d);
        else if (tag == R.id.col_odometer) viewModel.colOdometer.setValue(d);
        else if (tag == R.id.col_total_cost) viewModel.colTotalCosts.setValue(d);
        else if (tag == R.id.col_tank) viewModel.colFillupTank.setValue(d);
        else if (tag == R.id.col_quantity) viewModel.colFillupQuantity.setValue(d);
        else if (tag == R.id.col_fill_level) viewModel.colFillupIsFillingLevel.setValue(d);
        else if (tag == R.id.col_partial) viewModel.colFillupIsPartial.setValue(d);
        else if (tag == R.id.col_consumption) viewModel.colFillupFuelConBC.setValue(d);
        else if (tag == R.id.col_missed) viewModel.colFillupIsMissed.setValue(d);
        else if (tag == R.id.col_station) viewModel.colFillupStation.setValue(d);
        else if (tag == R.id.col_location) viewModel.colLocation.setValue(d);
        else if (tag == R.id.col_notes) viewModel.colNotes.setValue(d);
    }

    @Override
    public final void onVehicleSelected(VehicleItem v) {
        // Only the vehicle's id is written into the view model.
        viewModel.vehicleId.setValue(v.id);
    }

    @Override
    public final void onResult(ListItem d) {
        // Only the chosen item's id is stored as the category.
        viewModel.categoryId.setValue(d.id);
    }
}
