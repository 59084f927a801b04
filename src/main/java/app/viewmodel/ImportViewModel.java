/*
 * Holds the settings of a CSV import in SavedStateHandle-backed LiveData: the import type,
 * vehicle, category and file, the parsed list of column options, integer settings for separator,
 * quote, decimal separator and date and time format, and one selected column option per target
 * field. Category options follow vehicleId and the category label follows categoryId, each through
 * a switchMap over VideoStore. When a new list of columns arrives, updateColumnSelections stores
 * it and re-points every selection by label, so a selection survives a reparse only if the same
 * label is still present.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Transformations;

import app.options.ColumnOption;
import app.db.entity.ListItem;
import android.net.Uri;
import app.repository.VideoStore;

import java.util.ArrayList;

public final class ImportViewModel extends AndroidViewModel {

    /**
     * Starts at −1 when the handle holds nothing, so the label lookup runs with −1 until a
     * category is set.
     */
    public final MutableLiveData<Long> categoryId;
    public final MutableLiveData<Uri> importCSVFile;
    /**
     * Has no default, so it is null until a column list is stored.
     */
    public final MutableLiveData<ArrayList<ColumnOption>> importValueItems;

    public final MutableLiveData<Integer> importType;
    public final MutableLiveData<Long> vehicleId;

    /**
     * These default to 0 when nothing is restored.
     */
    public final MutableLiveData<Integer> separator;
    public final MutableLiveData<Integer> quoteChar;
    public final MutableLiveData<Integer> decimalSeparator;
    public final MutableLiveData<Integer> dateFormat;
    public final MutableLiveData<Integer> timeFormat;
    public final LiveData<ListItem> vehicleCategories;
    public final LiveData<ListItem> categoryLabel;

    // Column selection properties
    public final MutableLiveData<ColumnOption> colCategory;
    public final MutableLiveData<ColumnOption> colDate;
    public final MutableLiveData<ColumnOption> colTime;
    public final MutableLiveData<ColumnOption> colOdometer;
    public final MutableLiveData<ColumnOption> colTotalCosts;
    public final MutableLiveData<ColumnOption> colFillupTank;
    public final MutableLiveData<ColumnOption> colFillupQuantity;
    public final MutableLiveData<ColumnOption> colFillupFuelConBC;
    public final MutableLiveData<ColumnOption> colFillupIsPartial;
    public final MutableLiveData<ColumnOption> colFillupIsFillingLevel;
    public final MutableLiveData<ColumnOption> colFillupIsMissed;
    public final MutableLiveData<ColumnOption> colFillupStation;
    public final MutableLiveData<ColumnOption> colLocation;
    public final MutableLiveData<ColumnOption> colNotes;
    public final MutableLiveData<ColumnOption> colTripDateStart;
    public final MutableLiveData<ColumnOption> colTripTimeStart;
    public final MutableLiveData<ColumnOption> colTripOdometerStart;
    public final MutableLiveData<ColumnOption> colTripLocationStart;

    public ImportViewModel(
            Application application,
            SavedStateHandle savedStateHandle,
            int importType,
            long vehicleId) {
        super(application);
        // VideoStore provides the two lookups below.
        VideoStore videoStore = VideoStore.getInstance(application);

        // Constructor values are used only when the handle has no stored value for the key.
        this.importType = savedStateHandle.getLiveData("importType", importType);
        this.vehicleId = savedStateHandle.getLiveData("vehicleId", vehicleId);
        this.categoryId = savedStateHandle.getLiveData("categoryId", -1L);
        this.importCSVFile = savedStateHandle.getLiveData("importCSVFile");
        this.importValueItems = savedStateHandle.getLiveData("importValueItemList");
        this.separator = savedStateHandle.getLiveData("separator", 0);
        this.quoteChar = savedStateHandle.getLiveData("quoteChar", 0);
        this.decimalSeparator = savedStateHandle.getLiveData("decimalSeparator", 0);
        this.dateFormat = savedStateHandle.getLiveData("dateFormat", 0);
        this.timeFormat = savedStateHandle.getLiveData("timeFormat", 0);
        this.colCategory = savedStateHandle.getLiveData("colCategory");
        this.colDate = savedStateHandle.getLiveData("colDate");
        this.colTime = savedStateHandle.getLiveData("colTime");
        this.colOdometer = savedStateHandle.getLiveData("colOdometer");
        this.colTotalCosts = savedStateHandle.getLiveData("colTotalCosts");
        this.colFillupTank = savedStateHandle.getLiveData("colFillupTank");
        this.colFillupQuantity = savedStateHandle.getLiveData("colFillupQuantity");
        this.colFillupFuelConBC = savedStateHandle.getLiveData("colFillupFuelConBC");
        this.colFillupIsPartial = savedStateHandle.getLiveData("colFillupIsPartial");
        this.colFillupIsFillingLevel = savedStateHandle.getLiveData("colFillupIsFillingLevel");
        this.colFillupIsMissed = savedStateHandle.getLiveData("colFillupIsMissed");
        this.colFillupStation = savedStateHandle.getLiveData("colFillupStation");
        this.colLocation = savedStateHandle.getLiveData("colLocation");
        this.colNotes = savedStateHandle.getLiveData("colNotes");
        this.colTripDateStart = savedStateHandle.getLiveData("colTripDateStart");
        this.colTripTimeStart = savedStateHandle.getLiveData("colTripTimeStart");
        this.colTripOdometerStart = savedStateHandle.getLiveData("colTripOdometerStart");
        this.colTripLocationStart = savedStateHandle.getLiveData("colTripLocationStart");

        // vehicleId always has a value, so once observed the options load and reload on each id
        // change.
        vehicleCategories = Transformations.switchMap(
                this.vehicleId,
                videoStore::getCategoryDataOptionsForVehicle
        );

        categoryLabel = Transformations.switchMap(
                this.categoryId,
                videoStore::getCategoryLabel
        );
    }

    /**
     * Stores the new column list first, then re-points each selection to the item in that list
     * with the same label, or clears it.
     */
    public final void updateColumnSelections(ArrayList<ColumnOption> items) {
        // Each of the eighteen selections below is matched against the same new list; an empty or
        // null list clears all of them.
        this.importValueItems.setValue(items);
        selectMatchingItem(items, this.colCategory);
        selectMatchingItem(items, this.colDate);
        selectMatchingItem(items, this.colTime);
        selectMatchingItem(items, this.colOdometer);
        selectMatchingItem(items, this.colTotalCosts);
        selectMatchingItem(items, this.colFillupTank);
        selectMatchingItem(items, this.colFillupQuantity);
        selectMatchingItem(items, this.colFillupFuelConBC);
        selectMatchingItem(items, this.colFillupIsPartial);
        selectMatchingItem(items, this.colFillupIsFillingLevel);
        selectMatchingItem(items, this.colFillupIsMissed);
        selectMatchingItem(items, this.colFillupStation);
        selectMatchingItem(items, this.colLocation);
        selectMatchingItem(items, this.colNotes);
        selectMatchingItem(items, this.colTripDateStart);
        selectMatchingItem(items, this.colTripTimeStart);
        selectMatchingItem(items, this.colTripOdometerStart);
        selectMatchingItem(items, this.colTripLocationStart);
    }

    /**
     * Updates the [target] LiveData with the first item from [items] that has the same 'label' as [target].
     * If not found or [items] is null or empty, [target] is set to null.
     *
     * Side effects: mutates [target] LiveData value.
     *
     * @param items candidate options to match against
     * @param target existing selection; if not present in [items], it will be reset
     */
    public static void selectMatchingItem(
            final ArrayList<ColumnOption> items,
            MutableLiveData<ColumnOption> target) {
        // Example: a target labelled Date and items [Odo, Date, Date] selects the first Date item.
        // Each item's label must be non-null, since equals is called on it.
        if (items == null || items.size() == 0) {
            target.setValue(null);
            return;
        }
        // Matching is by label, not identity, because a restored selection is a different instance
        // from the items of a freshly parsed list. The first item with that label wins.
        if (target.getValue() != null) {
            for (ColumnOption item : items) {
                if (item.label.equals(target.getValue().label)) {
                    target.setValue(item);
                    return;
                }
            }
        }
        // Reached when there is no current selection or no item has its label.
        target.setValue(null);
    }
}
