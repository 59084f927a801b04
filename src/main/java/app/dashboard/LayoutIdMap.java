/*
 * Maps layout tag strings, made of a layout folder, a slash, a layout name and a _0 suffix, to
 * compiled layout resource ids in one static table filled when the class loads. Lookups match the
 * exact string. A tag not in the table makes get return null, and unboxing that null into an int
 * would throw. Most tags name the layout they map to, and a few qualified folders share one id.
 */
package app.dashboard;

import de.garlavik.android.R;
import java.util.HashMap;

public abstract class LayoutIdMap {

  /**
   * The capacity argument of 68 equals the entry count. HashMap rounds it up to a table of 128
   * buckets with a resize threshold of 96 at the default 0.75 load factor, so all 68 puts finish
   * without rehashing, and 28 more entries would still fit before the first resize.
   */
  public static final HashMap<String, Integer> layoutIds = new HashMap<>(68);

  static {
    // Each put uses a distinct key. A repeated key would silently replace the earlier id, since
    // HashMap keeps only the last value put for a key.
    layoutIds.put("layout/bottomsheetdialog_backuperrorinfo_0", R.layout.bottomsheetdialog_backuperrorinfo);
    layoutIds.put("layout/bottomsheetdialog_changelog_0", R.layout.bottomsheetdialog_changelog);
    layoutIds.put("layout/bottomsheetdialog_chipgroup_0", R.layout.bottomsheetdialog_chipgroup);
    layoutIds.put("layout/bottomsheetdialog_listpicker_0", R.layout.bottomsheetdialog_listpicker);
    layoutIds.put("layout/bottomsheetdialog_logbookdetail_default_0", R.layout.bottomsheetdialog_logbookdetail_default);
    layoutIds.put("layout/bottomsheetdialog_logbookdetail_fillup_0", R.layout.bottomsheetdialog_logbookdetail_fillup);
    layoutIds.put("layout/bottomsheetdialog_logbookdetail_trip_0", R.layout.bottomsheetdialog_logbookdetail_trip);
    layoutIds.put("layout/chip_category_checkable_0", R.layout.chip_category_checkable);
    layoutIds.put("layout/dialog_toolbar_0", R.layout.dialog_toolbar);
    layoutIds.put("layout/fragment_categoryedit_0", R.layout.fragment_categoryedit);
    layoutIds.put("layout/fragment_categorylist_0", R.layout.fragment_categorylist);
    layoutIds.put("layout/fragment_exportcsv_0", R.layout.fragment_exportcsv);
    layoutIds.put("layout/fragment_fillupedit_0", R.layout.fragment_fillupedit);
    layoutIds.put("layout/fragment_getpro_0", R.layout.fragment_getpro);
    layoutIds.put("layout/fragment_importcsv_0", R.layout.fragment_importcsv);
    layoutIds.put("layout/fragment_logbookedit_0", R.layout.fragment_logbookedit);
    layoutIds.put("layout/fragment_logbooklist_0", R.layout.fragment_logbooklist);
    layoutIds.put("layout/fragment_recurringlogbookentryedit_0", R.layout.fragment_recurringlogbookentryedit);
    layoutIds.put("layout/fragment_recurringlogbooklist_0", R.layout.fragment_recurringlogbooklist);
    layoutIds.put("layout/fragment_reminderedit_0", R.layout.fragment_reminderedit);
    layoutIds.put("layout/fragment_reminderlist_0", R.layout.fragment_reminderlist);
    layoutIds.put("layout/fragment_tripedit_0", R.layout.fragment_tripedit);
    layoutIds.put("layout/fragment_vehicle_0", R.layout.fragment_vehicle);
    layoutIds.put("layout/fragment_vehicleedit_0", R.layout.fragment_vehicleedit);
    layoutIds.put("layout/fragment_vehicleinfo_0", R.layout.fragment_vehicleinfo);
    layoutIds.put("layout/fragment_vehiclelist_0", R.layout.fragment_vehiclelist);
    layoutIds.put("layout/fragment_vehiclereport_0", R.layout.fragment_vehiclereport);
    layoutIds.put("layout/fragment_vehiclestat_0", R.layout.fragment_vehiclestat);
    layoutIds.put("layout/fragmentdialog_chartsettings_0", R.layout.fragmentdialog_chartsettings);
    // The id is boxed once and shared by three tags, one per folder qualifier: plain, landscape,
    // and available height of at least 640dp. A lookup of "layout-land/fragmentdialog_fieldpad_0"
    // or "layout-h640dp/fragmentdialog_fieldpad_0" returns the same id as the plain tag, because
    // qualified folders of one layout share a single resource id.
    Integer fieldPadLayoutId = R.layout.fragmentdialog_fieldpad;
    layoutIds.put("layout-h640dp/fragmentdialog_fieldpad_0", fieldPadLayoutId);
    layoutIds.put("layout/fragmentdialog_fieldpad_0", fieldPadLayoutId);
    layoutIds.put("layout-land/fragmentdialog_fieldpad_0", fieldPadLayoutId);
    // This tag resolves to a resource whose name differs from the tag's layout name, so callers
    // get that id rather than one derived from the tag text. The same holds for the
    // item_keyfigure2 and layout_fillinglevel tags below.
    layoutIds.put("layout/importcsv_columnmapping_row_0", R.layout.material_chip_input_combo);
    layoutIds.put("layout/item_important_0", R.layout.item_important);
    layoutIds.put("layout/item_info_0", R.layout.item_info);
    layoutIds.put("layout/item_keyfigure_0", R.layout.item_keyfigure);
    layoutIds.put("layout/item_keyfigure2_0", R.layout.material_clock_display);
    layoutIds.put("layout/item_title_value_0", R.layout.item_title_value);
    layoutIds.put("layout/item_title_value_suffix_0", R.layout.item_title_value_suffix);
    layoutIds.put("layout/item_warning_0", R.layout.item_warning);
    layoutIds.put("layout/itemview_gridcompoundgroup_0", R.layout.itemview_gridcompoundgroup);
    layoutIds.put("layout/layout_fillinglevel_0", R.layout.material_clock_display_divider);
    layoutIds.put("layout/layout_fillinglevel2_0", R.layout.layout_fillinglevel2);
    layoutIds.put("layout/listitem_categoryitem_0", R.layout.listitem_categoryitem);
    layoutIds.put("layout/listitem_categorylist_0", R.layout.listitem_categorylist);
    layoutIds.put("layout/listitem_categorylist_separator_0", R.layout.listitem_categorylist_separator);
    layoutIds.put("layout/listitem_logbooklist_default_0", R.layout.listitem_logbooklist_default);
    layoutIds.put("layout/listitem_logbooklist_fillup_0", R.layout.listitem_logbooklist_fillup);
    layoutIds.put("layout/listitem_logbooklist_separator_0", R.layout.listitem_logbooklist_separator);
    layoutIds.put("layout/listitem_logbooklist_trip_0", R.layout.listitem_logbooklist_trip);
    layoutIds.put("layout/listitem_recurringlogbooklist_default_0", R.layout.listitem_recurringlogbooklist_default);
    layoutIds.put("layout/listitem_recurringlogbooklist_separator_0", R.layout.listitem_recurringlogbooklist_separator);
    layoutIds.put("layout/listitem_reminderlist_0", R.layout.listitem_reminderlist);
    layoutIds.put("layout/listitem_reminderlist_separator_0", R.layout.listitem_reminderlist_separator);
    layoutIds.put("layout/listitem_valueitem_icon_0", R.layout.listitem_valueitem_icon);
    layoutIds.put("layout/listitem_vehicleitem_0", R.layout.listitem_vehicleitem);
    layoutIds.put("layout/listitem_vehiclelist_0", R.layout.listitem_vehiclelist);
    layoutIds.put("layout/listitem_vehiclelist_large_0", R.layout.listitem_vehiclelist_large);
    layoutIds.put("layout/listitem_vehiclelist_separator_0", R.layout.listitem_vehiclelist_separator);
    layoutIds.put("layout/listitem_vehiclelist_small_0", R.layout.listitem_vehiclelist_small);
    layoutIds.put("layout/textfield_clickable_0", R.layout.textfield_clickable);
    layoutIds.put("layout/textfield_clickable_dropdown_0", R.layout.textfield_clickable_dropdown);
    layoutIds.put("layout/textfield_clickable_reset_0", R.layout.textfield_clickable_reset);
    layoutIds.put("layout/textfield_clickable_selectfile_0", R.layout.textfield_clickable_selectfile);
    layoutIds.put("layout/textfield_valueitem_0", R.layout.textfield_valueitem);
    layoutIds.put("layout/vehiclelistitem_vehiclepicture_0", R.layout.vehiclelistitem_vehiclepicture);
    layoutIds.put("layout/vehiclelistitem_vehiclepicture_banner_0", R.layout.vehiclelistitem_vehiclepicture_banner);
    // This is the last of 68 entries: 29 tags before the fieldpad group, the 3 fieldpad tags, and
    // 36 after them.
    layoutIds.put("layout/vehiclelistitem_vehiclepicture_image_0", R.layout.vehiclelistitem_vehiclepicture_image);
  }
}
