/*
 * Routes many kinds of UI callback through one class: each instance holds a target object and a
 * kind code, and each interface method casts target to the type it expects. Only onActivityResult
 * and onPreferenceClick read kind to choose between targets, and the other methods assume a single
 * target type. The creator must therefore pair each target with the interface it registers the
 * instance for. The handlers cover export folder and import file picks, vehicle thumbnails from a
 * picked image, the notification permission result, slider labels, easing, fragment results,
 * navigation, preference clicks, pull-to-refresh, a cost selection sheet's toolbar and cost chips.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.SharedPreferences;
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
import androidx.constraintlayout.core.motion.utils.Easing;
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
import app.database.query.CallbackAdapter;
import app.format.ValueFormatter;
import app.jobs.NotificationScheduler;
import app.jobs.SyncScheduler;
import app.viewmodel.CostSection;
import app.viewmodel.LogbookListViewModel;
import app.db.entity.CheckedItem;
import app.cache.AppUtils;
import app.settings.PreferenceStore;

import kotlin.jvm.functions.Function2;
import app.dialog.CostDetailSheet;
import app.dialog.SelectionListener;
import app.data.model.VehicleItem;

import unnamed.PaymentFragment;

import de.garlavik.android.DashboardActivity;
import de.garlavik.android.R;
import de.garlavik.android.ui.fragments.ExportCSVFragment;
import de.garlavik.android.ui.fragments.ImportCSVFragment;
import de.garlavik.android.ui.fragments.VehicleListFragment;
import de.garlavik.android.ui.prefs.SettingsAboutLicFragment;
import de.garlavik.android.ui.prefs.SettingsFragment;
import de.garlavik.android.ui.widget.FillingLevelView;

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

public final class CallbackDispatcher implements ActivityResultCallback, SwipeRefreshLayout.OnRefreshListener, ChipSelectionListener, RequestTransport, LabelFormatter, Interpolator, FragmentResultListener, NavigationBarView.OnItemSelectedListener, Preference.OnPreferenceClickListener, Toolbar.OnMenuItemClickListener {
    /**
     * Selects the branch in onActivityResult and onPreferenceClick: 0 is the export folder, 1 the
     * import file, 2 the vehicle picture and any other value the permission result; for
     * preferences, 16 is the license screen and anything else the notification setting.
     */
    public final int kind;
    /**
     * Object the callbacks act on; its runtime type must match the cast in the method that is
     * called, or a ClassCastException is thrown.
     */
    public final Object target;

    public CallbackDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Builds the slider label for a filling level: with no quantity listener the raw float is
     * shown, e.g. 42.5 gives "42.5"; otherwise the listener is unwrapped to the expense edit
     * fragment whose view model supplies the vehicle and tank.
     */
    @Override
    public String getFormattedValue(float f) {
        LevelValueSource levelValueSource = ((FillingLevelView) this.target).quantityListener;
        if (levelValueSource == null) {
            return String.valueOf(f);
        }
        BigDecimal valueOf = BigDecimal.valueOf((double) f);
        ExpenseEditFragment fillingLevelSlider = (ExpenseEditFragment) ((CallbackAdapter) levelValueSource).target;
        // An empty label is returned until both vehicle and tank are loaded; then the value goes
        // to ValueFormatter.formatPercent with the unit the vehicle reports for the selected tank
        // number and a BigDecimal of 100.
        return ((fillingLevelSlider.viewModel.vehicle.getValue() == null || fillingLevelSlider.viewModel.tank.getValue() == null) ? "" : ValueFormatter.formatPercent(fillingLevelSlider.getContext(), valueOf, ((VehicleItem) fillingLevelSlider.viewModel.vehicle.getValue()).getTankUnit((Integer) fillingLevelSlider.viewModel.tank.getValue()), false, BigDecimal.valueOf(100L))).toString();
    }

    /**
     * Target holds an easing description string; the interpolator is resolved from it again on
     * every call and evaluated at f.
     */
    @Override
    public float getInterpolation(float f) {
        return (float) Easing.getInterpolator((String) this.target).get(f);
    }

    /**
     * obj is a Uri for the three picker kinds, null when the user cancels, and a Boolean for the
     * permission request.
     */
    @Override
    public void onActivityResult(Object obj) {
        Object obj2 = this.target;
        switch (this.kind) {
            case 0: {
                Uri uri = (Uri) obj;
                ExportCSVFragment exportCSVFragment = (ExportCSVFragment) obj2;
                // Without an attached activity or a picked folder nothing is stored, so the
                // previous folder setting stays in effect.
                if (exportCSVFragment.getActivity() != null && uri != null) {
                    // grant write + persistable, then persist read + write access
                    exportCSVFragment.getActivity().grantUriPermission(exportCSVFragment.getActivity().getPackageName(), uri, 66);
                    exportCSVFragment.getActivity().getContentResolver().takePersistableUriPermission(uri, 3);
                    // The tree Uri is both published to the view model and saved under the local
                    // backup folder preference key; apply writes it asynchronously.
                    exportCSVFragment.viewModel.exportTreeUri.setValue(uri);
                    PreferenceStore preferenceStore = exportCSVFragment.preferences;
                    String uriString = uri.toString();
                    SharedPreferences.Editor editor = preferenceStore.prefs.edit();
                    editor.putString(preferenceStore.resources.getString(R.string.pref_local_backup_folder), uriString);
                    editor.apply();
                }
                return;
            }
            case 1: {
                Uri uri2 = (Uri) obj;
                ImportCSVFragment importCSVFragment = (ImportCSVFragment) obj2;
                // A picked file is handed to the import view model; a cancelled pick changes
                // nothing.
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
                if (uri3 != null) {
                    if (vehicleFormFragment.getContext() != null) {
                        Context context2 = vehicleFormFragment.getContext();
                        // The thumbnail size in pixels comes from dimension resources, so it
                        // follows screen density.
                        int dimensionPixelSize = vehicleFormFragment.getResources().getDimensionPixelSize(R.dimen.thumbnail_width);
                        int dimensionPixelSize2 = vehicleFormFragment.getResources().getDimensionPixelSize(R.dimen.thumbnail_height);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        byte[] thumbnail = null;
                        boolean boundsDecoded = false;
                        InputStream inputStream = null;
                        try {
                            inputStream = context2.getContentResolver().openInputStream(uri3);
                            // The first pass decodes only the image dimensions, no pixels, to
                            // choose a sample size; it consumes the stream, so each later pass
                            // opens the Uri again.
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
                        // If the bounds pass failed, thumbnail stays null and that null is what
                        // gets saved below.
                        if (boundsDecoded) {
                            // Source-to-thumbnail ratio per axis, rounded: a 4000x3000 image and a
                            // 200x150 thumbnail give 20 and 20. The smaller ratio becomes
                            // inSampleSize, so neither side shrinks far below the thumbnail.
                            // BitmapFactory treats values below 1 as 1 and rounds the rest down to
                            // a power of two, so 20 decodes at 1/16.
                            int sampleWidth = Math.round(((float) options.outWidth) / dimensionPixelSize);
                            int sampleHeight = Math.round(((float) options.outHeight) / dimensionPixelSize2);
                            int orientation = 0;
                            InputStream metadataStream = null;
                            // The second pass reads metadata only to find the orientation; if
                            // several directories carry tag 274 the last one read wins, and any
                            // failure leaves 0, meaning no rotation.
                            try {
                                metadataStream = context2.getContentResolver().openInputStream(uri3);
                                for (Directory directory : com.drew.imaging.ImageMetadataReader.readMetadata(metadataStream).getDirectories()) {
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
                            // EXIF orientations 3, 6 and 8 need 180, 90 or 270 degrees clockwise
                            // to display upright; mirrored and unknown values fall through to no
                            // rotation.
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
                            // The third pass decodes real pixels at the reduced size.
                            options.inSampleSize = Math.min(sampleWidth, sampleHeight);
                            InputStream imageStream = null;
                            try {
                                imageStream = context2.getContentResolver().openInputStream(uri3);
                                Bitmap decodeStream = BitmapFactory.decodeStream(imageStream, null, options);
                                Matrix matrix = new Matrix();
                                matrix.postRotate((float) rotation);
                                if (decodeStream != null) {
                                    // The bitmap is rotated only when needed, then cropped and
                                    // scaled by extractThumbnail to exactly the thumbnail size and
                                    // written as JPEG at quality 90.
                                    ThumbnailUtils.extractThumbnail(rotation != 0 ? Bitmap.createBitmap(decodeStream, 0, 0, decodeStream.getWidth(), decodeStream.getHeight(), matrix, true) : decodeStream, dimensionPixelSize, dimensionPixelSize2).compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
                                }
                                // If decoding returned null this still runs and yields an empty
                                // array rather than null.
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
                        // The bytes go through AppUtils and the returned value becomes the picture
                        // id in the vehicle form view model; with no context this whole step is
                        // skipped.
                        vehicleFormFragment.viewModel6.pictureUuid.setValue(AppUtils.saveBytesToTempUri(context2, thumbnail));
                    }
                } else {
                    vehicleFormFragment.getClass();
                }
                return;
            }
            default: {
                // Result of the notification permission request: if granted, a notification
                // refresh is scheduled; if denied, a message is shown.
                Boolean bool = (Boolean) obj;
                int i4 = DashboardActivity.NO_NAV_TARGET;
                DashboardActivity dashboardActivity = (DashboardActivity) obj2;
                dashboardActivity.getClass();
                if (bool.booleanValue()) {
                    NotificationScheduler.enqueueNotificationRefresh(dashboardActivity, true);
                } else {
                    dashboardActivity.viewModel.showMessageRes(R.string.perm_notifications_denied, 0);
                }
                return;
            }
        }
    }

    /**
     * Passes the fragment result key and bundle to a Kotlin two-argument function held as target,
     * ignoring its return value.
     */
    @Override
    public void onFragmentResult(String str, Bundle bundle) {
        ((Function2) this.target).invoke(str, bundle);
    }

    /**
     * Handles the cost selection sheet toolbar; returns true for every item, so the click counts
     * as consumed even for ids it does not handle.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        CostDetailSheet costDetailSheet = (CostDetailSheet) this.target;
        costDetailSheet.getClass();
        // Done reports the ids of all checked entries together with the view model's mode; when
        // the entry list is null the listener receives null rather than an empty list.
        if (menuItem.getItemId() == R.id.action_done) {
            SelectionListener selectionListener = costDetailSheet.listener;
            if (selectionListener != null) {
                LogbookListViewModel logbookListViewModel = costDetailSheet.viewModel;
                int i = logbookListViewModel.mode;
                List list = (List) logbookListViewModel.entries.getValue();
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
            // Posts a task for the sheet to the main thread, run after 150 ms, whether or not a
            // listener was set.
            new Handler(Looper.getMainLooper()).postDelayed(new RunnableTask(costDetailSheet, 22), 150L);
        } else if (menuItem.getItemId() == R.id.action_select_all) {
            LogbookListViewModel logbookListViewModel2 = costDetailSheet.viewModel;
            if (logbookListViewModel2.entries.getValue() != null) {
                // Toggle: if any entry is checked all are cleared, otherwise all are checked; e.g.
                // 2 of 5 checked clears all 5, and 0 of 5 checks all 5.
                boolean z = !logbookListViewModel2.hasCheckedEntries();
                List list2 = (List) logbookListViewModel2.entries.getValue();
                Iterator it = list2.iterator();
                while (it.hasNext()) {
                    ((CheckedItem) it.next()).checked = z;
                }
                // The same list instance is set again so observers of entries are told about the
                // changes made in place.
                logbookListViewModel2.entries.setValue(list2);
            }
            // Icon and title are recomputed from the new state, so after selecting all the button
            // offers deselection and vice versa.
            boolean hasCheckedEntries = costDetailSheet.viewModel.hasCheckedEntries();
            costDetailSheet.binding.toolbar.getMenu().findItem(R.id.action_select_all).setIcon(hasCheckedEntries ? R.drawable.ic_cancel : R.drawable.ic_selection_all);
            costDetailSheet.binding.toolbar.getMenu().findItem(R.id.action_select_all).setTitle(hasCheckedEntries ? R.string.deselect_all_entries : R.string.select_all_entries);
        }
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Navigates to the destination whose id matches the menu item and returns whether that
        // succeeded.
        return NavigationUI.onNavDestinationSelected(menuItem, (NavController) this.target);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (this.kind) {
            case 16:
                return ((SettingsAboutLicFragment) this.target).showLicenseDetails(preference);
            default:
                return SettingsFragment.notificationPrefClicked((SettingsFragment) this.target, preference);
        }
    }

    @Override
    public void onRefresh() {
        VehicleListFragment vehicleListFragment = (VehicleListFragment) this.target;
        // The spinner stops at once rather than when sync finishes; the sync is queued with the
        // application context, so the request does not hold the fragment.
        vehicleListFragment.binding.refresher.setRefreshing(false);
        SyncScheduler.enqueueSync(vehicleListFragment.requireContext().getApplicationContext(), true);
    }

    /**
     * i is the id of the chip group that changed; each group feeds different cost sections, and
     * false is passed to every setSelectedId call.
     */
    @Override
    public void onChipSelected(ChipItem chipItem, int i) {
        IntValueEntry intValueEntry = (IntValueEntry) chipItem;
        PaymentFragment paymentFragment = (PaymentFragment) this.target;
        if (i == paymentFragment.binding.chipCharts.getId()) {
            paymentFragment.viewModel.setSelectedId(CostSection.COST_DISTRIBUTION, intValueEntry.key, false);
        } else if (i == paymentFragment.binding.chipList.getId()) {
            paymentFragment.viewModel.setSelectedId(CostSection.COST_TREND, intValueEntry.key, false);
            // The list group updates two sections: the trend from the chip just chosen and the
            // trend table from the group's currently checked item.
            paymentFragment.viewModel.setSelectedId(CostSection.COST_TREND_TABLE, ((IntValueEntry) paymentFragment.binding.chipList.getCheckedItem()).key, false);
        } else if (i == paymentFragment.binding.chipWarning.getId()) {
            paymentFragment.viewModel.setSelectedId(CostSection.COSTSPERDISTANCE_TREND, intValueEntry.key, false);
            // The per-distance group sets the same key for both trend and table.
            paymentFragment.viewModel.setSelectedId(CostSection.COSTSPERDISTANCE_TABLE, intValueEntry.key, false);
        } else {
            // Selections from any other group are ignored.
            paymentFragment.getClass();
        }
    }
}
