package app.dashboard;

import java.util.HashMap;

/**
 * Maps a layout resource key to its id. A key is the resource folder with any qualifier, then the
 * file name, then "_0".
 */
public abstract class LayoutIdMap {

  /**
   * HashMap rounds 68 up to a table of 128, with a resize threshold of 96. That holds all 68
   * entries below without rehashing.
   */
  public static final HashMap<String, Integer> layoutIds = new HashMap<>(68);

  static {
    // Keys must match exactly, qualifier and "_0" suffix included. Any other string gets null from
    // get.
    layoutIds.put("layout/bottomsheetdialog_backuperrorinfo_0", 2131492895);
    layoutIds.put("layout/bottomsheetdialog_changelog_0", 2131492896);
    layoutIds.put("layout/bottomsheetdialog_chipgroup_0", 2131492897);
    layoutIds.put("layout/bottomsheetdialog_listpicker_0", 2131492898);
    layoutIds.put("layout/bottomsheetdialog_logbookdetail_default_0", 2131492899);
    layoutIds.put("layout/bottomsheetdialog_logbookdetail_fillup_0", 2131492900);
    layoutIds.put("layout/bottomsheetdialog_logbookdetail_trip_0", 2131492901);
    layoutIds.put("layout/chip_category_checkable_0", 2131492902);
    layoutIds.put("layout/dialog_toolbar_0", 2131492919);
    layoutIds.put("layout/fragment_categoryedit_0", 2131492921);
    layoutIds.put("layout/fragment_categorylist_0", 2131492922);
    layoutIds.put("layout/fragment_exportcsv_0", 2131492925);
    layoutIds.put("layout/fragment_fillupedit_0", 2131492926);
    layoutIds.put("layout/fragment_getpro_0", 2131492927);
    layoutIds.put("layout/fragment_importcsv_0", 2131492928);
    layoutIds.put("layout/fragment_logbookedit_0", 2131492929);
    layoutIds.put("layout/fragment_logbooklist_0", 2131492930);
    layoutIds.put("layout/fragment_recurringlogbookentryedit_0", 2131492931);
    layoutIds.put("layout/fragment_recurringlogbooklist_0", 2131492932);
    layoutIds.put("layout/fragment_reminderedit_0", 2131492933);
    layoutIds.put("layout/fragment_reminderlist_0", 2131492934);
    layoutIds.put("layout/fragment_tripedit_0", 2131492935);
    layoutIds.put("layout/fragment_vehicle_0", 2131492936);
    layoutIds.put("layout/fragment_vehicleedit_0", 2131492937);
    layoutIds.put("layout/fragment_vehicleinfo_0", 2131492938);
    layoutIds.put("layout/fragment_vehiclelist_0", 2131492939);
    layoutIds.put("layout/fragment_vehiclereport_0", 2131492940);
    layoutIds.put("layout/fragment_vehiclestat_0", 2131492941);
    layoutIds.put("layout/fragmentdialog_chartsettings_0", 2131492942);
    // The fieldpad layout has three folder variants. Keeping one shared id means every variant key
    // resolves to the same value. Add new variants of this layout under that same id.
    Integer fieldPadLayoutId = 2131492943;
    layoutIds.put("layout-h640dp/fragmentdialog_fieldpad_0", fieldPadLayoutId);
    layoutIds.put("layout/fragmentdialog_fieldpad_0", fieldPadLayoutId);
    layoutIds.put("layout-land/fragmentdialog_fieldpad_0", fieldPadLayoutId);
    // Ids are not contiguous across this table, so none can be derived from a neighbour. Each has
    // to be listed explicitly.
    layoutIds.put("layout/importcsv_columnmapping_row_0", 2131492949);
    layoutIds.put("layout/item_important_0", 2131492950);
    layoutIds.put("layout/item_info_0", 2131492951);
    layoutIds.put("layout/item_keyfigure_0", 2131492952);
    layoutIds.put("layout/item_keyfigure2_0", 2131492953);
    layoutIds.put("layout/item_title_value_0", 2131492954);
    layoutIds.put("layout/item_title_value_suffix_0", 2131492955);
    layoutIds.put("layout/item_warning_0", 2131492956);
    layoutIds.put("layout/itemview_gridcompoundgroup_0", 2131492957);
    layoutIds.put("layout/layout_fillinglevel_0", 2131492958);
    layoutIds.put("layout/layout_fillinglevel2_0", 2131492959);
    layoutIds.put("layout/listitem_categoryitem_0", 2131492960);
    layoutIds.put("layout/listitem_categorylist_0", 2131492961);
    layoutIds.put("layout/listitem_categorylist_separator_0", 2131492962);
    layoutIds.put("layout/listitem_logbooklist_default_0", 2131492963);
    layoutIds.put("layout/listitem_logbooklist_fillup_0", 2131492964);
    layoutIds.put("layout/listitem_logbooklist_separator_0", 2131492965);
    layoutIds.put("layout/listitem_logbooklist_trip_0", 2131492966);
    layoutIds.put("layout/listitem_recurringlogbooklist_default_0", 2131492967);
    layoutIds.put("layout/listitem_recurringlogbooklist_separator_0", 2131492968);
    layoutIds.put("layout/listitem_reminderlist_0", 2131492969);
    layoutIds.put("layout/listitem_reminderlist_separator_0", 2131492970);
    layoutIds.put("layout/listitem_valueitem_icon_0", 2131492972);
    layoutIds.put("layout/listitem_vehicleitem_0", 2131492973);
    layoutIds.put("layout/listitem_vehiclelist_0", 2131492974);
    layoutIds.put("layout/listitem_vehiclelist_large_0", 2131492975);
    layoutIds.put("layout/listitem_vehiclelist_separator_0", 2131492976);
    layoutIds.put("layout/listitem_vehiclelist_small_0", 2131492977);
    layoutIds.put("layout/textfield_clickable_0", 2131493082);
    layoutIds.put("layout/textfield_clickable_dropdown_0", 2131493083);
    layoutIds.put("layout/textfield_clickable_reset_0", 2131493084);
    layoutIds.put("layout/textfield_clickable_selectfile_0", 2131493085);
    layoutIds.put("layout/textfield_valueitem_0", 2131493086);
    layoutIds.put("layout/vehiclelistitem_vehiclepicture_0", 2131493087);
    layoutIds.put("layout/vehiclelistitem_vehiclepicture_banner_0", 2131493088);
    layoutIds.put("layout/vehiclelistitem_vehiclepicture_image_0", 2131493089);
  }
}
