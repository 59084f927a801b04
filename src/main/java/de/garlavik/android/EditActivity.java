/*
 * Shows one editor or list screen in a single activity, chosen from the launching Intent. onCreate
 * sets up the toolbar, the status bar color and a shared VehicleRepositoryViewModel. On first
 * creation it reads an action (insert by default), a content URI and a numeric id, and matches the
 * URI against each contract path with hasPrefix. It then builds the matching fragment with its row
 * or vehicle id. Logbook entries go through showForType, either at once on insert or after a
 * background database lookup on edit. showFragment adds the chosen fragment to the holder view.
 */
package de.garlavik.android;

import app.ui.listeners.EntryFormFragment;
import app.ui.listeners.EditRecurringFragment;
import app.ui.listeners.RecurringLogbookEditFragment;
import app.ui.listeners.CategoryEditFragment;
import app.ui.listeners.ObserverDispatcher;
import app.ui.listeners.RecordEditFragment;
import app.ui.listeners.VehicleFormFragment;
import app.ui.listeners.MultiTypeCallback;
import app.ui.listeners.ExpenseEditFragment;

import app.viewmodel.VehicleRepositoryViewModel;

import app.task.TaskRunnable;
import com.google.common.util.concurrent.ListenableFuture;

import app.dashboard.BackgroundInsetsListener;
import app.dashboard.EditActivitySnackbarPresenter;

import contracts.IntentActions;
import contracts.CategoryContract;
import contracts.RecurringLogbookContract;
import contracts.LogbookContract;
import contracts.ReminderContract;
import contracts.VehicleContract;

import app.database.query.LocationDao;
import app.database.query.CallbackAdapter;
import app.database.query.TaggedCallback;
import app.database.query.CursorQueryCallable;

import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.os.CancellationSignal;
import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.room.RoomSQLiteQuery;
import androidx.room.guava.GuavaRoom;
import androidx.room.util.DBUtil;

import app.cache.ThemeUtils;

import com.google.android.material.appbar.MaterialToolbar;

import de.garlavik.android.data.room.database.GarlavikDatabase;
import de.garlavik.android.ui.fragments.GetProFragment;
import de.garlavik.android.ui.fragments.RecurringLogbookListFragment;
import app.ui.listeners.OpenRecurringLogbookListDirections;

import java.util.concurrent.Executor;

import unnamed.VehicleInfoFragment;
import unnamed.LogbookListFragment;
import unnamed.PaymentFragment;
import unnamed.ReminderListFragment;
import unnamed.ServiceFragment;
import unnamed.FragmentLoader;

public class EditActivity extends AppCompatActivity
{
  /**
   * Fragments share this object through ViewModelProvider. It outlives a configuration change, so
   * onCreate reassigns its activity, host and listener to the current activity each time. The up
   * button sets it to null before going back.
   */
  public VehicleRepositoryViewModel viewModel;
  /**
   * Mode passed to FragmentLoader for the ac path; the ac0 path passes 1 instead.
   */
  public static final int defaultMode=0;

  /**
   * Compares the full string forms, so the scheme, the authority and any trailing slash must match
   * exactly.
   */
  public static boolean hasPrefix(Uri uri, Uri prefix)
  {
    // The URI must be the prefix itself or one numbered item of it (the prefix, "/" and an id).
    String u = uri.toString(), p = prefix.toString();
    // With prefix P: P and P/12 match, but P/if/7 does not, because "if/7" is not all digits. The
    // vehicle sub-paths therefore never fall into the plain vehicle branch. Likewise P/rlb/3 fails
    // the P/rl test, because it does not start with "P/rl/".
    return u.equals(p) || u.startsWith(p + "/") && TextUtils.isDigitsOnly(u.substring(p.length() + 1));
  }

  @Override
  public final void onBackPressed()
  {
    // When a picker host is set, back asks it to confirm closing instead of taking the default
    // back handling.
    if ((viewModel != null)
     && (viewModel.pickerHost != null))
    {
      viewModel.pickerHost.confirmClose(true);
    }
    else
    {
      super.onBackPressed();
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The layout must contain the toolbar and fragmentHolder views, which are looked up here and
    // in showFragment.
    setContentView(R.layout.transition_content);

    MaterialToolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null)
    {
      // The up arrow's clicks reach onOptionsItemSelected as android.R.id.home.
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    Window window = getWindow();
    int statusBarBackgroundColor = ThemeUtils.getThemeColor(this
                                    , 2130968653);
    // From API 35 the color is applied through an insets listener on the decor view; older
    // releases set it directly on the window.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM)
    {
      window.getDecorView().setOnApplyWindowInsetsListener(new BackgroundInsetsListener(statusBarBackgroundColor));
    }
    else
    {
      window.setStatusBarColor(statusBarBackgroundColor);
    }

    // The provider is scoped to this activity, so the same view model comes back after a rotation
    // while this activity instance is new.
    viewModel = (new ViewModelProvider(this)).get(VehicleRepositoryViewModel.class);
    viewModel.activity = this;

    viewModel.textData.observe(this, new ObserverDispatcher(this, 8));

    viewModel.host = new EditActivitySnackbarPresenter(this);
    viewModel.listener = new CallbackAdapter(this, 13);

    // Runs only on first creation. After recreation the fragment manager restores the fragment it
    // already holds, so adding one again would stack a second copy.
    if (savedInstanceState == null)
    {
      Intent intent = getIntent();
      String action;
      // The action comes from the Intent action, else from the "action" extra, else it is insert.
      // A bare Intent therefore opens an insert screen.
      if (intent.getAction() == null)
      {
        action = intent.getStringExtra("action");
      }
      else
      {
        action = intent.getAction();
      }
      if (action == null)
      {
        action = IntentActions.insertAction;
      }

      String uri = null;
      long id = -1;

      // The target is the Intent data when present, else the "uri" and "id" extras. With neither,
      // uri stays null and no fragment is added.
      if (intent.getData() == null)
      {
        uri = intent.getStringExtra("uri");
        id = intent.getLongExtra("id", -1);
      }
      else
      {
        uri = intent.getData().toString();
        id = -1;
        try
        {
          // parseId reads the last path segment as a long, so .../5 gives 5. A non-numeric last
          // segment throws, and id stays -1.
          id = ContentUris.parseId(intent.getData());
        }
        catch (NumberFormatException e) // the uri carries no numeric id
        {

        }
      }

      if (uri != null)
      {
        // Both hold the same id. The vehicle sub-paths use it as the vehicle id; the other
        // branches use it as the row id.
        Long noteId = id, vehId = id;
        Bundle extras = intent.getExtras();

        Uri vUri;
        Uri uri2parse = Uri.parse(uri);
        vUri = uri2parse;
        if (extras == null)
        {
          // An empty Bundle stands in for missing extras, so the getInt and getLong lookups below
          // fall back to their -1 defaults.
          extras = new Bundle();
        }

        // The branches are tried in order and the first matching prefix wins. An unmatched URI, or
        // an action other than insert or edit, leaves notice null and adds nothing.
        Fragment notice = null;
        if (hasPrefix(vUri, LogbookContract.contentUri))
        {
          //check type of Entry, for which the TypeId is needed
          if (action.equals(IntentActions.insertAction))
          {
            int typeId = -1;

            // Insert has no row yet. The type comes from the "catTypeId" extra and showForType
            // gets -1 as its task id, so it picks by type alone.
            typeId = extras.getInt("catTypeId", -1);
            long vehicleId = extras.getLong("vehId", -1);
            showForType(typeId, vehicleId, id, -1);
          }
          else if (action.equals(IntentActions.editAction))
          {
            // look up the entry in the background and hand the result to the callbacks
            VehicleRepositoryViewModel model = viewModel;
            // Edit needs the entry's stored type first, so no fragment is chosen here. The query
            // result goes to the callback chain built on this activity.
            CallbackAdapter callback = new CallbackAdapter(new TaggedCallback(this, 12), 6);
            GarlavikDatabase database = model.store.database;
            LocationDao dao = database.getLocationDao();
            // Reads the row whose _lid equals id and left-joins its category on cid, so c1 comes
            // back even when no category row matches. One bind argument is declared.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT _lid, vid, rlid,c1 FROM vle LEFT JOIN vca ON vca._cid=vle.cid WHERE _lid=?", 1);
            query.bindLong(1, id);
            // The same signal goes to the callable and to the future, so cancelling the future can
            // also cancel the running query.
            CancellationSignal signal = DBUtil.createCancellationSignal();
            CursorQueryCallable callable = new CursorQueryCallable(dao, query, signal, 5);
            ListenableFuture future = GuavaRoom.createListenableFuture(dao.database, false, callable, query, true, signal);
            MultiTypeCallback listener = new MultiTypeCallback(callback, 16);
            Executor queryExecutor = database.getQueryExecutor();
            // The listener runs on Room's query executor once the future completes, not on the
            // main thread.
            future.addListener(new TaskRunnable(0, future, listener), queryExecutor);
          }
        }
        else if (hasPrefix(vUri, RecurringLogbookContract.contentUri))
        {
          //check type of Entry, for which the TypeId is needed
          if (action.equals(IntentActions.insertAction))
          {
            // Insert passes the "vehId" extra as the vehicle; edit passes -1 and relies on the id
            // alone.
            long vehicleId = extras.getLong("vehId", -1);
            notice = EditRecurringFragment.newInstance(noteId, vehicleId);
          }
          else if (action.equals(IntentActions.editAction))
          {
            notice = EditRecurringFragment.newInstance(noteId, -1);
          }
        }
        else if (hasPrefix(vUri, ReminderContract.contentUri))
        {
          //check type of Entry, for which the TypeId is needed
          if (action.equals(IntentActions.insertAction))
          {
            long vehicleId = extras.getLong("vehId", -1);
            // Reminder paths use RecurringLogbookEditFragment with the "id" and "vehicleId"
            // argument keys. On edit, vehicleId is -1.
            notice = new RecurringLogbookEditFragment();
            Bundle args = new Bundle();
            args.putLong("id", noteId);
            args.putLong("vehicleId", vehicleId);
            notice.setArguments(args);
          }
          else if (action.equals(IntentActions.editAction))
          {
            notice = new RecurringLogbookEditFragment();
            Bundle args = new Bundle();
            args.putLong("id", noteId);
            args.putLong("vehicleId", -1L);
            notice.setArguments(args);
          }
        }
        else if (hasPrefix(vUri, VehicleContract.contentUri))
        {
          if (action.equals(IntentActions.insertAction))
          {
            // Insert passes id -1 for a new vehicle; edit passes the id from the URI or the extra.
            notice = new VehicleFormFragment();
            Bundle args = new Bundle();
            args.putLong("id", -1L);
            notice.setArguments(args);
          }
          else if (action.equals(IntentActions.editAction))
          {
            notice = new VehicleFormFragment();
            Bundle args = new Bundle();
            args.putLong("id", noteId);
            notice.setArguments(args);
          }
        }
        else if (hasPrefix(vUri, CategoryContract.contentUri))
        {
          if (action.equals(IntentActions.insertAction))
          {
            // Same split as for vehicles: -1 for a new category, else the given id.
            notice = new CategoryEditFragment();
            Bundle args = new Bundle();
            args.putLong("id", -1L);
            notice.setArguments(args);
          }
          else if (action.equals(IntentActions.editAction))
          {
            notice = new CategoryEditFragment();
            Bundle args = new Bundle();
            args.putLong("id", noteId);
            notice.setArguments(args);
          }
        }
        else if (hasPrefix(vUri, Uri.withAppendedPath(VehicleContract.contentUri, "if")))
        {
          // Vehicle sub-paths open the same screen for insert and edit, with the trailing number
          // as the vehicle id. For example, P/lb/4 opens LogbookListFragment for vehicle 4.
          if (action.equals(IntentActions.insertAction))
          {
            notice = VehicleInfoFragment.newInstance(vehId);
          }
          else if (action.equals(IntentActions.editAction))
          {
            notice = VehicleInfoFragment.newInstance(vehId);
          }
        }
        else if (hasPrefix(vUri, Uri.withAppendedPath(VehicleContract.contentUri, "lb")))
        {
          if (action.equals(IntentActions.insertAction))
          {
            notice = LogbookListFragment.newInstance(vehId);
          }
          else if (action.equals(IntentActions.editAction))
          {
            notice = LogbookListFragment.newInstance(vehId);
          }
        }
        else if (hasPrefix(vUri, Uri.withAppendedPath(VehicleContract.contentUri, "st")))
        {
          if (action.equals(IntentActions.insertAction))
          {
            notice = ServiceFragment.newInstance(vehId);
          }
          else if (action.equals(IntentActions.editAction))
          {
            notice = ServiceFragment.newInstance(vehId);
          }
        }
        else if (hasPrefix(vUri, Uri.withAppendedPath(VehicleContract.contentUri, "rp")))
        {
          if (action.equals(IntentActions.insertAction))
          {
            notice = PaymentFragment.newInstance(vehId);
          }
          else if (action.equals(IntentActions.editAction))
          {
            notice = PaymentFragment.newInstance(vehId);
          }
        }
        else if (hasPrefix(vUri, Uri.withAppendedPath(VehicleContract.contentUri, "rl")))
        {
          if (action.equals(IntentActions.insertAction))
          {
            notice = ReminderListFragment.newInstance(vehId);
          }
          else if (action.equals(IntentActions.editAction))
          {
            notice = ReminderListFragment.newInstance(vehId);
          }
        }
        else if (hasPrefix(vUri, Uri.withAppendedPath(VehicleContract.contentUri, "rlb")))
        {
          // The vehicle's recurring entries, which the vehicle/lb list's menu opens.
          if (action.equals(IntentActions.editAction))
          {
            // Only edit is handled on this path, so an insert action shows nothing. The arguments
            // come from the directions object rather than from a Bundle built here.
            notice = new RecurringLogbookListFragment();
            notice.setArguments(new OpenRecurringLogbookListDirections(vehId).getArguments());
          }
        }
        else if (hasPrefix(vUri, Uri.withAppendedPath(VehicleContract.contentUri, "gp")))
        {
          if (action.equals(IntentActions.insertAction))
          {
            notice = GetProFragment.newInstance(vehId);
          }
          else if (action.equals(IntentActions.editAction))
          {
            notice = GetProFragment.newInstance(vehId);
          }
        }
        else if (hasPrefix(vUri, Uri.withAppendedPath(VehicleContract.contentUri, "ac")))
        {
          if (action.equals(IntentActions.insertAction))
          {
            notice = FragmentLoader.loadFragment(defaultMode, vehId);
          }
          else if (action.equals(IntentActions.editAction))
          {
            notice = FragmentLoader.loadFragment(defaultMode, vehId);
          }
        }
        else if (hasPrefix(vUri, Uri.withAppendedPath(VehicleContract.contentUri, "if0")))
        {
          // The paths ending in 0 pass vehicle id 0 whatever number follows them. ac0 differs from
          // ac only in passing mode 1 to FragmentLoader.
          if (action.equals(IntentActions.insertAction))
          {
            notice = VehicleInfoFragment.newInstance(0L);
          }
          else if (action.equals(IntentActions.editAction))
          {
            notice = VehicleInfoFragment.newInstance(0L);
          }
        }
        else if (hasPrefix(vUri, Uri.withAppendedPath(VehicleContract.contentUri, "lb0")))
        {
          if (action.equals(IntentActions.insertAction))
          {
            notice = LogbookListFragment.newInstance(0L);
          }
          else if (action.equals(IntentActions.editAction))
          {
            notice = LogbookListFragment.newInstance(0L);
          }
        }
        else if (hasPrefix(vUri, Uri.withAppendedPath(VehicleContract.contentUri, "st0")))
        {
          if (action.equals(IntentActions.insertAction))
          {
            notice = ServiceFragment.newInstance(0L);
          }
          else if (action.equals(IntentActions.editAction))
          {
            notice = ServiceFragment.newInstance(0L);
          }
        }
        else if (hasPrefix(vUri, Uri.withAppendedPath(VehicleContract.contentUri, "rp0")))
        {
          if (action.equals(IntentActions.insertAction))
          {
            notice = PaymentFragment.newInstance(0L);
          }
          else if (action.equals(IntentActions.editAction))
          {
            notice = PaymentFragment.newInstance(0L);
          }
        }
        else if (hasPrefix(vUri, Uri.withAppendedPath(VehicleContract.contentUri, "rl0")))
        {
          if (action.equals(IntentActions.insertAction))
          {
            notice = ReminderListFragment.newInstance(0L);
          }
          else if (action.equals(IntentActions.editAction))
          {
            notice = ReminderListFragment.newInstance(0L);
          }
        }
        else if (hasPrefix(vUri, Uri.withAppendedPath(VehicleContract.contentUri, "gp0")))
        {
          if (action.equals(IntentActions.insertAction))
          {
            notice = GetProFragment.newInstance(0L);
          }
          else if (action.equals(IntentActions.editAction))
          {
            notice = GetProFragment.newInstance(0L);
          }
        }
        else if (hasPrefix(vUri, Uri.withAppendedPath(VehicleContract.contentUri, "ac0")))
        {
          if (action.equals(IntentActions.insertAction))
          {
            notice = FragmentLoader.loadFragment(1, vehId);
          }
          else if (action.equals(IntentActions.editAction))
          {
            notice = FragmentLoader.loadFragment(1, vehId);
          }
        }

        // notice stays null on the logbook branches, because those open their editor through
        // showForType or the query callbacks instead.
        if (notice != null)
        {
          showFragment(notice);
        }
      }
    }
  }

  public final void showFragment(Fragment notice)
  {
    if (notice != null)
    {
      // add places the fragment in fragmentHolder without removing any there. commit only
      // schedules the transaction, so the fragment appears after the current main-thread work
      // finishes.
      getSupportFragmentManager().beginTransaction().add(R.id.fragmentHolder, notice).commit();
    }
  }

  /**
   * Picks the editor for a logbook entry. A positive tasks_id overrides the category. Otherwise
   * category 2 and category 1 each get their own editor, and any other value, including -1 from a
   * missing extra, gets EntryFormFragment. Each editor receives rowId as "id" and vehicle_id as
   * "vehicleId". Example: showForType(-1, 3, -1, -1) opens EntryFormFragment with id -1 and
   * vehicleId 3.
   */
  public final void showForType(int category_id
                          , long vehicle_id
                          , long rowId
                          , long tasks_id)
  {
    // Only the switch below uses notice; the recurring branch passes its fragment straight to
    // showFragment.
    Fragment notice = null;
    if (tasks_id > 0) // entries with a task id open the recurring editor
    {
      showFragment(EditRecurringFragment.newInstance(tasks_id, vehicle_id));
    }
    else
    {
      switch (category_id)
      {
        case 2:
          notice = new RecordEditFragment();
          Bundle args = new Bundle();
          args.putLong("id", rowId);
          args.putLong("vehicleId", vehicle_id);
          notice.setArguments(args);
          showFragment(notice);
          break;
        case 1:
          notice = new ExpenseEditFragment();
          Bundle args2 = new Bundle();
          args2.putLong("id", rowId);
          args2.putLong("vehicleId", vehicle_id);
          notice.setArguments(args2);
          showFragment(notice);
          break;
        default:
          notice = new EntryFormFragment();
          Bundle args3 = new Bundle();
          args3.putLong("id", rowId);
          args3.putLong("vehicleId", vehicle_id);
          notice.setArguments(args3);
          showFragment(notice);
      }
    }
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item)
  {
    if (item.getItemId() == android.R.id.home)
    {
      // Clearing viewModel makes onBackPressed skip the picker host's confirmation and take the
      // default back handling.
      this.viewModel = null;
      onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
