/*
 * Holds a fixed table from consecutive integer ids to binding property names. It is filled once
 * when the class is first loaded, and callers look up a name by its id through the public static
 * field.
 */
package app.dashboard;

import android.util.SparseArray;

public abstract class BindingKeys {

  /**
   * The initial capacity of 63 matches the 63 entries, ids 0 through 62, so the array never has to
   * grow while the static block runs.
   */
  public static final SparseArray<String> keys = new SparseArray<>(63);

  static {
    // Ids are put in ascending order, so SparseArray can append each key at the end of its sorted
    // key array instead of shifting entries. The names also run alphabetically, so id order and
    // name order agree, with "_all" first because an underscore sorts before lowercase letters.
    // Looking up an id outside 0 to 62 gives null.
    keys.put(0, "_all");
    keys.put(1, "backupGDriveErrorCount");
    keys.put(2, "backupLocalErrorCount");
    keys.put(3, "callback");
    keys.put(4, "category");
    keys.put(5, "dashboardViewModel");
    keys.put(6, "datavalue");
    keys.put(7, "disabled");
    keys.put(8, "enabled");
    keys.put(9, "iconRes");
    keys.put(10, "isEmpty");
    keys.put(11, "isLoading");
    keys.put(12, "isLoadingCost");
    keys.put(13, "isLoadingCostDistribution");
    keys.put(14, "isLoadingCostsPerDistance");
    keys.put(15, "isLoadingFuelCon");
    keys.put(16, "isLoadingFuelPrice");
    keys.put(17, "isLoadingMileage");
    keys.put(18, "isLoadingOdometer");
    keys.put(19, "itemDisabled");
    keys.put(20, "itemId");
    keys.put(21, "itemOptional");
    keys.put(22, "itemStartIconResId");
    keys.put(23, "itemSuffixText");
    keys.put(24, "itemText");
    keys.put(25, "itemTitle");
    keys.put(26, "itemValue");
    keys.put(27, "itemVehicleItem");
    keys.put(28, "logbook");
    keys.put(29, "onClick");
    keys.put(30, "onItemClick");
    keys.put(31, "onItemClickCallback");
    keys.put(32, "onReminderClickCallback");
    keys.put(33, "onVehicleClickCallback");
    keys.put(34, "recurringLogbook");
    keys.put(35, "reminder");
    keys.put(36, "separator");
    keys.put(37, "showBackupGDriveErrorInfo");
    keys.put(38, "showBackupLocalErrorInfo");
    keys.put(39, "showCost");
    keys.put(40, "showCostDistribution");
    keys.put(41, "showCostsPerDistance");
    keys.put(42, "showFuelCon");
    keys.put(43, "showFuelPrice");
    keys.put(44, "showMileage");
    keys.put(45, "showOdometer");
    keys.put(46, "showTankFilter");
    keys.put(47, "showVehicleName");
    keys.put(48, "suffix");
    keys.put(49, "suffixBottom");
    keys.put(50, "title");
    keys.put(51, "value");
    keys.put(52, "valueColor");
    keys.put(53, "valueDrawable");
    keys.put(54, "valueDrawableRes");
    keys.put(55, "valueSuffix");
    keys.put(56, "vehicle");
    keys.put(57, "vehicleEnabled");
    keys.put(58, "vehicleItem");
    keys.put(59, "vehiclePictureHeight");
    keys.put(60, "vehiclePictureUUID");
    keys.put(61, "vehicleTypeId");
    keys.put(62, "viewModel");
  }
}
