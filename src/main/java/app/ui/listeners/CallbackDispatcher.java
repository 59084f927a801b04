package app.ui.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.fragment.app.FragmentKt;
import androidx.fragment.app.FragmentResultListener;
import androidx.navigation.NavController;
import androidx.navigation.ui.NavigationUI;
import androidx.preference.Preference;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drew.metadata.Directory;
import com.drew.metadata.Tag;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.slider.LabelFormatter;

import app.scale.ChipItem;
import app.scale.ChipSelectionListener;
import app.scale.LevelValueSource;
import app.scale.RequestTransport;
import app.db.row.IntValueEntry;
import app.chart.model.ChartSettings;
import app.database.query.DelegatingCallback;
import app.format.ValueFormatter;
import app.io.EncodingException;
import app.jobs.NotificationScheduler;
import app.jobs.SyncScheduler;
import app.viewmodel.CostSection;
import app.viewmodel.LogbookListViewModel;
import app.db.entity.CheckedItem;
import app.cache.AppUtils;
import app.settings.PreferenceStore;

import backend.TransportRequest;
import backend.TransportContext;
import payload.EventBatch;
import payload.JsonReader;
import runtime.TransportContextRecord;
import encoders.EncoderConfig;
import encoders.JsonDataWriter;
import functions.BinaryFunction;
import app.dialog.CostDetailSheet;
import app.dialog.SelectionListener;
import units.UnitConfig;

import unnamed.PaymentFragment;

import de.garlavik.android.DashboardActivity;
import de.garlavik.android.R;
import de.garlavik.android.ui.fragments.ExportCSVFragment;
import de.garlavik.android.ui.fragments.ImportCSVFragment;
import de.garlavik.android.ui.fragments.VehicleListFragment;
import de.garlavik.android.ui.prefs.SettingsAboutLicFragment;
import de.garlavik.android.ui.prefs.SettingsFragment;
import de.garlavik.android.ui.widget.FillingLevelView2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Serves many listener interfaces at once. `kind` picks the behaviour where one interface has
 * several uses, and `target` is cast to whatever that behaviour expects, so a mismatched kind and
 * target pair only fails at callback time with a ClassCastException.
 */
public final class CallbackDispatcher implements ActivityResultCallback, SwipeRefreshLayout.OnRefreshListener, ChipSelectionListener, RequestTransport, dirtyFlags.ConfigListener, LabelFormatter, Interpolator, InputConnectionCompat.OnCommitContentListener, FragmentResultListener, NavigationBarView.OnItemSelectedListener, Preference.OnPreferenceClickListener, Toolbar.OnMenuItemClickListener {
    public final int kind;
    public final Object target;

    public CallbackDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * POSTs the batch as gzip-compressed JSON and returns the status code, a redirect URL and a
     * value parsed from the response. Connect failures map to 500 and write failures to 400.
     * Errors after the body is sent still propagate as IOException.
     */
    public com.google.android.gms.internal.auth.F sendRequest(Object obj) throws IOException {
        TransportRequest transportRequest = (TransportRequest) obj;
        TransportContext transportContext = (TransportContext) this.target;
        URL url = transportRequest.url;
        String tag = AppUtils.makeLogTag("CctTransportBackend");
        if (Log.isLoggable(tag, 4)) {
            Log.i(tag, String.format("Making request to: %s", new Object[]{url}));
        }
        HttpURLConnection httpURLConnection = (HttpURLConnection) transportRequest.url.openConnection();
        // The connect timeout is fixed at 30 s, while the read timeout comes from the transport
        // context.
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(transportContext.readTimeout);
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed here; 301, 302 and 307 are returned with their Location so
        // the caller decides whether to resend.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", "datatransport/3.1.8 android/");
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        // The key header is sent only when a key is present.
        String str = transportRequest.apiKey;
        if (str != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", str);
        }
        // Closing the gzip stream as a resource writes the gzip trailer, so the request body is
        // complete only once this block exits.
        try (OutputStream outputStream = httpURLConnection.getOutputStream();
             GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outputStream)) {
            DelegatingCallback dispatcher = transportContext.dispatcher;
            EventBatch batch = transportRequest.batch;
            BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gZIPOutputStream));
            EncoderConfig encoderConfig = (EncoderConfig) dispatcher.target;
            JsonDataWriter jsonDataWriter = new JsonDataWriter(bufferedWriter, encoderConfig.objectEncoders, encoderConfig.valueEncoders, encoderConfig.fallbackEncoder, encoderConfig.ignoreNullValues);
            jsonDataWriter.write(batch);
            // The writer itself is never closed, so without this flush any JSON still buffered
            // would be missing from the compressed body.
            jsonDataWriter.finish();
            jsonDataWriter.jsonWriter.flush();
        } catch (ConnectException | UnknownHostException e) {
            AppUtils.logError("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new com.google.android.gms.internal.auth.F(500, (URL) null, 0L);
        } catch (EncodingException | IOException e2) {
            AppUtils.logError("CctTransportBackend", "Couldn't encode request, returning with 400", e2);
            return new com.google.android.gms.internal.auth.F(400, (URL) null, 0L);
        }
        // Reading the status code is what sends the request and waits for the reply, so it must
        // come after the body is written.
        int responseCode = httpURLConnection.getResponseCode();
        String tag2 = AppUtils.makeLogTag("CctTransportBackend");
        if (Log.isLoggable(tag2, 4)) {
            Log.i(tag2, String.format("Status Code: %d", new Object[]{Integer.valueOf(responseCode)}));
        }
        AppUtils.logDebug(httpURLConnection.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s");
        AppUtils.logDebug(httpURLConnection.getHeaderField("Content-Encoding"), "CctTransportBackend", "Content-Encoding: %s");
        // If the Location header is missing, new URL throws MalformedURLException, which
        // propagates to the caller.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            return new com.google.android.gms.internal.auth.F(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
        }
        // Any other non-200 status returns without reading a body.
        if (responseCode != 200) {
            return new com.google.android.gms.internal.auth.F(responseCode, (URL) null, 0L);
        }
        // The body is decompressed only when the server declares gzip; otherwise it is read as-is.
        try (InputStream inputStream = httpURLConnection.getInputStream();
             InputStream gZIPInputStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
            return new com.google.android.gms.internal.auth.F(responseCode, (URL) null, JsonReader.parse(new BufferedReader(new InputStreamReader(gZIPInputStream))).value);
        }
    }

    /**
     * Storage jobs chosen by kind. 6 reads the dropped-event counts, 7 runs a query over the time
     * since the last upload, 8 clears the counts and stamps the upload time, and any other kind
     * schedules uploads.
     */
    @Override
    public Object execute() {
        Object obj = this.target;
        switch (this.kind) {
            case 6:
                resetClickListener.EventStorage eventStorage = (resetClickListener.EventStorage) ((resetClickListener.EventStoreProvider) obj);
                eventStorage.getClass();
                int zero = ChartSettings.ZERO;
                statusSwitchListener.LogEventBuilder logEventBuilder = new statusSwitchListener.LogEventBuilder(6);
                logEventBuilder.sourceName = null;
                logEventBuilder.entries = new ArrayList();
                logEventBuilder.extra = null;
                logEventBuilder.label = "";
                HashMap hashMap = new HashMap();
                SQLiteDatabase openDatabase = eventStorage.openDatabase();
                openDatabase.beginTransaction();
                try {
                    // The mapper folds each row (source, reason, count) into hashMap and
                    // logEventBuilder. The result is committed only if the query does not throw.
                    ChartSettings chartSettings = (ChartSettings) resetClickListener.EventStorage.query(openDatabase.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new switchChangeListener.CursorMapper(eventStorage, hashMap, 3, logEventBuilder));
                    openDatabase.setTransactionSuccessful();
                    return chartSettings;
                } finally {
                    // When setTransactionSuccessful was not reached, endTransaction rolls the work
                    // back.
                    openDatabase.endTransaction();
                }
            case 7:
                resetClickListener.EventStorage eventStorage2 = (resetClickListener.EventStorage) ((resetClickListener.StoreOperation) obj);
                // Elapsed window is now minus the last upload time; for example, 10 000 − 4 000
                // gives 6 000 ms.
                Object runOperation = eventStorage2.runOperation(new resetClickListener.DurationQuery(eventStorage2, eventStorage2.clock.nowMillis() - eventStorage2.state.lastUploadMs));
                // Acts as a null check, so a null result throws here instead of being returned.
                runOperation.getClass();
                return (Integer) runOperation;
            case 8:
                resetClickListener.EventStorage eventStorage3 = (resetClickListener.EventStorage) ((statusSwitchListener.MetricsUploader) obj).storage;
                SQLiteDatabase openDatabase2 = eventStorage3.openDatabase();
                openDatabase2.beginTransaction();
                try {
                    // The delete and the timestamp update share one transaction, so the counters
                    // are cleared only together with recording the upload time.
                    openDatabase2.compileStatement("DELETE FROM log_event_dropped").execute();
                    // The timestamp is a long, so the concatenated SQL only ever contains digits.
                    openDatabase2.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStorage3.clock.nowMillis()).execute();
                    openDatabase2.setTransactionSuccessful();
                    return null;
                } finally {
                    openDatabase2.endTransaction();
                }
            default:
                statusSwitchListener.BatchUploadTask batchUploadTask = (statusSwitchListener.BatchUploadTask) obj;
                resetClickListener.EventStorage eventStorage4 = (resetClickListener.EventStorage) batchUploadTask.storage;
                SQLiteDatabase openDatabase3 = eventStorage4.openDatabase();
                openDatabase3.beginTransaction();
                List contextRecords;
                try {
                    // DISTINCT lists each context once, however many events it has. Contexts
                    // without events are not listed at all.
                    contextRecords = (List) resetClickListener.EventStorage.query(openDatabase3.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), new resetClickListener.ContextRowMapper(0));
                    openDatabase3.setTransactionSuccessful();
                } finally {
                    openDatabase3.endTransaction();
                }
                // Scheduling runs after the transaction has ended. Every listed context is
                // scheduled with the same arguments.
                for (TransportContextRecord next : (List<TransportContextRecord>) contextRecords) {
                    batchUploadTask.scheduler.schedule(next, 1, false);
                }
                return null;
        }
    }

    /**
     * Slider label. Shows the raw float when no value source is set, and an empty string while
     * vehicles or the selected id are not loaded. Otherwise shows a percentage formatted with the
     * selected vehicle's unit, with 100 as the full scale.
     */
    @Override
    public String getFormattedValue(float f) {
        LevelValueSource levelValueSource = ((FillingLevelView2) this.target).quantityListener;
        if (levelValueSource == null) {
            return String.valueOf(f);
        }
        BigDecimal valueOf = BigDecimal.valueOf((double) f);
        FillingLevelSlider fillingLevelSlider = (FillingLevelSlider) ((DelegatingCallback) levelValueSource).target;
        return ((fillingLevelSlider.viewModel.vehicles.getValue() == null || fillingLevelSlider.viewModel.selectedId.getValue() == null) ? "" : ValueFormatter.formatPercent(fillingLevelSlider.getContext(), valueOf, ((UnitConfig) fillingLevelSlider.viewModel.vehicles.getValue()).unitIndexFor((Integer) fillingLevelSlider.viewModel.selectedId.getValue()), false, BigDecimal.valueOf(100L))).toString();
    }

    @Override
    public float getInterpolation(float f) {
        return Transition.d((String) this.target, f);
    }

    /**
     * Kind 0 handles the export folder pick, 1 the import file pick and 2 the vehicle image pick.
     * Any other kind receives the notification permission result.
     */
    @Override
    public void onActivityResult(Object obj) {
        Object obj2 = this.target;
        switch (this.kind) {
            case 0: {
                Uri uri = (Uri) obj;
                ExportCSVFragment exportCSVFragment = (ExportCSVFragment) obj2;
                // A null uri means the picker was cancelled, so nothing is stored.
                if (exportCSVFragment.getActivity() != null && uri != null) {
                    // grant write + persistable, then persist read + write access
                    exportCSVFragment.getActivity().grantUriPermission(exportCSVFragment.getActivity().getPackageName(), uri, 66);
                    exportCSVFragment.getActivity().getContentResolver().takePersistableUriPermission(uri, 3);
                    // The folder is kept in the view model and saved to preferences so later
                    // exports reuse it.
                    exportCSVFragment.viewModel.exportTreeUri.setValue(uri);
                    PreferenceStore preferenceStore = exportCSVFragment.preferences;
                    String uriString = uri.toString();
                    SharedPreferences.Editor editor = preferenceStore.prefs.edit();
                    editor.putString(preferenceStore.resources.getString(2131886838), uriString);
                    editor.apply();
                }
                return;
            }
            case 1: {
                Uri uri2 = (Uri) obj;
                ImportCSVFragment importCSVFragment = (ImportCSVFragment) obj2;
                if (uri2 != null) {
                    importCSVFragment.viewModel.importCSVFile.setValue(uri2);
                } else {
                    importCSVFragment.getClass();
                }
                return;
            }
            case 2: {
                Uri uri3 = (Uri) obj;
                VehicleFormFragment vehicleFormFragment = (VehicleFormFragment) obj2;
                // Each pass (bounds, EXIF orientation, pixels) opens a fresh stream, because a
                // content stream cannot be rewound.
                if (uri3 != null) {
                    if (vehicleFormFragment.getContext() != null) {
                        Context context2 = vehicleFormFragment.getContext();
                        int dimensionPixelSize = vehicleFormFragment.getResources().getDimensionPixelSize(R.dimen.thumbnail_width);
                        int dimensionPixelSize2 = vehicleFormFragment.getResources().getDimensionPixelSize(R.dimen.thumbnail_height);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        byte[] thumbnail = null;
                        boolean boundsDecoded = false;
                        InputStream inputStream = null;
                        try {
                            inputStream = context2.getContentResolver().openInputStream(uri3);
                            // Fills only outWidth and outHeight without allocating pixel memory.
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeStream(inputStream, null, options);
                            boundsDecoded = true;
                        } catch (Exception e) {
                            // unreadable image: no thumbnail
                        } finally {
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException e2) {
                                }
                            }
                        }
                        if (boundsDecoded) {
                            // Ratio of source size to thumbnail size per axis, rounded; for
                            // example, 4000×3000 into 200×150 gives 20 and 20.
                            int sampleWidth = Math.round(((float) options.outWidth) / dimensionPixelSize);
                            int sampleHeight = Math.round(((float) options.outHeight) / dimensionPixelSize2);
                            // Stays 0 when no orientation tag is found, which means no rotation.
                            int orientation = 0;
                            InputStream metadataStream = null;
                            try {
                                metadataStream = context2.getContentResolver().openInputStream(uri3);
                                for (Directory directory : com.google.android.gms.internal.auth.n_2.N(metadataStream).getDirectories()) {
                                    for (Tag tag : directory.getTags()) {
                                        // EXIF orientation tag
                                        if (tag.getTagType() == 274) {
                                            orientation = directory.getInt(274);
                                        }
                                    }
                                }
                            } catch (Exception e3) {
                                // missing metadata: keep the orientation read so far
                            } finally {
                                if (metadataStream != null) {
                                    try {
                                        metadataStream.close();
                                    } catch (IOException e4) {
                                    }
                                }
                            }
                            int rotation;
                            // EXIF values 3, 6 and 8 map to 180, 90 and 270 degrees. All other
                            // values, including mirrored ones, leave the image unrotated.
                            switch (orientation) {
                                case 3:
                                    rotation = 180;
                                    break;
                                case 6:
                                    rotation = 90;
                                    break;
                                case 8:
                                    rotation = 270;
                                    break;
                                default:
                                    rotation = 0;
                                    break;
                            }
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            options.inJustDecodeBounds = false;
                            // The smaller ratio keeps both axes at or above the thumbnail size.
                            // The decoder rounds the sample size down to a power of two, so 20
                            // decodes at 1/16, and values below 1 act as 1.
                            options.inSampleSize = Math.min(sampleWidth, sampleHeight);
                            InputStream imageStream = null;
                            try {
                                imageStream = context2.getContentResolver().openInputStream(uri3);
                                Bitmap decodeStream = BitmapFactory.decodeStream(imageStream, null, options);
                                Matrix matrix = new Matrix();
                                // Rotation happens before cropping, so the crop is taken from the
                                // upright image.
                                matrix.postRotate((float) rotation);
                                if (decodeStream != null) {
                                    // extractThumbnail centre-crops to the exact thumbnail size
                                    // before the JPEG is written at quality 90.
                                    ThumbnailUtils.extractThumbnail(rotation != 0 ? Bitmap.createBitmap(decodeStream, 0, 0, decodeStream.getWidth(), decodeStream.getHeight(), matrix, true) : decodeStream, dimensionPixelSize, dimensionPixelSize2).compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
                                }
                                // If decoding returned null, this is an empty array, not null.
                                thumbnail = byteArrayOutputStream.toByteArray();
                            } catch (Exception e5) {
                                // undecodable image: no thumbnail
                            } finally {
                                if (imageStream != null) {
                                    try {
                                        imageStream.close();
                                    } catch (IOException e6) {
                                    }
                                }
                            }
                        }
                        // Runs even when a pass failed, in which case thumbnail is null.
                        vehicleFormFragment.viewModel.thumbnailData.setValue(AppUtils.saveBytesToTempUri(context2, thumbnail));
                    }
                } else {
                    vehicleFormFragment.getClass();
                }
                return;
            }
            default: {
                Boolean bool = (Boolean) obj;
                int i4 = DashboardActivity.NO_NAV_TARGET;
                DashboardActivity dashboardActivity = (DashboardActivity) obj2;
                dashboardActivity.getClass();
                // Unboxing means a null result would throw. True refreshes notifications; false
                // shows the denial message.
                if (bool.booleanValue()) {
                    NotificationScheduler.enqueueNotificationRefresh(dashboardActivity, true);
                } else {
                    dashboardActivity.viewModel.showMessage(R.string.perm_notifications_denied, 0);
                }
                return;
            }
        }
    }

    @Override
    public boolean onCommitContent(InputContentInfoCompat inputContentInfoCompat, int i, Bundle bundle) {
        return InputConnectionCompat.a((View) this.target, inputContentInfoCompat, i, bundle);
    }

    @Override
    public void onFragmentResult(String str, Bundle bundle) {
        FragmentKt.a((BinaryFunction) this.target, str, bundle);
    }

    /**
     * Done reports the checked ids and mode to the listener, then posts a task to the main thread
     * 150 ms later. Select-all toggles every entry. Returns true for every item.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        CostDetailSheet costDetailSheet = (CostDetailSheet) this.target;
        costDetailSheet.getClass();
        if (menuItem.getItemId() == R.id.action_done) {
            SelectionListener selectionListener = costDetailSheet.listener;
            if (selectionListener != null) {
                LogbookListViewModel logbookListViewModel = costDetailSheet.viewModel;
                int i = logbookListViewModel.mode;
                List list = (List) logbookListViewModel.entries.getValue();
                // With no entries loaded, the listener receives null rather than an empty list.
                ArrayList arrayList = null;
                if (list != null) {
                    arrayList = new ArrayList();
                    for (CheckedItem checkedItem : (List<CheckedItem>) list) {
                        if (checkedItem.checked) {
                            arrayList.add(Long.valueOf(checkedItem.id));
                        }
                    }
                }
                selectionListener.onSelected(arrayList, i);
            }
            new Handler(Looper.getMainLooper()).postDelayed(new RunnableTask(costDetailSheet, 22), 150L);
        } else if (menuItem.getItemId() == R.id.action_select_all) {
            LogbookListViewModel logbookListViewModel2 = costDetailSheet.viewModel;
            if (logbookListViewModel2.entries.getValue() != null) {
                // If any entry is checked, all are cleared; otherwise all are checked. For
                // example, 1 of 5 checked clears all 5.
                boolean z = !logbookListViewModel2.hasCheckedEntries();
                List list2 = (List) logbookListViewModel2.entries.getValue();
                Iterator it = list2.iterator();
                while (it.hasNext()) {
                    ((CheckedItem) it.next()).checked = z;
                }
                // The list was changed in place, so setting the same instance again is what
                // notifies observers.
                logbookListViewModel2.entries.setValue(list2);
            }
            // Icon and title follow the state after the toggle, and are updated even when entries
            // are null.
            boolean hasCheckedEntries = costDetailSheet.viewModel.hasCheckedEntries();
            costDetailSheet.binding.toolbar.getMenu().findItem(R.id.action_select_all).setIcon(hasCheckedEntries ? R.drawable.ic_cancel : R.drawable.ic_selection_all);
            costDetailSheet.binding.toolbar.getMenu().findItem(R.id.action_select_all).setTitle(hasCheckedEntries ? R.string.deselect_all_entries : R.string.select_all_entries);
        }
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        return NavigationUI.a((NavController) this.target, menuItem);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (this.kind) {
            // Kind 16 is the license screen; every other kind goes to the general settings
            // handler.
            case 16:
                return SettingsAboutLicFragment.showLicenseDetails((SettingsAboutLicFragment) this.target, preference);
            default:
                return SettingsFragment.handlePreferenceClick((SettingsFragment) this.target, preference);
        }
    }

    @Override
    public void onRefresh() {
        VehicleListFragment vehicleListFragment = (VehicleListFragment) this.target;
        // The spinner stops at once, and the sync runs in the background without being tied to the
        // indicator.
        vehicleListFragment.binding.swipeRefresh.setRefreshing(false);
        // The application context keeps the queued sync from holding on to the fragment.
        SyncScheduler.enqueueSync(vehicleListFragment.requireContext().getApplicationContext(), true);
    }

    @Override
    public void onChipSelected(ChipItem chipItem, int i) {
        IntValueEntry intValueEntry = (IntValueEntry) chipItem;
        PaymentFragment paymentFragment = (PaymentFragment) this.target;
        if (i == paymentFragment.binding.chipCharts.getId()) {
            paymentFragment.viewModel.setSelectedId(CostSection.COST_DISTRIBUTION, intValueEntry.key, false);
        } else if (i == paymentFragment.binding.chipList.getId()) {
            paymentFragment.viewModel.setSelectedId(CostSection.COST_TREND, intValueEntry.key, false);
            // The trend table takes its key from the selector's currently checked item, not from
            // this chip's entry.
            paymentFragment.viewModel.setSelectedId(CostSection.COST_TREND_TABLE, ((IntValueEntry) paymentFragment.binding.chipList.getCheckedItem()).key, false);
        } else if (i == paymentFragment.binding.chipWarning.getId()) {
            paymentFragment.viewModel.setSelectedId(CostSection.COSTSPERDISTANCE_TREND, intValueEntry.key, false);
            paymentFragment.viewModel.setSelectedId(CostSection.COSTSPERDISTANCE_TABLE, intValueEntry.key, false);
        } else {
            paymentFragment.getClass();
        }
    }
}
