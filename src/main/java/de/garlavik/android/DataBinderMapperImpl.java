/*
 * Turns Android layout resource ids into data-binding objects for one module. The static table
 * `layoutIds` first turns a layout id into a small case number from 1 to 66. `getDataBinder` then
 * checks the root view's tag against the exact resource string that case expects and builds that
 * layout's binding class. Some bindings do all their setup in their own constructor. Others are
 * built here: the views are collected with `BindingAccess.mapBindings`, passed to the constructor,
 * the dirty flags are set, the consumed tags are cleared, the root tag is set, and `invalidateAll`
 * is called. `getLayoutId` and `convertBrIdToString` are lookups into the shared maps
 * `LayoutIdMap.layoutIds` and `BindingKeys.keys`.
 */
package de.garlavik.android;

import app.dashboard.BindingKeys;
import app.dashboard.LayoutIdMap;

import app.database.query.CallbackAdapter;
import app.database.query.CallbackDispatcher;

import app.ui.listeners.MultiTypeCallback;

import text.StringJoiner;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.BindingAccess;
import androidx.databinding.ViewDataBinding;

import app.databinding.TextViewBindingImpl;
import app.databinding.TextInputBindingImpl;
import app.databinding.FuelingFormBinding;
import app.databinding.CardItemBindingImpl;
import app.databinding.OutlinedTextInputBindingImpl;
import app.databinding.ContentDetailBinding;
import app.databinding.TextFieldsBinding;
import app.databinding.FragmentImportCsvBinding;
import app.databinding.InputFieldBinding;
import app.databinding.LabeledTextBinding;
import app.databinding.ClickableInputBinding;
import app.databinding.VehicleDetailBinding;
import app.databinding.StatusLabelBinding;
import app.databinding.ItemHeaderBindingImpl;
import app.databinding.ListScreenBindingImpl;
import app.databinding.TextPairBindingImpl;
import app.databinding.VehicleListItemBinding;
import app.databinding.PlaceholderBinding;
import app.databinding.VehicleFormBinding;
import app.databinding.VehiclePictureBinding;
import app.databinding.FilterDialogBinding;
import app.databinding.ProgressListBinding;
import app.databinding.SettingsBinding;
import app.databinding.ExpenseFormBinding;
import app.databinding.CardItemBinding2;
import app.databinding.CategoryCardBinding;
import app.databinding.ToggleVisibilityBinding;
import app.databinding.StatusTextBinding;
import app.databinding.ItemCardBinding;
import app.databinding.TripEditBinding;
import app.databinding.PagerBinding;
import app.databinding.DetailBindingImpl;
import app.databinding.SettingsBindingImpl;
import app.databinding.PlainTextBinding;
import app.databinding.ChangelogBinding;
import app.databinding.ListItemLogBookListTripBinding;
import app.databinding.ChipGroupToolbarBinding;
import app.databinding.RecurringLogbookCardBinding;
import app.databinding.ToolbarListBinding;
import app.databinding.VehicleInfoBinding;
import app.databinding.TypeTextBinding;
import app.databinding.DetailBindingImpl2;
import app.databinding.SummaryBinding;
import app.databinding.TransactionDetailBinding;
import app.databinding.ChipBinding;
import app.databinding.AppBarBinding;
import app.databinding.ItemFormBinding;
import app.databinding.VehicleListBindingImpl;
import app.databinding.VehicleEditBinding;
import app.databinding.ListStateBindingImpl;
import app.databinding.ReportBindingImpl;
import app.databinding.ChartDashboardBinding;
import app.databinding.OptionsFilterBinding;
import app.databinding.FormBinding2;
import app.databinding.ButtonsFormBinding;
import app.databinding.ScrollFormBinding;
import app.databinding.ColumnMappingRowBinding;
import app.databinding.ValueTextBinding;
import app.databinding.ListItemReminderListBinding;
import app.databinding.TitleBindingImpl;
import app.databinding.ClickableIconBinding;
import app.databinding.VehicleListSheetItemBinding;
import app.databinding.VehicleListItemBinding3;
import app.databinding.VehicleListLargeItemBinding;
import app.databinding.VehicleStatusBindingImpl;
import app.databinding.VehicleListSmallItemBinding;
import app.databinding.InputFieldBindingImpl;
import app.databinding.ExportCsvBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Overrides the data-binding framework's mapper hooks: view binding, layout-by-tag lookup,
 * id-to-name lookup and dependency listing. The class keeps no per-instance state, so every
 * instance reads the same static table.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are `R.layout` ids and values are the case numbers of the switch in `getDataBinder`.
   * `SparseIntArray.get` returns 0 for a missing key, and 0 is never stored, so 0 serves as the
   * "not handled here" signal. The field is final, but the array is public and still mutable, so a
   * `put` from elsewhere would change lookups for every caller.
   */
  public static final SparseIntArray layoutIds;

  static  {
    // The initial capacity of 66 equals the number of `put` calls below, so the array does not
    // need to grow during class initialisation.
    SparseIntArray sparseIntArray = new SparseIntArray(66);
    // The field is assigned before the entries are added. Because the whole block runs during
    // class initialisation, no other code can see the table half filled.
    layoutIds = sparseIntArray;
    // The values run from 1 to 66 in steps of one, with no duplicates. Each value must have a
    // matching case label in `getDataBinder`, or a lookup for that layout falls through to the
    // final `return null`.
    sparseIntArray.put(R.layout.bottomsheetdialog_backuperrorinfo, 1);
    sparseIntArray.put(R.layout.bottomsheetdialog_changelog, 2);
    sparseIntArray.put(R.layout.bottomsheetdialog_chipgroup, 3);
    sparseIntArray.put(R.layout.bottomsheetdialog_listpicker, 4);
    sparseIntArray.put(R.layout.bottomsheetdialog_logbookdetail_default, 5);
    sparseIntArray.put(R.layout.bottomsheetdialog_logbookdetail_fillup, 6);
    sparseIntArray.put(R.layout.bottomsheetdialog_logbookdetail_trip, 7);
    sparseIntArray.put(R.layout.chip_category_checkable, 8);
    // Keys jump here from R.layout.chip_category_checkable to 2131492919. A layoutId in that gap, such as R.layout.design_bottom_navigation_item, is
    // absent, so get returns 0 and getDataBinder returns null.
    sparseIntArray.put(R.layout.dialog_toolbar, 9);
    // Values keep counting up across the key gaps, so the case numbers stay dense even though the
    // resource ids are not.
    sparseIntArray.put(R.layout.fragment_categoryedit, 10);
    sparseIntArray.put(R.layout.fragment_categorylist, 11);
    sparseIntArray.put(R.layout.fragment_exportcsv, 12);
    sparseIntArray.put(R.layout.fragment_fillupedit, 13);
    sparseIntArray.put(R.layout.fragment_getpro, 14);
    sparseIntArray.put(R.layout.fragment_importcsv, 15);
    sparseIntArray.put(R.layout.fragment_logbookedit, 16);
    sparseIntArray.put(R.layout.fragment_logbooklist, 17);
    sparseIntArray.put(R.layout.fragment_recurringlogbookentryedit, 18);
    sparseIntArray.put(R.layout.fragment_recurringlogbooklist, 19);
    sparseIntArray.put(R.layout.fragment_reminderedit, 20);
    sparseIntArray.put(R.layout.fragment_reminderlist, 21);
    sparseIntArray.put(R.layout.fragment_tripedit, 22);
    sparseIntArray.put(R.layout.fragment_vehicle, 23);
    sparseIntArray.put(R.layout.fragment_vehicleedit, 24);
    sparseIntArray.put(R.layout.fragment_vehicleinfo, 25);
    sparseIntArray.put(R.layout.fragment_vehiclelist, 26);
    sparseIntArray.put(R.layout.fragment_vehiclereport, 27);
    sparseIntArray.put(R.layout.fragment_vehiclestat, 28);
    sparseIntArray.put(R.layout.fragmentdialog_chartsettings, 29);
    sparseIntArray.put(R.layout.fragmentdialog_fieldpad, 30);
    sparseIntArray.put(R.layout.material_chip_input_combo, 31);
    // Several consecutive item layouts start here. Their case numbers (32 to 38) decide which tag
    // string `getDataBinder` expects for them.
    sparseIntArray.put(R.layout.item_important, 32);
    sparseIntArray.put(R.layout.item_info, 33);
    sparseIntArray.put(R.layout.item_keyfigure, 34);
    sparseIntArray.put(R.layout.material_clock_display, 35);
    sparseIntArray.put(R.layout.item_title_value, 36);
    sparseIntArray.put(R.layout.item_title_value_suffix, 37);
    sparseIntArray.put(R.layout.item_warning, 38);
    sparseIntArray.put(R.layout.itemview_gridcompoundgroup, 39);
    sparseIntArray.put(R.layout.material_clock_display_divider, 40);
    sparseIntArray.put(R.layout.layout_fillinglevel2, 41);
    // The list-item layouts from here through case 58 mostly pair a content layout with a
    // separator layout. The separators are mapped as single-`TextView` bindings further down.
    sparseIntArray.put(R.layout.listitem_categoryitem, 42);
    sparseIntArray.put(R.layout.listitem_categorylist, 43);
    sparseIntArray.put(R.layout.listitem_categorylist_separator, 44);
    sparseIntArray.put(R.layout.listitem_logbooklist_default, 45);
    sparseIntArray.put(R.layout.listitem_logbooklist_fillup, 46);
    sparseIntArray.put(R.layout.listitem_logbooklist_separator, 47);
    sparseIntArray.put(R.layout.listitem_logbooklist_trip, 48);
    sparseIntArray.put(R.layout.listitem_recurringlogbooklist_default, 49);
    sparseIntArray.put(R.layout.listitem_recurringlogbooklist_separator, 50);
    sparseIntArray.put(R.layout.listitem_reminderlist, 51);
    sparseIntArray.put(R.layout.listitem_reminderlist_separator, 52);
    sparseIntArray.put(R.layout.listitem_valueitem_icon, 53);
    sparseIntArray.put(R.layout.listitem_vehicleitem, 54);
    sparseIntArray.put(R.layout.listitem_vehiclelist, 55);
    sparseIntArray.put(R.layout.listitem_vehiclelist_large, 56);
    sparseIntArray.put(R.layout.listitem_vehiclelist_separator, 57);
    sparseIntArray.put(R.layout.listitem_vehiclelist_small, 58);
    // Another jump in the keys, from R.layout.listitem_vehiclelist_small to 2131493082. Ids in between are not handled by
    // this table.
    sparseIntArray.put(R.layout.textfield_clickable, 59);
    sparseIntArray.put(R.layout.textfield_clickable_dropdown, 60);
    sparseIntArray.put(R.layout.textfield_clickable_reset, 61);
    sparseIntArray.put(R.layout.textfield_clickable_selectfile, 62);
    sparseIntArray.put(R.layout.textfield_valueitem, 63);
    sparseIntArray.put(R.layout.vehiclelistitem_vehiclepicture, 64);
    sparseIntArray.put(R.layout.vehiclelistitem_vehiclepicture_banner, 65);
    // 66 is the largest value in the table. A new layout would take 67 here, need a matching case
    // in `getDataBinder`, and ideally a matching capacity bump on the constructor above.
    sparseIntArray.put(R.layout.vehiclelistitem_vehiclepicture_image, 66);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The capacity is 1 because exactly one dependency is added.
    ArrayList<DataBinderMapper> list = new ArrayList<>(1);
    // The returned list names the other mappers this one depends on. Here that is only the
    // data-binding library's base adapters mapper. A fresh instance is created on every call, so
    // callers should not expect identity between calls.
    list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return list;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent apis, View view, int layoutId) {
    // Example: for a layout id that was never put into the table, `get` returns 0. The check below
    // then returns null, and no tag is read, so an untagged view passed with an unknown layout id
    // causes no exception.
    int id = layoutIds.get(layoutId);
    // The check is `<= 0` rather than `== 0`. Only positive values are stored, so both branches
    // mean "not a layout of this table".
    if(id <= 0) {
      return null;
    }
    // The root tag is the only thing that tells which resource variant was inflated. It is read
    // only after the layout id is known to belong here.
    Object tag = view.getTag();
    // A known layout id with an untagged root throws instead of returning null. Callers therefore
    // see different outcomes for an unknown layout (null) and a known layout with a missing tag
    // (exception).
    if(tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    // Every case either returns a new binding when the tag string matches exactly, or throws
    // `IllegalArgumentException`. The exception's message is built by `StringJoiner.join` from the
    // received tag and a fixed text. Matching uses `equals` on the tag object, so a tag that is
    // not a `String`, or a string with another folder prefix or suffix, lands in the throw.
    switch(id) {
      case  1: {
        // The expected tag has the form folder, slash, layout name, then `_0`. The folder part is
        // `layout` for every case except the two qualified variants in case 30.
        if ("layout/bottomsheetdialog_backuperrorinfo_0".equals(tag)) {
          // The view comes first and the component second here, the reverse of the `(apis, view,
          // ...)` order used with `mapBindings` below. All mapping and setup for these classes
          // happens inside their constructor, so this method adds nothing after it.
          return new SettingsBindingImpl(view, apis);
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for bottomsheetdialog_backuperrorinfo is invalid. Received: "));
      }
      case  2: {
        if ("layout/bottomsheetdialog_changelog_0".equals(tag)) {
          // The count passed to mapBindings sizes the returned array, so it must be larger than
          // every index read below. Here the count is 5 and the highest index read is 3. Slot 0 is
          // the root, which is why it is cast to the root layout type.
          Object[] bindings = BindingAccess.mapBindings(apis, view, 5, null, ChangelogBinding.VIEW_IDS);
          // Only slots 1 and 3 are passed to the constructor. Slot 2 is still mapped because the
          // count covers it, but no field receives it.
          ChangelogBinding binding = new ChangelogBinding(apis, view, (com.google.android.material.appbar.MaterialToolbar) bindings[1], (android.widget.TextView) bindings[3]);
          // -1 marks every binding expression as dirty
          binding.pendingFlags = -1L;
          ((androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]).setTag(null);
          // It runs after the slot 0 tag is cleared and before `invalidateAll`. Every
          // `mapBindings` case in this switch keeps this order.
          BindingAccess.setRootTag(binding, view);
          // Because the flag field is set beforehand, this call triggers a full rebind the first
          // time the binding is executed.
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for bottomsheetdialog_changelog is invalid. Received: "));
      }
      case  3: {
        // Same shape as case 2, with the dirty field named `mDirtyFlags` instead of
        // `pendingFlags`. The field name depends on the binding class and must match it exactly.
        if ("layout/bottomsheetdialog_chipgroup_0".equals(tag)) {
          // With a count of 4, the highest slot read below is 3, so the array is just large
          // enough.
          Object[] bindings = BindingAccess.mapBindings(apis, view, 4, null, ChipGroupToolbarBinding.sViewsWithIds);
          // The constructor's parameter order (chip group from slot 3, toolbar from slot 2) is not
          // the slot order. The casts must follow the constructor, not ascending indices.
          ChipGroupToolbarBinding binding = new ChipGroupToolbarBinding(apis, view, (com.google.android.material.chip.ChipGroup) bindings[3], (com.google.android.material.appbar.MaterialToolbar) bindings[2]);
          binding.mDirtyFlags = -1L;
          ((androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]).setTag(null);
          BindingAccess.setRootTag(binding, view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for bottomsheetdialog_chipgroup is invalid. Received: "));
      }
      case  4: {
        if ("layout/bottomsheetdialog_listpicker_0".equals(tag)) {
          // A count of 4 covers slots 0 to 3. The toolbar is in slot 2 and the list in slot 3, and
          // the root is cast only for clearing its tag.
          Object[] bindings = BindingAccess.mapBindings(apis, view, 4, null, ToolbarListBinding.VIEW_IDS);
          // Here the slot order matches the parameter order: toolbar at 2, then `RecyclerView` at
          // 3.
          ToolbarListBinding binding = new ToolbarListBinding(apis, view, (com.google.android.material.appbar.MaterialToolbar) bindings[2], (androidx.recyclerview.widget.RecyclerView) bindings[3]);
          binding.pendingFlags = -1L;
          ((androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]).setTag(null);
          BindingAccess.setRootTag(binding, view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for bottomsheetdialog_listpicker is invalid. Received: "));
      }
      case  5: {
        // Cases 5 to 8 all delegate to a constructor that takes the view and the component. Any
        // tag other than the exact string reaches the throw below.
        if ("layout/bottomsheetdialog_logbookdetail_default_0".equals(tag)) {
          return new DetailBindingImpl2(view, apis);
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for bottomsheetdialog_logbookdetail_default is invalid. Received: "));
      }
      case  6: {
        if ("layout/bottomsheetdialog_logbookdetail_fillup_0".equals(tag)) {
          return new SummaryBinding(view, apis);
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for bottomsheetdialog_logbookdetail_fillup is invalid. Received: "));
      }
      case  7: {
        if ("layout/bottomsheetdialog_logbookdetail_trip_0".equals(tag)) {
          return new TransactionDetailBinding(view, apis);
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for bottomsheetdialog_logbookdetail_trip is invalid. Received: "));
      }
      case  8: {
        if ("layout/chip_category_checkable_0".equals(tag)) {
          return new ChipBinding(view, apis);
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for chip_category_checkable is invalid. Received: "));
      }
      case  9: {
        if ("layout/dialog_toolbar_0".equals(tag)) {
          // A count of 2 means only the root (slot 0) and one child (slot 1) are mapped.
          Object[] bindings = BindingAccess.mapBindings(apis, view, 2, null, AppBarBinding.sViewsWithIds);
          // Slot 0, the root, is passed as the `AppBarLayout` field. So clearing the tag through
          // `binding.appBar` on the next line clears the root's tag, with no separate root cast.
          AppBarBinding binding = new AppBarBinding(apis, view, (com.google.android.material.appbar.MaterialToolbar) bindings[1], (com.google.android.material.appbar.AppBarLayout) bindings[0]);
          binding.mDirtyFlags = -1L;
          binding.appBar.setTag(null);
          BindingAccess.setRootTag(binding, view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for dialog_toolbar is invalid. Received: "));
      }
      case  10: {
        // This is the first case that installs callbacks. The existing note covers why they are
        // set before the dirty flags.
        if ("layout/fragment_categoryedit_0".equals(tag)) {
          // A count of 9 covers slots 0 to 8. Slots 5, 6 and 8 are mapped but not handed to the
          // constructor.
          Object[] bindings = BindingAccess.mapBindings(apis, view, 9, null, ItemFormBinding.sViewsWithIds);
          // The constructor's order is root (0), edit text (1), layout (7), picker (4), label (2),
          // picker (3). Getting one index wrong here would give a `ClassCastException` or bind the
          // wrong view.
          ItemFormBinding binding = new ItemFormBinding(apis, view, (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0], (com.google.android.material.textfield.TextInputEditText) bindings[1], (com.google.android.material.textfield.TextInputLayout) bindings[7], (de.garlavik.android.ui.itemview.IconPickerItemView) bindings[4], (android.widget.TextView) bindings[2], (de.garlavik.android.ui.itemview.IconPickerItemView) bindings[3]);
          // The callback objects are assigned before mDirtyFlags and invalidateAll, so the first
          // bind after creation already finds them set. MultiTypeCallback 25 (name), CallbackAdapter 26 and
          // CallbackDispatcher 22 (the two pickers) are the hubs' branches for this binding.
          binding.textWatcher = new MultiTypeCallback(binding, 25);
          binding.iconListener = new CallbackAdapter(binding, 26);
          binding.nameListener = new CallbackDispatcher(binding, 22);
          binding.mDirtyFlags = -1L;
          // Each field-backed view has its tag cleared. The two `IconPickerItemView`s are cleared
          // through `colorPicker` and `iconPicker`; the `TextInputLayout` field is not cleared.
          binding.coordinatorLayout.setTag(null);
          binding.nameInput.setTag(null);
          binding.colorPicker.setTag(null);
          binding.labelView.setTag(null);
          binding.iconPicker.setTag(null);
          BindingAccess.setRootTag(binding, view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for fragment_categoryedit is invalid. Received: "));
      }
      case  11: {
        if ("layout/fragment_categorylist_0".equals(tag)) {
          // A count of 5 covers slots 0 to 4, and the highest slot read is 3.
          Object[] bindings = BindingAccess.mapBindings(apis, view, 5, null, VehicleListBindingImpl.sViewsWithIds);
          // Here the slots are passed in ascending order 0 to 3, matching the four fields cleared
          // next.
          VehicleListBindingImpl binding = new VehicleListBindingImpl(apis, view, (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0], (android.widget.TextView) bindings[1], (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[2], (androidx.recyclerview.widget.RecyclerView) bindings[3]);
          binding.mDirtyFlags = -1L;
          // The root is slot 0 and is reached here through the `coordinator` field, so no separate
          // root cast is needed.
          binding.coordinator.setTag(null);
          binding.titleText.setTag(null);
          binding.progressIndicator.setTag(null);
          binding.itemList.setTag(null);
          BindingAccess.setRootTag(binding, view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for fragment_categorylist is invalid. Received: "));
      }
      case  12: {
        if ("layout/fragment_exportcsv_0".equals(tag)) {
          // Another constructor-only binding. Cases 12 to 20 except case 21 follow this pattern,
          // and a wrong tag throws with the layout's name in the message.
          return new ExportCsvBinding(view, apis);
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for fragment_exportcsv is invalid. Received: "));
      }
      case  13: {
        if ("layout/fragment_fillupedit_0".equals(tag)) {
          // The component is passed last, as in every constructor-only case.
          return new FuelingFormBinding(view, apis);
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for fragment_fillupedit is invalid. Received: "));
      }
      case  14: {
        if ("layout/fragment_getpro_0".equals(tag)) {
          return new ContentDetailBinding(view, apis);
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for fragment_getpro is invalid. Received: "));
      }
      case  15: {
        if ("layout/fragment_importcsv_0".equals(tag)) {
          // The class name matches the layout name here. The mapping still goes by case number,
          // not by name.
          return new FragmentImportCsvBinding(view, apis);
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for fragment_importcsv is invalid. Received: "));
      }
      case  16: {
        if ("layout/fragment_logbookedit_0".equals(tag)) {
          return new VehicleDetailBinding(view, apis);
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for fragment_logbookedit is invalid. Received: "));
      }
      case  17: {
        if ("layout/fragment_logbooklist_0".equals(tag)) {
          // A list-screen binding with no setup in this method.
          return new ListScreenBindingImpl(view, apis);
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for fragment_logbooklist is invalid. Received: "));
      }
      case  18: {
        if ("layout/fragment_recurringlogbookentryedit_0".equals(tag)) {
          return new VehicleFormBinding(view, apis);
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for fragment_recurringlogbookentryedit is invalid. Received: "));
      }
      case  19: {
        if ("layout/fragment_recurringlogbooklist_0".equals(tag)) {
          // Constructor-only, like its neighbours.
          return new ProgressListBinding(view, apis);
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for fragment_recurringlogbooklist is invalid. Received: "));
      }
      case  20: {
        if ("layout/fragment_reminderedit_0".equals(tag)) {
          return new ExpenseFormBinding(view, apis);
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for fragment_reminderedit is invalid. Received: "));
      }
      case  21: {
        if ("layout/fragment_reminderlist_0".equals(tag)) {
          // A count of 5 covers slots 0 to 4. The root `CoordinatorLayout` in slot 0 is passed as
          // the last argument.
          Object[] bindings = BindingAccess.mapBindings(apis, view, 5, null, ToggleVisibilityBinding.bindingIds);
          ToggleVisibilityBinding binding = new ToggleVisibilityBinding(apis, view, (com.google.android.material.textview.MaterialTextView) bindings[1], (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[2], (androidx.recyclerview.widget.RecyclerView) bindings[3], (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]);
          // This class names its flag field `dirtyFlags`.
          binding.dirtyFlags = -1L;
          binding.titleView.setTag(null);
          binding.progressIndicator.setTag(null);
          binding.recyclerView.setTag(null);
          // `container` holds slot 0, so this clears the root's tag.
          binding.container.setTag(null);
          BindingAccess.setRootTag(binding, view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for fragment_reminderlist is invalid. Received: "));
      }
      case  22: {
        if ("layout/fragment_tripedit_0".equals(tag)) {
          return new TripEditBinding(view, apis);
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for fragment_tripedit is invalid. Received: "));
      }
      case  23: {
        if ("layout/fragment_vehicle_0".equals(tag)) {
          // Passing null as the id array means no views are looked up by id. With a count of 1,
          // only the root in slot 0 is mapped.
          Object[] bindings = BindingAccess.mapBindings(apis, view, 1, null, null);
          // The root itself is the `ViewPager2`, and it is the only view the binding keeps.
          PagerBinding binding = new PagerBinding(apis, view, (androidx.viewpager2.widget.ViewPager2) bindings[0]);
          binding.dirtyFlags = -1L;
          binding.pager.setTag(null);
          BindingAccess.setRootTag(binding, view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for fragment_vehicle is invalid. Received: "));
      }
      case  24: {
        if ("layout/fragment_vehicleedit_0".equals(tag)) {
          // Cases 24 to 29 are constructor-only.
          return new VehicleEditBinding(view, apis);
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for fragment_vehicleedit is invalid. Received: "));
      }
      case  25: {
        if ("layout/fragment_vehicleinfo_0".equals(tag)) {
          return new VehicleInfoBinding(view, apis);
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for fragment_vehicleinfo is invalid. Received: "));
      }
      case  26: {
        if ("layout/fragment_vehiclelist_0".equals(tag)) {
          return new ListStateBindingImpl(view, apis);
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for fragment_vehiclelist is invalid. Received: "));
      }
      case  27: {
        if ("layout/fragment_vehiclereport_0".equals(tag)) {
          // The report layout has no extra setup here.
          return new ReportBindingImpl(view, apis);
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for fragment_vehiclereport is invalid. Received: "));
      }
      case  28: {
        if ("layout/fragment_vehiclestat_0".equals(tag)) {
          return new ChartDashboardBinding(view, apis);
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for fragment_vehiclestat is invalid. Received: "));
      }
      case  29: {
        if ("layout/fragmentdialog_chartsettings_0".equals(tag)) {
          // The chart-settings dialog binding is built by its own constructor.
          return new OptionsFilterBinding(view, apis);
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for fragmentdialog_chartsettings is invalid. Received: "));
      }
      case  30: {
        // Three resource variants of one layout share case 30, and each has its own binding class.
        // Example: the tag `"layout-land/fragmentdialog_fieldpad_0"` fails the first two
        // comparisons and matches the third, so it yields a `ScrollFormBinding`. Since all three
        // comparisons are exact, their order does not change the result.
        if ("layout-h640dp/fragmentdialog_fieldpad_0".equals(tag)) {
          // All three variants map 19 slots (0 to 18). The highest index read in any of them is
          // 18, in the first and third variants.
          Object[] bindings = BindingAccess.mapBindings(apis, view, 19, null, FormBinding2.sViewsWithIds);
          // The four buttons come from slots 11, 7, 16 and 18, and the `TextInputLayout` from slot
          // 3. The default and landscape variants use different slots for the same constructor
          // positions.
          FormBinding2 binding = new FormBinding2(apis, view, (com.google.android.material.button.MaterialButton) bindings[11], (com.google.android.material.button.MaterialButton) bindings[7], (com.google.android.material.button.MaterialButton) bindings[16], (com.google.android.material.button.MaterialButton) bindings[18], (android.widget.ScrollView) bindings[0], (com.google.android.material.textfield.TextInputEditText) bindings[1], (com.google.android.material.textfield.TextInputLayout) bindings[3]);
          binding.mDirtyFlags = -1L;
          // Only the root `ScrollView` and the edit text have their tags cleared. The buttons and
          // the layout keep whatever tag they had.
          binding.scrollView.setTag(null);
          binding.editText.setTag(null);
          BindingAccess.setRootTag(binding, view);
          binding.invalidateAll();
          return binding;
        }
        if ("layout/fragmentdialog_fieldpad_0".equals(tag)) {
          // Same count as the previous variant, but against `ButtonsFormBinding`'s own id array.
          Object[] bindings = BindingAccess.mapBindings(apis, view, 19, null, ButtonsFormBinding.sViewsWithIds);
          // Buttons come from slots 12, 7, 13 and 17, and the layout from slot 3.
          ButtonsFormBinding binding = new ButtonsFormBinding(apis, view, (com.google.android.material.button.MaterialButton) bindings[12], (com.google.android.material.button.MaterialButton) bindings[7], (com.google.android.material.button.MaterialButton) bindings[13], (com.google.android.material.button.MaterialButton) bindings[17], (android.widget.ScrollView) bindings[0], (com.google.android.material.textfield.TextInputEditText) bindings[1], (com.google.android.material.textfield.TextInputLayout) bindings[3]);
          binding.mDirtyFlags = -1L;
          binding.scrollView.setTag(null);
          binding.editText.setTag(null);
          BindingAccess.setRootTag(binding, view);
          binding.invalidateAll();
          return binding;
        }
        if ("layout-land/fragmentdialog_fieldpad_0".equals(tag)) {
          // Uses `ScrollFormBinding`'s id array, so the slot positions below follow that array.
          Object[] bindings = BindingAccess.mapBindings(apis, view, 19, null, ScrollFormBinding.sViewsWithIds);
          // Buttons come from slots 11, 10, 18 and 16, and the `TextInputLayout` from slot 6
          // instead of slot 3.
          ScrollFormBinding binding = new ScrollFormBinding(apis, view, (com.google.android.material.button.MaterialButton) bindings[11], (com.google.android.material.button.MaterialButton) bindings[10], (com.google.android.material.button.MaterialButton) bindings[18], (com.google.android.material.button.MaterialButton) bindings[16], (android.widget.ScrollView) bindings[0], (com.google.android.material.textfield.TextInputEditText) bindings[1], (com.google.android.material.textfield.TextInputLayout) bindings[6]);
          binding.mDirtyFlags = -1L;
          binding.scrollView.setTag(null);
          binding.editText.setTag(null);
          BindingAccess.setRootTag(binding, view);
          binding.invalidateAll();
          return binding;
        }
        // It is reached when none of the three variant strings matches, including an unqualified
        // folder with a different suffix.
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for fragmentdialog_fieldpad is invalid. Received: "));
      }
      case  31: {
        // The tag checked here decides whether the view is accepted, whatever name the table key
        // carries.
        if ("layout/importcsv_columnmapping_row_0".equals(tag)) {
          return new ColumnMappingRowBinding(view, apis);
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for importcsv_columnmapping_row is invalid. Received: "));
      }
      case  32: {
        if ("layout/item_important_0".equals(tag)) {
          // A count of 3 covers the root and two text views, and a null id array means no lookup
          // by id.
          Object[] bindings = BindingAccess.mapBindings(apis, view, 3, null, null);
          // Slots 1 and 2 go to `titleView` and `subtitleView`, which are cleared after the root.
          ValueTextBinding binding = new ValueTextBinding(apis, view, (androidx.appcompat.widget.AppCompatTextView) bindings[1], (androidx.appcompat.widget.AppCompatTextView) bindings[2]);
          binding.dirtyFlags = -1L;
          ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
          binding.titleView.setTag(null);
          binding.subtitleView.setTag(null);
          BindingAccess.setRootTag(binding, view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for item_important is invalid. Received: "));
      }
      case  33: {
        if ("layout/item_info_0".equals(tag)) {
          // The single mapped slot is the root `MaterialTextView`, and it is also the binding's
          // only field.
          Object[] bindings = BindingAccess.mapBindings(apis, view, 1, null, null);
          TextViewBindingImpl binding = new TextViewBindingImpl(apis, view, (com.google.android.material.textview.MaterialTextView) bindings[0]);
          binding.dirtyFlags = -1L;
          binding.textView.setTag(null);
          BindingAccess.setRootTag(binding, view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for item_info is invalid. Received: "));
      }
      case  34: {
        if ("layout/item_keyfigure_0".equals(tag)) {
          // A count of 5 covers the root `LinearLayout` plus four text views.
          Object[] bindings = BindingAccess.mapBindings(apis, view, 5, null, null);
          // The parameter order is slots 3, 4, 1, 2. The fields cleared as `firstLabel` to
          // `fourthLabel` therefore hold those slots in that order, not slots 1 to 4.
          TextFieldsBinding binding = new TextFieldsBinding(apis, view, (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2]);
          binding.dirtyFlags = -1L;
          ((android.widget.LinearLayout) bindings[0]).setTag(null);
          binding.firstLabel.setTag(null);
          binding.secondLabel.setTag(null);
          binding.thirdLabel.setTag(null);
          binding.fourthLabel.setTag(null);
          BindingAccess.setRootTag(binding, view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for item_keyfigure is invalid. Received: "));
      }
      case  35: {
        if ("layout/item_keyfigure2_0".equals(tag)) {
          // A count of 6 covers slots 0 to 5, and all six are passed to the constructor.
          Object[] bindings = BindingAccess.mapBindings(apis, view, 6, null, null);
          // Slot 0, the root, is passed second as `container`, after the image view from slot 2.
          CardItemBindingImpl binding = new CardItemBindingImpl(apis, view, (android.widget.ImageView) bindings[2], (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[3]);
          binding.dirtyFlags = -1L;
          binding.icon.setTag(null);
          // Clearing `container` clears the root's tag.
          binding.container.setTag(null);
          binding.suffixLabel.setTag(null);
          binding.suffixBottomLabel.setTag(null);
          binding.titleLabel.setTag(null);
          binding.valueLabel.setTag(null);
          BindingAccess.setRootTag(binding, view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for item_keyfigure2 is invalid. Received: "));
      }
      case  36: {
        // Constructor-only, unlike its neighbours 32 to 35 and 37 to 38.
        if ("layout/item_title_value_0".equals(tag)) {
          return new LabeledTextBinding(view, apis);
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for item_title_value is invalid. Received: "));
      }
      case  37: {
        if ("layout/item_title_value_suffix_0".equals(tag)) {
          // A count of 4 covers slots 0 to 3. The three text views are passed as 3, 1, 2.
          Object[] bindings = BindingAccess.mapBindings(apis, view, 4, null, null);
          // The first parameter gets slot 3, and it is cleared last as `hintView`.
          StatusLabelBinding binding = new StatusLabelBinding(apis, view, (com.google.android.material.textview.MaterialTextView) bindings[3], (com.google.android.material.textview.MaterialTextView) bindings[1], (com.google.android.material.textview.MaterialTextView) bindings[2]);
          binding.mDirtyFlags = -1L;
          ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
          binding.titleView.setTag(null);
          binding.subtitleView.setTag(null);
          binding.hintView.setTag(null);
          BindingAccess.setRootTag(binding, view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for item_title_value_suffix is invalid. Received: "));
      }
      case  38: {
        if ("layout/item_warning_0".equals(tag)) {
          // Same shape as case 32 with a different class, so again slots 1 and 2 plus the root.
          Object[] bindings = BindingAccess.mapBindings(apis, view, 3, null, null);
          TextPairBindingImpl binding = new TextPairBindingImpl(apis, view, (androidx.appcompat.widget.AppCompatTextView) bindings[1], (androidx.appcompat.widget.AppCompatTextView) bindings[2]);
          // This class uses `mDirtyFlags`, while case 32's class uses `dirtyFlags`, though the
          // layouts have the same shape.
          binding.mDirtyFlags = -1L;
          ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
          binding.labelText.setTag(null);
          binding.valueText.setTag(null);
          BindingAccess.setRootTag(binding, view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for item_warning is invalid. Received: "));
      }
      case  39: {
        // The root is a `RelativeLayout`, cast only to clear its tag.
        if ("layout/itemview_gridcompoundgroup_0".equals(tag)) {
          // A count of 2 maps slots 0 and 1, but only slot 0 is used below.
          Object[] bindings = BindingAccess.mapBindings(apis, view, 2, null, PlaceholderBinding.sIdsMap);
          // No mapped view is handed to the constructor; the third argument is the literal 0.
          PlaceholderBinding binding = new PlaceholderBinding(apis, view, 0);
          binding.mDirtyFlags = -1L;
          ((android.widget.RelativeLayout) bindings[0]).setTag(null);
          BindingAccess.setRootTag(binding, view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for itemview_gridcompoundgroup is invalid. Received: "));
      }
      case  40: {
        if ("layout/layout_fillinglevel_0".equals(tag)) {
          // A count of 32 covers slots 0 to 31, but only slot 0 is read. The other slots are still
          // filled in using the id array.
          Object[] bindings = BindingAccess.mapBindings(apis, view, 32, null, SettingsBinding.sViewIds);
          // The binding keeps only the root `ConstraintLayout`, cleared through `rootLayout`.
          SettingsBinding binding = new SettingsBinding(apis, view, (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]);
          binding.dirtyFlags = -1L;
          binding.rootLayout.setTag(null);
          BindingAccess.setRootTag(binding, view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for layout_fillinglevel is invalid. Received: "));
      }
      case  41: {
        if ("layout/layout_fillinglevel2_0".equals(tag)) {
          // A count of 33 covers slots 0 to 32. The highest slot read is 32, for the second
          // `ImageView`.
          Object[] bindings = BindingAccess.mapBindings(apis, view, 33, null, FilterDialogBinding.sViewsWithIds);
          // There are 21 arguments drawn from slots 0 to 32 in no ascending order. The root in
          // slot 0 is the 16th argument. Any change to the id array means re-checking every cast
          // here.
          FilterDialogBinding binding = new FilterDialogBinding(apis, view, (com.google.android.material.button.MaterialButton) bindings[30], (com.google.android.material.button.MaterialButton) bindings[29], (com.google.android.material.button.MaterialButton) bindings[28], (com.google.android.material.button.MaterialButton) bindings[27], (android.widget.ImageView) bindings[31], (android.widget.ImageView) bindings[32], (com.google.android.material.slider.RangeSlider) bindings[15], (android.widget.TextView) bindings[16], (android.widget.TextView) bindings[17], (android.widget.TextView) bindings[18], (android.widget.TextView) bindings[19], (android.widget.TextView) bindings[20], (androidx.constraintlayout.widget.Group) bindings[26], (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[3], (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[9]);
          binding.mDirtyFlags = -1L;
          // Only the root's tag is cleared, even though many child views are passed to the
          // constructor.
          binding.rootLayout.setTag(null);
          BindingAccess.setRootTag(binding, view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for layout_fillinglevel2 is invalid. Received: "));
      }
      case  42: {
        if ("layout/listitem_categoryitem_0".equals(tag)) {
          // Cases 42 and 43 are constructor-only list items.
          return new CardItemBinding2(view, apis);
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for listitem_categoryitem is invalid. Received: "));
      }
      case  43: {
        if ("layout/listitem_categorylist_0".equals(tag)) {
          return new CategoryCardBinding(view, apis);
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for listitem_categorylist is invalid. Received: "));
      }
      case  44: {
        if ("layout/listitem_categorylist_separator_0".equals(tag)) {
          // Separator layouts here consist of a single `TextView` root: count 1, no id array.
          Object[] bindings = BindingAccess.mapBindings(apis, view, 1, null, null);
          // The root `TextView` from slot 0 becomes the binding's `statusView`.
          StatusTextBinding binding = new StatusTextBinding(apis, view, (android.widget.TextView) bindings[0]);
          binding.dirtyFlags = -1L;
          binding.statusView.setTag(null);
          BindingAccess.setRootTag(binding, view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for listitem_categorylist_separator is invalid. Received: "));
      }
      case  45: {
        if ("layout/listitem_logbooklist_default_0".equals(tag)) {
          // Cases 45 and 46 build their bindings in their constructors.
          return new ItemCardBinding(view, apis);
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for listitem_logbooklist_default is invalid. Received: "));
      }
      case  46: {
        if ("layout/listitem_logbooklist_fillup_0".equals(tag)) {
          return new DetailBindingImpl(view, apis);
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for listitem_logbooklist_fillup is invalid. Received: "));
      }
      case  47: {
        if ("layout/listitem_logbooklist_separator_0".equals(tag)) {
          // The same single-view shape as case 44, with the flag field named `pendingFlags`.
          Object[] bindings = BindingAccess.mapBindings(apis, view, 1, null, null);
          PlainTextBinding binding = new PlainTextBinding(apis, view, (android.widget.TextView) bindings[0]);
          binding.pendingFlags = -1L;
          // `label` holds slot 0, which is the root.
          binding.label.setTag(null);
          BindingAccess.setRootTag(binding, view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for listitem_logbooklist_separator is invalid. Received: "));
      }
      case  48: {
        if ("layout/listitem_logbooklist_trip_0".equals(tag)) {
          // Constructor-only trip list item.
          return new ListItemLogBookListTripBinding(view, apis);
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for listitem_logbooklist_trip is invalid. Received: "));
      }
      case  49: {
        if ("layout/listitem_recurringlogbooklist_default_0".equals(tag)) {
          // Constructor-only recurring list item.
          return new RecurringLogbookCardBinding(view, apis);
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for listitem_recurringlogbooklist_default is invalid. Received: "));
      }
      case  50: {
        if ("layout/listitem_recurringlogbooklist_separator_0".equals(tag)) {
          // Another single-`TextView` separator, with count 1.
          Object[] bindings = BindingAccess.mapBindings(apis, view, 1, null, null);
          // The class differs from case 47, but the field names `label` and `pendingFlags` match.
          TypeTextBinding binding = new TypeTextBinding(apis, view, (android.widget.TextView) bindings[0]);
          binding.pendingFlags = -1L;
          binding.label.setTag(null);
          BindingAccess.setRootTag(binding, view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for listitem_recurringlogbooklist_separator is invalid. Received: "));
      }
      case  51: {
        if ("layout/listitem_reminderlist_0".equals(tag)) {
          // Constructor-only reminder list item.
          return new ListItemReminderListBinding(view, apis);
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for listitem_reminderlist is invalid. Received: "));
      }
      case  52: {
        if ("layout/listitem_reminderlist_separator_0".equals(tag)) {
          // Single-view separator; only slot 0 exists.
          Object[] bindings = BindingAccess.mapBindings(apis, view, 1, null, null);
          // The root `TextView` is stored as `titleView`.
          TitleBindingImpl binding = new TitleBindingImpl(apis, view, (android.widget.TextView) bindings[0]);
          binding.mDirtyFlags = -1L;
          binding.titleView.setTag(null);
          BindingAccess.setRootTag(binding, view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for listitem_reminderlist_separator is invalid. Received: "));
      }
      case  53: {
        if ("layout/listitem_valueitem_icon_0".equals(tag)) {
          // Cases 53 to 56 are constructor-only.
          return new ClickableIconBinding(view, apis);
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for listitem_valueitem_icon is invalid. Received: "));
      }
      case  54: {
        if ("layout/listitem_vehicleitem_0".equals(tag)) {
          return new VehicleListSheetItemBinding(view, apis);
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for listitem_vehicleitem is invalid. Received: "));
      }
      case  55: {
        if ("layout/listitem_vehiclelist_0".equals(tag)) {
          // A vehicle list row built entirely in its constructor.
          return new VehicleListItemBinding3(view, apis);
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for listitem_vehiclelist is invalid. Received: "));
      }
      case  56: {
        if ("layout/listitem_vehiclelist_large_0".equals(tag)) {
          // The large vehicle row variant, also constructor-only.
          return new VehicleListLargeItemBinding(view, apis);
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for listitem_vehiclelist_large is invalid. Received: "));
      }
      case  57: {
        if ("layout/listitem_vehiclelist_separator_0".equals(tag)) {
          // The last `mapBindings` case in the switch, a single `TextView` root.
          Object[] bindings = BindingAccess.mapBindings(apis, view, 1, null, null);
          // The root is kept as `statusText` and cleared on the next line.
          VehicleStatusBindingImpl binding = new VehicleStatusBindingImpl(apis, view, (android.widget.TextView) bindings[0]);
          binding.mDirtyFlags = -1L;
          binding.statusText.setTag(null);
          BindingAccess.setRootTag(binding, view);
          binding.invalidateAll();
          return binding;
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for listitem_vehiclelist_separator is invalid. Received: "));
      }
      case  58: {
        if ("layout/listitem_vehiclelist_small_0".equals(tag)) {
          // Constructor-only, like cases 59 to 66 after it.
          return new VehicleListSmallItemBinding(view, apis);
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for listitem_vehiclelist_small is invalid. Received: "));
      }
      case  59: {
        if ("layout/textfield_clickable_0".equals(tag)) {
          // Cases 59 to 63 are the text-field layouts, and each is handed to its own binding
          // class's constructor.
          return new InputFieldBindingImpl(view, apis);
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for textfield_clickable is invalid. Received: "));
      }
      case  60: {
        if ("layout/textfield_clickable_dropdown_0".equals(tag)) {
          // The dropdown variant has its own binding class.
          return new TextInputBindingImpl(view, apis);
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for textfield_clickable_dropdown is invalid. Received: "));
      }
      case  61: {
        if ("layout/textfield_clickable_reset_0".equals(tag)) {
          return new OutlinedTextInputBindingImpl(view, apis);
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for textfield_clickable_reset is invalid. Received: "));
      }
      case  62: {
        if ("layout/textfield_clickable_selectfile_0".equals(tag)) {
          // The file-selection variant, constructor-only.
          return new InputFieldBinding(view, apis);
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for textfield_clickable_selectfile is invalid. Received: "));
      }
      case  63: {
        if ("layout/textfield_valueitem_0".equals(tag)) {
          return new ClickableInputBinding(view, apis);
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for textfield_valueitem is invalid. Received: "));
      }
      case  64: {
        if ("layout/vehiclelistitem_vehiclepicture_0".equals(tag)) {
          // Cases 64 to 66 cover the vehicle-picture layouts.
          return new VehicleListItemBinding(view, apis);
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for vehiclelistitem_vehiclepicture is invalid. Received: "));
      }
      case  65: {
        if ("layout/vehiclelistitem_vehiclepicture_banner_0".equals(tag)) {
          return new ItemHeaderBindingImpl(view, apis);
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for vehiclelistitem_vehiclepicture_banner is invalid. Received: "));
      }
      case  66: {
        if ("layout/vehiclelistitem_vehiclepicture_image_0".equals(tag)) {
          // Case 66 is the highest number in the table.
          return new VehiclePictureBinding(view, apis);
        }
        throw new IllegalArgumentException(StringJoiner.join(tag, "The tag for vehiclelistitem_vehiclepicture_image is invalid. Received: "));
      }
    }
    // Each value from 1 to 66 has a case that returns or throws, so this line matters only if a
    // table value without a case is added.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent apis, View[] views, int layoutId) {
    // A null or empty array returns null before the table is consulted, so `views[0]` below is
    // never read out of range.
    if(views == null || views.length == 0) {
      return null;
    }
    // The lookup and the `<= 0` test are the same as in the single-view method.
    int id = layoutIds.get(layoutId);
    if(id <= 0) {
      return null;
    }
    // Only the first view's tag is examined.
    Object tag = views[0].getTag();
    // A known layout whose first view has no tag throws, just as in the single-view method.
    if(tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    // The method returns null for every input that passes the checks above, because no binding is
    // built here.
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    // A null tag returns 0 without touching the shared map.
    if(tag == null) {
      return 0;
    }
    // The cast assumes the map stores `Integer` values for tag strings. A tag that is not present
    // yields null and is reported as 0.
    Integer tmpVal = (Integer) LayoutIdMap.layoutIds.get(tag);
    // 0 is the "no layout" result, the same sentinel that `layoutIds.get` produces for unknown
    // keys. Unboxing only happens on the non-null branch.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    // The value from `BindingKeys.keys` is returned as is, with no default. Unlike `getLayoutId`,
    // which turns a missing entry into 0, this method hands whatever the lookup yields straight
    // back to the caller.
    String tmpVal = (String) BindingKeys.keys.get(localId);
    return tmpVal;
  }

}
