package de.garlavik.android.ui.fragments;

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

import categories.Category;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import common.BaseDialogFragment;
import common.FragmentClickListener;
import common.FragmentDialogClickListener;
import common.FragmentObserver;
import common.FragmentResultCallback;

import csv.CsvLineReader;

import csvconfig.CsvConfig;

import databinding.FragmentImportCsvBinding;

import de.garlavik.android.work.ImportCSVWorker;

import dialogs.CategoryDialog;
import dialogs.ChoiceListener;
import dialogs.ItemListener;
import dialogs.VehicleDialog;

import handlers.FieldClickHandler;

import helpers.CsvOptions;

import app.db.entity.ListItem;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

import util.WorkUtils;

import vehicles.Vehicle;

import viewmodel.ImportCSVViewModel;
import viewmodel.ImportCSVViewModelFactory;
import viewmodel.MainViewModel;

/**
 * Dialog fragment that reads the header of a chosen CSV file, lets the user map its columns to
 * fields, and runs preview or import as WorkManager unique work. The work names used here must
 * match the ones observed in onViewCreated.
 */
public class ImportCSVFragment extends BaseDialogFragment implements FieldClickHandler, ChoiceListener, ItemListener {

    public FragmentImportCsvBinding binding;
    public ImportCSVViewModel viewModel;
    public MainViewModel mainViewModel;

    public ActivityResultLauncher<String[]> openDocumentLauncher;
    public String importWorkId = null;
    public String previewWorkId = null;
    public final FragmentObserver previewObserver = new FragmentObserver(this, 0);
    public final FragmentObserver importObserver = new FragmentObserver(this, 1);


    @Override
    public final void onCreate(Bundle b_) {
        super.onCreate(b_);

        mainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        // Missing arguments fall back to type 1 and vehicle -1 for the factory. The title switch
        // below uses -1 instead, so with no type argument no title is set.
        ImportCSVViewModelFactory f = new ImportCSVViewModelFactory(requireActivity().getApplication(), this, requireArguments().getInt("catTypeId", 1), requireArguments().getLong("vehicleId", -1L));
        viewModel = new ViewModelProvider(this, f).get(ImportCSVViewModel.class);

        switch (requireArguments().getInt("catTypeId", -1)) {
            case 1:
                mainViewModel.setTitle(getResources().getString(2131886520));
                break;
            case 2:
                mainViewModel.setTitle(getResources().getString(2131886558));
                break;
            case 0:
                mainViewModel.setTitle(getResources().getString(2131886526));
                break;
            default:
                break;
        }

        // Work ids survive recreation so the fragment can still tell which runs it started.
        if (b_ != null) {
            importWorkId = b_.getString("importWorkId", null);
            previewWorkId = b_.getString("previewWorkId", null);
        }

        // Registered in onCreate because activity result launchers must be registered before the
        // fragment is started.
        openDocumentLauncher = registerForActivityResult(new ActivityResultContracts.OpenDocument(), new FragmentResultCallback(this, 1));
    }

    @Override
    public final View onCreateView(LayoutInflater li, ViewGroup vg, Bundle b_) {
        binding = DataBindingUtil.inflate(li, 2131492928, vg, false);
        // Without a lifecycle owner, LiveData bound in the layout would not update the views.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(viewModel);
        binding.setHandler(this);

        binding.fileField.inputLayout.setEndIconOnClickListener(new FragmentClickListener(this, 0));
        binding.previewButton.setOnClickListener(new FragmentClickListener(this, 1));

        // State 0 hides all three areas.
        showState(0);

        return binding.getRoot();
    }

    @Override
    public final void onViewCreated(View v_, Bundle b_) {
        super.onViewCreated(v_, b_);

        viewModel.uri.observe(getViewLifecycleOwner(), new FragmentObserver(this, 2));
        viewModel.delimiter.observe(getViewLifecycleOwner(), new FragmentObserver(this, 3));
        viewModel.quoteChar.observe(getViewLifecycleOwner(), new FragmentObserver(this, 4));

        // Observation is skipped when the fragment has no context.
        if (getContext() != null) {
            WorkManager.getInstance(getContext()).getWorkInfosForUniqueWorkLiveData("importCSV_preview").observe(getViewLifecycleOwner(), previewObserver);
            WorkManager.getInstance(getContext()).getWorkInfosForUniqueWorkLiveData("importCSV").observe(getViewLifecycleOwner(), importObserver);
        }

        // After recreation, dialogs shown earlier are found again by their tags. Their listener is
        // set back to this fragment, since the listener field is not restored with them. The tags
        // must match those used in onFieldClick.
        if (b_ != null) {
            VehicleDialog d = (VehicleDialog) getParentFragmentManager().findFragmentByTag("vehDialog");
            if (d != null) d.listener = this;
            CategoryDialog c = (CategoryDialog) getParentFragmentManager().findFragmentByTag("catDialog");
            if (c != null) c.listener = this;
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared to release the view hierarchy. readHeader, showState and showError use binding,
        // so they must only run while the view exists.
        binding = null;
    }

    @Override
    public final void onSaveInstanceState(Bundle b_) {
        super.onSaveInstanceState(b_);
        // Either id may be null here, and is restored as null.
        b_.putString("importWorkId", importWorkId);
        b_.putString("previewWorkId", previewWorkId);
    }


    // checks

    @Override
    public final boolean isInputValid() {
        // The order of the checks decides which message the user sees first. A null data type
        // fails without any message.
        if (viewModel.dataType.getValue() == null) return false;
        if (viewModel.vehicle.getValue() == null) {
            mainViewModel.showMessage(2131886531, -1);
            return false;
        }
        if (viewModel.uri.getValue() == null) {
            mainViewModel.showMessage(2131886530, -1);
            return false;
        }

        // Data type 2 also needs start date, start odometer and start location columns.
        if (viewModel.dataType.getValue() == 2) {
            if (viewModel.colTripDateStart.getValue() == null) {
                mainViewModel.showText(getResources().getString(2131886528, getResources().getString(2131886551)));
                return false;
            }
            if (viewModel.colTripOdoStart.getValue() == null) {
                mainViewModel.showText(getResources().getString(2131886528, getResources().getString(2131886553)));
                return false;
            }
            if (viewModel.colTripLocationStart.getValue() == null) {
                mainViewModel.showText(getResources().getString(2131886528, getResources().getString(2131886552)));
                return false;
            }
        }
        if (viewModel.colDate.getValue() == null) {
            mainViewModel.showText(getResources().getString(2131886528, getResources().getString(2131886489)));
            return false;
        }
        // An odometer column is required for every data type except 0.
        if (viewModel.colOdo.getValue() == null && viewModel.dataType.getValue() != 0) {
            mainViewModel.showText(getResources().getString(2131886528, getResources().getString(2131886535)));
            return false;
        }
        // A total cost column is required only for data types 1 and 0.
        if (viewModel.colTotalCost.getValue() == null && (viewModel.dataType.getValue() == 1 || viewModel.dataType.getValue() == 0)) {
            mainViewModel.showText(getResources().getString(2131886528, getResources().getString(2131886550)));
            return false;
        }
        if (viewModel.dataType.getValue() == 1) {
            if (viewModel.colFuelQuantity.getValue() == null) {
                mainViewModel.showText(getResources().getString(2131886528, getResources().getString(2131886517)));
                return false;
            }
            // For data type 1 these two columns may not both be mapped. Either one alone, or
            // neither, passes.
            if (viewModel.colIsPartial.getValue() != null && viewModel.colFillLevel.getValue() != null) {
                mainViewModel.showText(getResources().getString(2131886486, getResources().getString(2131886510), getResources().getString(2131886514)));
                return false;
            }
        }
        // Data type 0 also needs a default category.
        if (viewModel.dataType.getValue() == 0) {
            if (viewModel.defaultCategory.getValue() == null) {
                mainViewModel.showMessage(2131886529, -1);
                return false;
            }
        }

        return true;
    }

    /**
     * Loads the first CSV line as the column header. With no uri it clears the status text. If the
     * delimiter or quote is unset it returns and leaves the current header untouched.
     */
    public final void readHeader() {
        if (viewModel.uri.getValue() == null) {
            binding.headerStatus.setText("");
            return;
        }

        if (viewModel.delimiter.getValue() == null || viewModel.quoteChar.getValue() == null) return;

        Uri u = viewModel.uri.getValue();
        // Only the first character of each option string is used as the delimiter or quote.
        char dl = CsvOptions.getDelimiter(requireContext(), viewModel.delimiter.getValue()).charAt(0);
        char q = CsvOptions.getQuoteChar(requireContext(), viewModel.quoteChar.getValue()).charAt(0);
        // CsvConfig.INSTANCE is one shared object, so these settings also apply to every other
        // user of INSTANCE.
        CsvConfig cfg = CsvConfig.INSTANCE;
        cfg.separator = dl;
        cfg.quoteChar = q;

        // 0 ok, -1 no header line, -2 file not found, -3 read error
        int res = 0;
        // The reader is declared outside the try so finally can close it. If opening the stream
        // throws, it stays null and nothing is closed.
        CsvLineReader r = null;
        try {
            InputStream in = requireContext().getContentResolver().openInputStream(u);
            r = new CsvLineReader(new InputStreamReader(in));
            String[] head = r.readNext();
            // A file with no lines yields a null header.
            viewModel.setHeader(head != null ? ListItem.fromArray(head) : null);
            if (head == null) res = -1;
        } catch (FileNotFoundException e_) {
            res = -2;
        } catch (IOException e_) {
            res = -3;
        } finally {
            if (r != null) {
                try {
                    r.close();
                } catch (IOException ignored) {
                }
            }
        }

        // Any failure clears the header, so the column pickers never offer a header from an
        // earlier file.
        if (res != 0) viewModel.setHeader(null);
        if (res == -2) {
            binding.headerStatus.setText(getResources().getString(2131886505));
        } else if (res == -1 || res == -3) {
            binding.headerStatus.setText(getResources().getString(2131886504));
        }
    }

    public final void startWork(boolean doImport) {
        // Returns without any message when the view is gone or a required setting is null. This
        // method does not run isInputValid itself.
        if (getContext() == null) return;

        if (viewModel.uri.getValue() == null) return;

        // check for null
        if (viewModel.vehicle.getValue() == null || viewModel.delimiter.getValue() == null || viewModel.quoteChar.getValue() == null ||
            viewModel.decimalSeparator.getValue() == null || viewModel.dateFormat.getValue() == null || viewModel.timeFormat.getValue() == null) return;

        // A default category is sent only for data type 0. Every other type, or a missing
        // category, sends -1.
        int defCat = (viewModel.dataType.getValue() != null && viewModel.dataType.getValue() == 0) ? (viewModel.defaultCategory.getValue() != null ? (int) viewModel.defaultCategory.getValue().id : -1) : -1;

        Context c = requireContext();
        Uri u = viewModel.uri.getValue();
        long l = viewModel.vehicle.getValue().id;
        int ty = viewModel.dataType.getValue();
        char dl = CsvOptions.getDelimiter(requireContext(), viewModel.delimiter.getValue()).charAt(0);
        char q = CsvOptions.getQuoteChar(requireContext(), viewModel.quoteChar.getValue()).charAt(0);
        // The stored selections are indices into the same string arrays that onFieldClick offers
        // for decimal separator, date format and time format, so the arrays must stay in step.
        // Only the first character of the decimal entry is used.
        char dec = requireContext().getResources().getStringArray(2130903073)[viewModel.decimalSeparator.getValue()].charAt(0);
        String d = requireContext().getResources().getStringArray(2130903071)[viewModel.dateFormat.getValue()];
        String t = requireContext().getResources().getStringArray(2130903078)[viewModel.timeFormat.getValue()];
        long dc = defCat;
        // Each column not mapped is sent as -1. A mapped column sends its ListItem index, which is
        // its position in the header.
        int ci = viewModel.colCategory.getValue() == null ? -1 : viewModel.colCategory.getValue().index;
        int ds = viewModel.colDate.getValue() == null ? -1 : viewModel.colDate.getValue().index;
        int ts = viewModel.colTime.getValue() == null ? -1 : viewModel.colTime.getValue().index;
        int os = viewModel.colOdo.getValue() == null ? -1 : viewModel.colOdo.getValue().index;
        int cc = viewModel.colTotalCost.getValue() == null ? -1 : viewModel.colTotalCost.getValue().index;
        int ftl = viewModel.colFuelTank.getValue() == null ? -1 : viewModel.colFuelTank.getValue().index;
        int fq = viewModel.colFuelQuantity.getValue() == null ? -1 : viewModel.colFuelQuantity.getValue().index;
        int fcbc = viewModel.colFuelConsumption.getValue() == null ? -1 : viewModel.colFuelConsumption.getValue().index;
        int eb = viewModel.colIsPartial.getValue() == null ? -1 : viewModel.colIsPartial.getValue().index;
        int fp = viewModel.colFillLevel.getValue() == null ? -1 : viewModel.colFillLevel.getValue().index;
        int fms = viewModel.colIsMissed.getValue() == null ? -1 : viewModel.colIsMissed.getValue().index;
        int fil = viewModel.colStation.getValue() == null ? -1 : viewModel.colStation.getValue().index;
        int ll = viewModel.colLocation.getValue() == null ? -1 : viewModel.colLocation.getValue().index;
        int nl = viewModel.colNotes.getValue() == null ? -1 : viewModel.colNotes.getValue().index;
        int tds = viewModel.colTripDateStart.getValue() == null ? -1 : viewModel.colTripDateStart.getValue().index;
        int tts = viewModel.colTripTimeStart.getValue() == null ? -1 : viewModel.colTripTimeStart.getValue().index;
        int tos = viewModel.colTripOdoStart.getValue() == null ? -1 : viewModel.colTripOdoStart.getValue().index;
        int tls = viewModel.colTripLocationStart.getValue() == null ? -1 : viewModel.colTripLocationStart.getValue().index;

        // These unique work names must equal the ones observed in onViewCreated, or the observers
        // never see this work.
        String tag = doImport ? "importCSV" : "importCSV_preview";
        String id;
        // While work under the same name is running, nothing new is enqueued and the stored id for
        // this mode becomes null.
        if (WorkUtils.isRunning(c, tag)) {
            id = null;
        } else {
            Data.Builder b = new Data.Builder();
            b.putBoolean("import", doImport);
            b.putString("fromUri", u.toString());
            b.putLong("vehicleId", l);
            b.putInt("dataType", ty);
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
            OneTimeWorkRequest r = new OneTimeWorkRequest.Builder(ImportCSVWorker.class)
                    .setInputData(b.build()).keepResultsForAtLeast(1L, TimeUnit.SECONDS).build();
            // REPLACE makes a new request take over any earlier work still registered under this
            // name. The isRunning check above keeps it from cutting short a running job.
            WorkManager.getInstance(c).enqueueUniqueWork(tag, ExistingWorkPolicy.REPLACE, r);
            id = r.getId().toString();
        }
        // Only the id for the chosen mode is overwritten. The other mode's id is left as it was.
        if (doImport) importWorkId = id; else previewWorkId = id;
    }

    /**
     * Does nothing until a vehicle is chosen. Otherwise it asks for confirmation and names the
     * vehicle in the message.
     */
    @Override
    public final void onExtraAction() {
        if (viewModel.vehicle.getValue() == null) return;
        String s = viewModel.vehicle.getValue().name;
        if (getContext() != null) {
            MaterialAlertDialogBuilder b = new MaterialAlertDialogBuilder(getContext());
            b.setTitle(2131886549);
            b.setMessage(getResources().getString(2131886523, s));
            b.setNegativeButton(2131886166, null);
            b.setPositiveButton(android.R.string.ok, new FragmentDialogClickListener(this, 2));
            b.create().show();
        }
    }


    // callbacks

    public final void showState(int vis) {
        // Progress uses INVISIBLE so its space stays reserved. The preview and status areas
        // collapse with GONE.
        binding.progressLayout.setVisibility(vis == 1 ? View.VISIBLE : View.INVISIBLE);
        binding.previewLayout.setVisibility(vis == 2 ? View.VISIBLE : View.GONE);
        binding.statusText.setVisibility(vis == 3 ? View.VISIBLE : View.GONE);
    }

    /**
     * Picks a message by error type, with a generic text for any other type. A notice is always
     * posted. The inline status area is shown only when showInline is set.
     */
    public final void showError(int type, int row, int column, boolean showInline) {
        String text = getResources().getString(2131886501);
        switch (type) {
            case 2:
                text = getResources().getString(2131886505);
                break;
            case 3:
                // Uses the header name of the failing column when one is known, and the numeric
                // column otherwise.
                text = getResources().getString(2131886502, row, (viewModel.header.getValue() != null && viewModel.header.getValue().get(column) != null) ? viewModel.header.getValue().get(column) : column);
                break;
            case 4:
            // Types 4 and 5 share one message that includes the row.
            case 5:
                text = getResources().getString(2131886503, row);
                break;
            case 7:
                text = getResources().getString(2131886504);
                break;
            default:
                break;
        }

        if (showInline) {
            binding.statusText.setText(text);
            showState(3);
        }
        mainViewModel.showNotice(text, 0, null, null);
    }

    @Override
    public final boolean hasExtraAction() {
        return true;
    }

    @Override
    public final void onFieldClear(int c) {
        // The ids here, in onFieldClick and in onItemSelected must stay in step. Each one clears
        // exactly one column mapping.
        if (c == 2131296942) viewModel.colCategory.setValue(null);
        else if (c == 2131296956) viewModel.colTripDateStart.setValue(null);
        else if (c == 2131296959) viewModel.colTripTimeStart.setValue(null);
        else if (c == 2131296958) viewModel.colTripOdoStart.setValue(null);
        else if (c == 2131296957) viewModel.colTripLocationStart.setValue(null);
        else if (c == 2131296943) viewModel.colDate.setValue(null);
        else if (c == 2131296954) viewModel.colTime.setValue(null);
        else if (c == 2131296953) viewModel.colOdo.setValue(null);
        else if (c == 2131296955) viewModel.colTotalCost.setValue(null);
        else if (c == 2131296950) viewModel.colFuelTank.setValue(null);
        else if (c == 2131296948) viewModel.colFuelQuantity.setValue(null);
        else if (c == 2131296944) viewModel.colFillLevel.setValue(null);
        else if (c == 2131296947) viewModel.colIsPartial.setValue(null);
        else if (c == 2131296945) viewModel.colFuelConsumption.setValue(null);
        else if (c == 2131296946) viewModel.colIsMissed.setValue(null);
        else if (c == 2131296949) viewModel.colStation.setValue(null);
        else if (c == 2131296951) viewModel.colLocation.setValue(null);
        else if (c == 2131296952) viewModel.colNotes.setValue(null);
    }

    @Override
    public final void onFieldClick(int c) {
        // Both ids open the same vehicle picker.
        if (c == 2131297357 || c == 2131297347) {
            VehicleDialog f = VehicleDialog.newInstance(getResources().getString(2131886649), false);
            f.listener = this;
            // The dialog tags must match the lookups in onViewCreated so listeners can be
            // reattached after recreation.
            f.show(getParentFragmentManager(), "vehDialog");
        } else if (c == 2131296933) {
            CategoryDialog f = CategoryDialog.newInstance(getResources().getString(2131886626));
            f.listener = this;
            f.show(getParentFragmentManager(), "catDialog");
        } else if (c == 2131297255) {
            showSelectDialog(c, getResources().getString(2131886546), ListItem.fromArray(getResources().getStringArray(2130903077)));
        } else if (c == 2131297183) {
            showSelectDialog(c, getResources().getString(2131886537), ListItem.fromArray(getResources().getStringArray(2130903075)));
        } else if (c == 2131297004) {
            showSelectDialog(c, getResources().getString(2131886491), ListItem.fromArray(getResources().getStringArray(2130903073)));
        } else if (c == 2131296997) {
            showSelectDialog(c, getResources().getString(2131886490), ListItem.fromArray(getResources().getStringArray(2130903071)));
        } else if (c == 2131297302) {
            showSelectDialog(c, getResources().getString(2131886548), ListItem.fromArray(getResources().getStringArray(2130903078)));
        } else if (c == 2131296942) {
            // Column pickers list the current header, which is null after a failed or missing
            // read.
            showSelectDialog(c, getResources().getString(2131886481), viewModel.header.getValue());
        } else if (c == 2131296956) {
            showSelectDialog(c, getResources().getString(2131886551), viewModel.header.getValue());
        } else if (c == 2131296959) {
            showSelectDialog(c, getResources().getString(2131886554), viewModel.header.getValue());
        } else if (c == 2131296958) {
            showSelectDialog(c, getResources().getString(2131886553), viewModel.header.getValue());
        } else if (c == 2131296957) {
            showSelectDialog(c, getResources().getString(2131886552), viewModel.header.getValue());
        } else if (c == 2131296943) {
            showSelectDialog(c, getResources().getString(2131886489), viewModel.header.getValue());
        } else if (c == 2131296954) {
            showSelectDialog(c, getResources().getString(2131886547), viewModel.header.getValue());
        } else if (c == 2131296953) {
            showSelectDialog(c, getResources().getString(2131886535), viewModel.header.getValue());
        } else if (c == 2131296955) {
            showSelectDialog(c, getResources().getString(2131886550), viewModel.header.getValue());
        } else if (c == 2131296950) {
            showSelectDialog(c, getResources().getString(2131886518), viewModel.header.getValue());
        } else if (c == 2131296948) {
            showSelectDialog(c, getResources().getString(2131886517), viewModel.header.getValue());
        } else if (c == 2131296944) {
            showSelectDialog(c, getResources().getString(2131886510), viewModel.header.getValue());
        } else if (c == 2131296947) {
            showSelectDialog(c, getResources().getString(2131886514), viewModel.header.getValue());
        } else if (c == 2131296945) {
            showSelectDialog(c, getResources().getString(2131886522), viewModel.header.getValue());
        } else if (c == 2131296946) {
            showSelectDialog(c, getResources().getString(2131886512), viewModel.header.getValue());
        } else if (c == 2131296949) {
            showSelectDialog(c, getResources().getString(2131886516), viewModel.header.getValue());
        } else if (c == 2131296951) {
            showSelectDialog(c, getResources().getString(2131886525), viewModel.header.getValue());
        } else if (c == 2131296952) {
            showSelectDialog(c, getResources().getString(2131886534), viewModel.header.getValue());
        }
    }


    // interface

    @Override
    public final void onItemSelected(int tag, ListItem d) {
        // The first five entries store only the chosen index into their string array, which
        // startWork reads back. Column entries store the whole ListItem.
        if (tag == 2131297255) viewModel.delimiter.setValue(d.index);
        else if (tag == 2131297183) viewModel.quoteChar.setValue(d.index);
        else if (tag == 2131297004) viewModel.decimalSeparator.setValue(d.index);
        else if (tag == 2131296997) viewModel.dateFormat.setValue(d.index);
        else if (tag == 2131297302) viewModel.timeFormat.setValue(d.index);
        else if (tag == 2131296942) viewModel.colCategory.setValue(d);
        else if (tag == 2131296956) viewModel.colTripDateStart.setValue(d);
        else if (tag == 2131296959) viewModel.colTripTimeStart.setValue(d);
        else if (tag == 2131296958) viewModel.colTripOdoStart.setValue(d);
        else if (tag == 2131296957) viewModel.colTripLocationStart.setValue(d);
        else if (tag == 2131296943) viewModel.colDate.setValue(d);
        else if (tag == 2131296954) viewModel.colTime.setValue(d);
        else if (tag == 2131296953) viewModel.colOdo.setValue(d);
        else if (tag == 2131296955) viewModel.colTotalCost.setValue(d);
        else if (tag == 2131296950) viewModel.colFuelTank.setValue(d);
        else if (tag == 2131296948) viewModel.colFuelQuantity.setValue(d);
        else if (tag == 2131296944) viewModel.colFillLevel.setValue(d);
        else if (tag == 2131296947) viewModel.colIsPartial.setValue(d);
        else if (tag == 2131296945) viewModel.colFuelConsumption.setValue(d);
        else if (tag == 2131296946) viewModel.colIsMissed.setValue(d);
        else if (tag == 2131296949) viewModel.colStation.setValue(d);
        else if (tag == 2131296951) viewModel.colLocation.setValue(d);
        else if (tag == 2131296952) viewModel.colNotes.setValue(d);
    }

    @Override
    public final void onVehicleSelected(Vehicle v) {
        // Only the id is stored here, not the Vehicle object.
        viewModel.vehicleId.setValue(v.id);
    }

    @Override
    public final void onCategorySelected(Category d) {
        viewModel.categoryId.setValue(d.id);
    }
}
