/*
 * Lets the user pick a vehicle, the record types to include and the CSV formatting options, then
 * hands the export to a background WorkManager job. onCreate connects the view models, restores
 * the id of a pending request and registers a directory picker. onViewCreated loads default option
 * values from the preference store on first creation only, and option dialogs opened from
 * onFieldClick write the chosen position back through onUpdate. saveChanges picks the target,
 * either a file in the stored folder tree or one in the share directory. startExport then resolves
 * that document, turns option positions into characters and format strings, and enqueues unique
 * work named "exportCSV", whose WorkInfo list is observed while the view exists.
 */
package de.garlavik.android.ui.fragments;

import app.ui.listeners.PickerHostFragment;
import app.ui.listeners.ObserverDispatcher;
import app.ui.listeners.SelectionActionListener;
import app.ui.listeners.CallbackDispatcher;
import app.ui.listeners.ExportClickListener;
import app.ui.listeners.LocalOpenDocumentTree;

import app.viewmodel.ExportViewModel;
import app.viewmodel.DashboardViewModel;
import app.viewmodel.MultiViewModelFactory;

import app.jobs.WorkStates;

import app.databinding.ExportCsvBindingBase;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.documentfile.provider.DocumentFile;
import androidx.lifecycle.ViewModelProvider;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.android.gms.internal.play_billing.q0_2;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;

import de.garlavik.android.R;
import de.garlavik.android.work.ExportCSVWorker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import app.form.FormEventListener;

import app.dialog.VehicleListener;
import app.dialog.VehicleListSheet;

import helpers.CsvOptions;
import storage.FileStorageManager;
import app.settings.PreferenceStore;
import app.options.ColumnOption;
import app.data.model.VehicleItem;

/**
 * Form host that is also the listener for the vehicle selection sheet, so a picked vehicle comes
 * back through onVehicleSelected.
 */
public class ExportCSVFragment extends PickerHostFragment implements
        FormEventListener, VehicleListener {

    public ExportCsvBindingBase binding;
    public ExportViewModel viewModel;
    public DashboardViewModel activityViewModel;
    /**
     * Id of the last request enqueued by startExport, kept across recreation through
     * onSaveInstanceState and onCreate; it is set to null when an export is already running.
     */
    public String workId = null;
    /**
     * Registered in onCreateView on the LiveData of the unique "exportCSV" work.
     */
    public final ObserverDispatcher workObserver = new ObserverDispatcher(this, 1);
    /**
     * Registered in onCreate because activity result launchers have to be registered before the
     * fragment is started; its result goes to CallbackDispatcher variant 0.
     */
    public ActivityResultLauncher<Uri> directoryPicker;

    public PreferenceStore preferences;

    public ExportCSVFragment() {
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Activity-scoped, so messages from showMessage and showAction are shown by the host
        // rather than by this fragment.
        activityViewModel = new ViewModelProvider(requireActivity()).get(DashboardViewModel.class);
        // Falls back to -1 when the key is absent; requireArguments throws if the fragment has no
        // arguments at all.
        Long initialVehicleId = requireArguments().getLong("vehicleId", -1L);
        MultiViewModelFactory factory = new MultiViewModelFactory(requireActivity().getApplication(),this, initialVehicleId);
        // Scoped to the fragment, so option values survive rotation; the factory receives the
        // initial vehicle id.
        viewModel = new ViewModelProvider(this,factory).get(ExportViewModel.class);
        // after device rotation restore the worker id
        if (savedInstanceState != null) {
            workId = savedInstanceState.getString("workId", null);
        }
        preferences = PreferenceStore.getInstance(getActivity());
        directoryPicker = registerForActivityResult(new LocalOpenDocumentTree(), new CallbackDispatcher(this,0));
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the root view itself.
        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_exportcsv, container, false);
        // Ties LiveData bindings to the view lifecycle, which ends at onDestroyView, not to the
        // longer fragment lifecycle.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setListener(viewModel);
        binding.setClickHandler(this);
        View view = binding.getRoot();
        // The end icon of the directory field uses ExportClickListener variant 1, while the save
        // button uses variant 0.
        binding.directoryField.inputLayout.setEndIconOnClickListener(new ExportClickListener(this,1));

        if (getContext() != null ) {
            // Observing with the view lifecycle owner removes the observer when the view is
            // destroyed, so a recreated view does not add a second active one.
            WorkManager.getInstance(getContext())
                    .getWorkInfosForUniqueWorkLiveData("exportCSV").observe(getViewLifecycleOwner() ,workObserver);
        }

        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Releases the binding so the destroyed view hierarchy isn't kept while the fragment
        // instance lives on.
        binding = null;
    }

    @Override
    public final void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        state.putString("workId", workId);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.saveButton.setOnClickListener(new ExportClickListener(this,0));

        // Only on first creation; after recreation the view model already holds the user's choices
        // and reloading would overwrite them.
        if (savedInstanceState == null) {
            viewModel.separator.setValue(this.preferences.getFileVersion("fse"));
            viewModel.quoteChar.setValue(this.preferences.getFileVersion("qch"));
            viewModel.decimalSeparator.setValue(this.preferences.getFileVersion("dse"));
            viewModel.dateFormat.setValue(this.preferences.getFileVersion("dfo"));
            viewModel.timeFormat.setValue(this.preferences.getFileVersion("dto"));
            viewModel.orderBy.setValue(this.preferences.getFileVersion("oby"));
            if (getContext() != null) {
                String uriString = this.preferences.getBackupFolderUri(getContext());
                // A missing stored folder leaves exportTreeUri null instead of parsing a null
                // string.
                viewModel.exportTreeUri.setValue((uriString == null) ? null : Uri.parse(uriString));
            }
        }

        if (savedInstanceState != null) {
            // we need to substitute the listener for the dialog
            VehicleListSheet currentCsDialog = (VehicleListSheet) getParentFragmentManager().findFragmentByTag("vehDialog");
            if (currentCsDialog != null) {
                currentCsDialog.listener = this;
            }
        }
    }

    /**
     * exportLocal 1 writes into the stored folder tree, 2 writes into the share directory, and any
     * other value does nothing but report that no file is defined; replace true skips the
     * overwrite prompt.
     */
    public final void startExport(int exportLocal, boolean replace) {
        String csv = getResources().getString(R.string.text_file_extension);
        String fileName = viewModel.exportFilename.getValue();
        // An empty or null name becomes the package name string, an underscore, a
        // yyyy-MM-dd_HHmmss timestamp and the extension.
        if (fileName == null || fileName.equals("")) {
            // no name given, build a default filename with a timestamp
            fileName = getResources().getString(R.string.package_name) + "_";
            fileName = fileName + new SimpleDateFormat("yyyy-MM-dd_HHmmss").format(new Date()) + csv;
        } else {
            // The length check keeps substring from getting a negative start; with an extension of
            // ".csv", "fuel" becomes "fuel.csv", while "FUEL.CSV" is kept as is because the test
            // ignores case.
            if (fileName.length() < csv.length() || !fileName.substring(fileName.length() - csv.length()).equalsIgnoreCase(csv)) {
                // filename has no suffix, add it
                fileName += csv;
            }
        }

        DocumentFile exportDocument = null;
        String errorMsg;
        if (exportLocal == 1) {
            String uriString = this.preferences.getBackupFolderUri(getContext());
            // The tree is read from preferences here, not from the exportTreeUri view model value.
            DocumentFile exportTree = (getContext() == null || uriString == null) ? null : DocumentFile.fromTreeUri(getContext(), Uri.parse(uriString));
            // Checks run in order: no tree, then not a directory, then not writable; only the
            // first failure is reported.
            if (exportTree == null) {
                errorMsg = getResources().getString(R.string.bu_error_uri_empty);
            } else if (!exportTree.isDirectory()) {
                errorMsg = getResources().getString(R.string.bu_error_uri_invalid);
            } else if (!exportTree.canWrite()) {
                errorMsg = getResources().getString(R.string.bu_error_uri_unusable);
            } else {
                // An existing file with the same name triggers the overwrite prompt unless replace
                // is set.
                exportDocument = exportTree.findFile(fileName);
                if (exportDocument != null) {
                    if (!replace) {
                        // ask whether to overwrite
                        MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(requireContext());
                        alert.setTitle(fileName);
                        alert.setMessage(getResources().getString(R.string.prompt_overwrite_file, fileName));
                        alert.setNegativeButton(R.string.cancel, null);
                        // The method returns without exporting, and proceeding is handled by
                        // SelectionActionListener variant 1.
                        alert.setPositiveButton(R.string.proceed, new SelectionActionListener(this,1));
                        alert.create().show();
                        return;
                    }
                } else
                    exportDocument = exportTree.createFile("text/csv", fileName);
                // A null from createFile means the document could not be created and becomes an
                // error message.
                errorMsg = (exportDocument == null) ? getResources().getString(R.string.bu_error_uri_failed) : null;
            }
        } else if (exportLocal == 2) {
            if (getContext() != null) {
                FileStorageManager fileHelper = FileStorageManager.getInstance(getContext());
                q0_2.n(fileHelper.getShareDir(), true);
                if (!fileHelper.getShareDir().exists()) {
                    // create directory to get the file's URI
                    fileHelper.getShareDir().mkdirs();
                }
                Uri uri = FileStorageManager.getInstance(getContext()).getShareUri(getContext(), fileName);
                // The share branch never sets an error, and without a context exportDocument stays
                // null, so the final else reports that no file is defined.
                exportDocument = DocumentFile.fromSingleUri(requireContext(), uri);
            }
            errorMsg = null;
        } else
            errorMsg = null;

        if (errorMsg != null)
            activityViewModel.showMessage(errorMsg);
        else if (exportDocument != null) {
            Context context = requireContext();
            String docViewUri  = exportDocument.getUri().toString();

            // Unboxes the vehicle and the three flags directly, so they must be set before this
            // point; a null would throw here.
            long vehicle = viewModel.vehicle.getValue().id;
            boolean exFu = viewModel.exportFillUps.getValue();
            boolean exLb = viewModel.exportLogbookEntries.getValue();
            boolean exTp = viewModel.exportTrips.getValue();
            int sortOrder = viewModel.orderBy.getValue();
            // Only the first character of the delimiter and quote strings is passed to the worker.
            char fieldSep = CsvOptions.getDelimiter(requireContext(), viewModel.separator.getValue()).charAt(0);
            char quoteChar = CsvOptions.getQuoteChar(requireContext(), viewModel.quoteChar.getValue()).charAt(0);
            // The stored option values are positions into these string arrays. They must stay
            // within the array bounds, and the arrays must keep the same order as the ones shown
            // in onFieldClick.
            char decSep = requireContext().getResources().getStringArray(R.array.numberSeparator)[viewModel.decimalSeparator.getValue()].charAt(0);
            String dateFormat = requireContext().getResources().getStringArray(R.array.dateFormat)[viewModel.dateFormat.getValue()];
            String dateTimeFormat = requireContext().getResources().getStringArray(R.array.timeFormat)[viewModel.timeFormat.getValue()];

            // While an export is running, no new job is enqueued and workId is cleared; the
            // running job continues.
            if (WorkStates.isRunning(context, "exportCSV")) {
                this.workId = null;
            } else {
                Data.Builder builder = new Data.Builder();
                // Put the URI of the file in an input Data object for the work request
                builder.putString("toUri", docViewUri);

                // These keys must match the ones ExportCSVWorker reads; the vehicle id goes under
                // "import".
                builder.putLong("import", vehicle);
                builder.putBoolean("exFu", exFu);
                builder.putBoolean("exLb", exLb);
                builder.putBoolean("exTp", exTp);
                builder.putInt("sortOrder", sortOrder);
                builder.putString("delimiter", String.valueOf(fieldSep));
                builder.putString("quoteChar", String.valueOf(quoteChar));
                builder.putString("decSep", String.valueOf(decSep));
                builder.putString("dateFormat", dateFormat);
                builder.putString("dateTimeFormat", dateTimeFormat);

                // keepResultsForAtLeast lets WorkManager prune the finished WorkInfo about a
                // second after completion.
                OneTimeWorkRequest exportWorkRequest = new OneTimeWorkRequest.Builder(ExportCSVWorker.class)
                        .setInputData(builder.build())
                        .keepResultsForAtLeast(1L, TimeUnit.SECONDS)
                        .build();
                // REPLACE would cancel pending work of the same name, but the isRunning check
                // above already skipped enqueueing while one runs.
                WorkManager.getInstance(context).enqueueUniqueWork(
                        "exportCSV",
                        ExistingWorkPolicy.REPLACE,
                        exportWorkRequest);
                this.workId = exportWorkRequest.getId().toString();
            }
        } else {
            this.activityViewModel.showAction("Error: No file defined", 0, null, null);
        }
    }

    @Override
    public final void onVehicleSelected(VehicleItem vehicle) {
        // Only the id is stored; validateInput and startExport read the separate vehicle value of
        // the view model.
        viewModel.vehicleId.setValue(vehicle.id);
    }

    @Override
    public final boolean isReadyToSave() {
        // Always true, so readiness never blocks a save.
        return true;
    }

    @Override
    public final boolean validateInput() {
        if (viewModel.vehicle.getValue() == null) {
            activityViewModel.showMessageRes(R.string.error_vehicle_not_set, Snackbar.LENGTH_SHORT);
            return false;
        }
        // Fails only when all three flags are non-null and false; a null flag counts as not
        // deselected and lets validation pass.
        if (   (viewModel.exportFillUps.getValue() != null && !viewModel.exportFillUps.getValue())
                && (viewModel.exportLogbookEntries.getValue() != null && !viewModel.exportLogbookEntries.getValue())
                && (viewModel.exportTrips.getValue() != null && !viewModel.exportTrips.getValue()) ) {
            activityViewModel.showMessageRes(R.string.error_nothing_to_export, Snackbar.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    @Override
    public final void saveChanges() {
        // A null exportLocal does nothing; true exports to the folder with an overwrite prompt,
        // and false exports to the share directory with replace set, so no prompt appears there.
        if (viewModel.exportLocal.getValue() != null)
            if (viewModel.exportLocal.getValue()) {
                startExport(1, false);
            } else {
                startExport(2, true);
            }
    }

    @Override
    public final void onUpdate(int dialogType, ColumnOption value) {
        // The stored value is later used by startExport as a position into the matching string
        // array, or is passed to CsvOptions for separator and quote character.
        if (dialogType == R.id.csv_separator) {
            viewModel.separator.setValue(value.value);
        } else if (dialogType == R.id.quote_char) {
            viewModel.quoteChar.setValue(value.value);
        } else if (dialogType == R.id.decimal_separator) {
            viewModel.decimalSeparator.setValue(value.value);
        } else if (dialogType == R.id.date_format) {
            viewModel.dateFormat.setValue(value.value);
        } else if (dialogType == R.id.time_format) {
            viewModel.timeFormat.setValue(value.value);
        } else if (dialogType == R.id.order_by) {
            viewModel.orderBy.setValue(value.value);
        }
    }

    // OnClick Listener
    @Override
    public final void onFieldClick(int fieldId) {
        // Both ids open the same sheet, and the "vehDialog" tag must match the lookup in
        // onViewCreated so the listener can be restored after rotation.
        if (fieldId == R.id.vehicle || fieldId == R.id.select_vehicle) {
            VehicleListSheet dialog = VehicleListSheet.newInstance(getResources().getString(R.string.title_vehicles), false);
            dialog.listener = this;
            dialog.show(getParentFragmentManager(), "vehDialog");

        } else if (fieldId == R.id.csv_separator) {
            String title = getResources().getString(R.string.column_separator);
            // Each option list is built from the same resource array that startExport reads back,
            // so positions chosen here index those arrays.
            showValueItemDialog(fieldId, title, ColumnOption.fromArray(getResources().getStringArray(R.array.separator)));

        } else if (fieldId == R.id.quote_char) {
            String title = getResources().getString(R.string.quote_character);
            showValueItemDialog(fieldId, title, ColumnOption.fromArray(getResources().getStringArray(R.array.quoteChar)));

        } else if (fieldId == R.id.decimal_separator) {
            String title = getResources().getString(R.string.decimal_separator);
            showValueItemDialog(fieldId, title, ColumnOption.fromArray(getResources().getStringArray(R.array.numberSeparator)));

        } else if (fieldId == R.id.date_format) {
            String title = getResources().getString(R.string.date_format);
            showValueItemDialog(fieldId, title, ColumnOption.fromArray(getResources().getStringArray(R.array.dateFormat)));

        } else if (fieldId == R.id.time_format) {
            String title = getResources().getString(R.string.time_format);
            showValueItemDialog(fieldId, title, ColumnOption.fromArray(getResources().getStringArray(R.array.timeFormat)));

        } else if (fieldId == R.id.order_by) {
            String title = getResources().getString(R.string.order_by);
            showValueItemDialog(fieldId, title, ColumnOption.fromArray(getResources().getStringArray(R.array.orderBy)));
        }
    }
}
