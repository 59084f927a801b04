/*
 * Runs the sync settings screen. It binds preferences stored in the device preference file, builds
 * a Google Drive sync provider for the stored account, and shows sync status, remote data age and
 * folder sharing in preference summaries. onCreate wires the click handlers, the sign-in launcher
 * and the provider; onStart redraws the summaries and observes the unique work "sync_gdrive", and
 * both work changes and device-preference changes redraw the status. Remote operations run as
 * Tasks on the repository executor and report back through paired success and failure handlers,
 * which update summaries, show toasts or open list dialogs. mSyncProvider is the shared state:
 * null means no usable provider, and most actions check it before touching Drive.
 */
package de.garlavik.android.ui.prefs;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.internal.play_billing.q0_2;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import com.google.api.services.drive.Drive;

import de.garlavik.android.R;

import util.DateFormatter;
import app.chart.ui.TextInputDialog;
import app.database.tasks.Collaborator;
import app.database.tasks.AsyncQueryTask;
import app.database.tasks.DriveAuth;
import app.database.tasks.DriveFileTask;
import app.database.tasks.DriveQueryTask;
import app.database.tasks.DriveRepository;
import app.database.tasks.FileState;
import app.database.tasks.FolderOwner;
import app.database.tasks.ShareFileTask;
import drive.DriveClientAdapter;
import app.jobs.SyncScheduler;
import app.jobs.WorkStates;
import provider.GoogleDriveSyncProvider;
import provider.SignInResultListener;
import provider.SyncProvider;
import provider.SyncProviderCallback;
import app.settings.PreferenceStore;
import sync.SyncTask;
import text.StringJoiner;
import app.cache.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Observes WorkInfo lists of the sync work through onChanged. The fragment passes itself as both
 * LifecycleOwner and observer, so LiveData drops the observation when the fragment's lifecycle
 * ends.
 */
public class SettingsSyncFragment extends PreferenceFragmentCompat implements Observer<List<WorkInfo>>
{
	private static final String TAG = "SettingsSyncFragment";
	/**
	 * Settings store fetched in onCreate. Almost every method dereferences it, so none of them may
	 * run before onCreate.
	 */
	private PreferenceStore mPrefs;
	/**
	 * Rebuilt by initSyncProvider from the stored service name. It is null when that name matches
	 * no service or when no context was available while building.
	 */
	private SyncProvider mSyncProvider;
	/**
	 * Null until showProcessDialog first runs; later it holds only the latest dialog shown.
	 */
	private ProgressDialog mProcessDialog;
	/**
	 * Kept in a field because SharedPreferences holds registered listeners weakly, so a lambda
	 * passed inline could be collected and stop firing. onDestroy must unregister this same
	 * instance.
	 */
	SharedPreferences.OnSharedPreferenceChangeListener devicePrefChangeListener = this::onDevicePrefChanged;
	/**
	 * Launched when the user signs in; its result arrives in onProviderSignInResult.
	 */
	private ActivityResultLauncher<Intent> mProviderSignIn;

	/**
	 * Does nothing when no dialog was ever shown or it is already closed, so every task result
	 * handler can call it whether or not the dialog is still open.
	 */
	private void dismissProcessDialog()
	{
		if ( this.mProcessDialog != null && this.mProcessDialog.isShowing())
			this.mProcessDialog.dismiss();
	}

	/**
	 * Returns a non-null status unchanged. For null it rebuilds the text from the provider's
	 * stored failure code and times, so it needs a non-null mSyncProvider. The prefix prefers the
	 * failure time, falls back to the success time, and is otherwise empty. Example: a failure
	 * time of 0 and a positive success time give the formatted success time plus ": ", placed
	 * before the message from SyncTask.getErrorMessage.
	 */
	private String getSyncStatusDisplayed(@Nullable String status)
	{
		Integer codeFailure = this.mPrefs.getKeyedOptionalInt(this.mSyncProvider.providerName);
		long timeSuccess = this.mPrefs.getKeyedLong(this.mSyncProvider.providerName);
		long timeFailure = this.mPrefs.getKeyedTimestamp(this.mSyncProvider.providerName);

		// Computed on every call and joined even when the prefix comes from the success time.
		String failureStatus = SyncTask.getErrorMessage(getActivity(), codeFailure);

		if ( status == null)
		{
			String timeStatus = "";
			// A missing or negative code leaves the failure time unused, even when one is stored.
			if ( timeFailure > 0 && codeFailure != null && codeFailure >= 0)
			{
				String dateFailure = DateFormatter.format(3, timeFailure);
				timeStatus = dateFailure + ": ";
			}
			else if ( timeSuccess > 0)
			{
				String dateSuccess = DateFormatter.format(3, timeSuccess);
				timeStatus = dateSuccess + ": ";
			}

			status = StringJoiner.join(new StringBuilder(), timeStatus, failureStatus);
		}

		return status;
	}

	/**
	 * Called from onCreate because registering a result launcher after the fragment is created
	 * throws.
	 */
	private void initActivityResultLauncher()
	{
		this.mProviderSignIn = registerForActivityResult(
			new ActivityResultContracts.StartActivityForResult(),
			this::onProviderSignInResult
		);
	}

	/**
	 * Looks up each preference by its key string and attaches its handler. A key absent from the
	 * XML is skipped by the null checks, so the screen still opens with a reduced layout.
	 */
	private void initPref()
	{
		Preference pref;

		pref = findPreference(getString(R.string.pref_key_drive_sync));
		if (pref != null)
		{
			pref.setOnPreferenceClickListener( this::onSyncToggleClick);
		}

		pref = findPreference(getString(R.string.pref_key_auto_sync));
		if (pref != null)
		{
			pref.setOnPreferenceChangeListener( this::onAutoSyncPrefChanged);
		}

		pref = findPreference(getString(R.string.pref_key_sync_data_info));
		if (pref != null)
		{
			pref.setOnPreferenceClickListener( this::onSyncDataInfoClick);
		}

		pref = findPreference(getString(R.string.pref_key_sync_folder_delete));
		if (pref != null)
		{
			pref.setOnPreferenceClickListener( this::onDeleteSyncFolderClick);
		}

		pref = findPreference(getString(R.string.pref_key_sync_folder_share));
		if (pref != null)
		{
			pref.setOnPreferenceClickListener( this::onSyncFolderNameClick);
		}

		pref = findPreference(getString(R.string.pref_key_sync_folder_sharing));
		if (pref != null)
		{
			pref.setOnPreferenceClickListener( this::onSyncPermissionsClick);
		}

		pref = findPreference(getString(R.string.pref_key_sync_status));
		if (pref != null)
		{
			pref.setOnPreferenceClickListener( this::onErrorDetailsClick);
		}

		pref = findPreference(getString(R.string.pref_key_sync_battery_optimization));
		if (pref != null)
		{
			// Starts hidden; updateUIBattaryOptimizationStatus decides later whether it is shown.
			pref.setVisible( false);
			pref.setIcon( q0_2.z( this.getContext(), R.drawable.ic_battery_warning_black_24dp, R.attr.navMenuIconTint));
			pref.setOnPreferenceClickListener( this::onBatteryOptimizationClick);
		}

		pref = findPreference(getString(R.string.pref_key_sync_now));
		if (pref != null)
		{
			// The sync-now preference queues a sync run directly through onEnableAutoSyncClick.
			pref.setOnPreferenceClickListener( this::onEnableAutoSyncClick);
		}

		PreferenceCategory prefGroup = (PreferenceCategory) findPreference(getString(R.string.pref_key_device_sync));
		if ( prefGroup != null)
		{
			// The device-sync group is always hidden on this screen.
			prefGroup.setVisible(false);
		}

		pref = findPreference(getString(R.string.pref_key_sync_folder_id));
		if (pref != null)
		{
			pref.setOnPreferenceClickListener( this::onSharedSyncFilesClick);
		}
	}

	/**
	 * Builds the provider at most once per instance, then on every call attaches a fresh Drive
	 * client when an account is signed in. Without a context nothing is built, so mSyncProvider
	 * stays null and the screen shows no provider. Without a signed-in account the repository's
	 * existing client is left as it was.
	 */
	private void initProviderGoogleDrive()
	{
		if ( this.getContext() == null)
		{
			return;
		}

		if ( this.mSyncProvider == null)
		{
			// Each outcome redraws the screen and reschedules sync, so background work follows the
			// new sign-in state. A failed sign-in does the same as a success apart from its toast.
			SyncProviderCallback callback = new SyncProviderCallback()
			{
				@Override
				public void onSignedInSuccess( String accountName)
				{
					showToast( R.string.sync_signed_in);
					updateUI();
					SyncScheduler.scheduleSync(getContext());
				}

				@Override
				public void onSignedInFailure( Exception e)
				{
					showToast( R.string.sync_not_signed_in);
					updateUI();
					SyncScheduler.scheduleSync(getContext());
				}

				@Override
				public void onSignOut()
				{
					// Turns off auto-sync under the account's key, so the stored setting no longer
					// asks for sync for an account that has signed out. When no key resolves,
					// nothing is written.
					PreferenceStore prefs = mPrefs;
					String providerKey = prefs.resolveAccountName( mSyncProvider.providerName);
					if ( providerKey != null)
					{
						SharedPreferences.Editor editor = prefs.devicePrefs.edit();
						editor.putBoolean( prefs.resources.getString( R.string.pref_key_auto_sync, providerKey), false);
						editor.apply();
					}
					updateUI();
					SyncScheduler.scheduleSync(getContext());
				}
			};

			String providerName = getContext().getResources().getString( R.string.pref_name_google_drive);
			DriveRepository driveRepository = new DriveRepository();
			this.mSyncProvider = new GoogleDriveSyncProvider( providerName, driveRepository, callback);
		}

		// Runs even when the provider already existed. A sign-in finished since the last call is
		// therefore picked up the next time updateUI reaches here through updateProviderInfo.
		GoogleSignInAccount googleAccount = DriveAuth.getSignedInAccount( getActivity());
		if ( googleAccount != null)
		{
			DriveRepository driveRepository = this.mSyncProvider.driveRepository;
			Drive drive = DriveAuth.createDriveService( this.getContext(), googleAccount);
			driveRepository.driveApi = new DriveClientAdapter( drive);
		}
	}

	private void initProviderNextCloud()
	{
	}

	/**
	 * Maps a stored service name to a provider. The Drive name builds the Drive provider or
	 * refreshes its client, and any other name leaves mSyncProvider null. An unchanged name keeps
	 * the existing instance, so its repository and callback survive the repeated calls made from
	 * updateUI.
	 */
	private void initSyncProvider( String providerName)
	{
		// Computed before mSyncProvider is cleared below; afterwards the old name would be gone
		// and a switch could not be detected. A service chosen where none was set is a switch too.
		boolean providerChanged = this.mSyncProvider == null || ! this.mSyncProvider.providerName.equals( providerName);

		if ( providerChanged)
		{
			this.mSyncProvider = null;
		}

		if ( providerName.equals( this.getResources().getString( R.string.pref_name_google_drive)))
		{
			initProviderGoogleDrive();
		}
		else if ( providerName.equals( this.getResources().getString( R.string.pref_name_nextcloud)))
		{
			initProviderNextCloud();
		}
		else
		{
			this.mSyncProvider = null;
		}

		if ( this.mSyncProvider != null && providerChanged && this.getContext() != null)
		{
			// A service chosen on the screen is observed from here, as onStart observes only a
			// service set before. LiveData ignores a repeat observe with the same observer and
			// owner, so the two call sites never duplicate callbacks.
			WorkManager.getInstance( this.getContext()).getWorkInfosForUniqueWorkLiveData( "sync_gdrive").observe( this, this);
		}
	}

	/**
	 * Turns the sign-in activity's result into a sign-in Task and gives both outcomes to a
	 * SignInResultListener bound to the provider. The cast holds because the Drive provider is the
	 * only one this class builds. A result that arrives while there is no provider is dropped.
	 */
	private void onProviderSignInResult( ActivityResult result)
	{
		if (this.mSyncProvider != null)
		{
			Intent data = result.getData();
			GoogleDriveSyncProvider googleDriveProvider = (GoogleDriveSyncProvider) this.mSyncProvider;
			Task<GoogleSignInAccount> signInTask = GoogleSignIn.getSignedInAccountFromIntent( data);
			signInTask.addOnSuccessListener( TaskExecutors.MAIN_THREAD, new SignInResultListener( googleDriveProvider));
			signInTask.addOnFailureListener( new SignInResultListener( googleDriveProvider));
		}
	}

	/**
	 * Works as a sign-in/sign-out toggle. With the Drive scope granted it signs out; otherwise it
	 * launches the sign-in screen. Returning false leaves the click unconsumed. The switch's
	 * checked state comes from updateUI, based on whether a provider exists, rather than from the
	 * tap itself.
	 */
	private boolean onSyncToggleClick( Preference pref)
	{
		if ( this.mSyncProvider == null)
		{
			return false;
		}

		boolean hasPermission = DriveAuth.hasDriveScope( this.getContext());

		if ( hasPermission)
		{
			GoogleDriveSyncProvider googleDriveProvider = (GoogleDriveSyncProvider) this.mSyncProvider;
			SignInResultListener listener = new SignInResultListener( googleDriveProvider);
			Task<Void> signInTask = DriveAuth.getSignInClient( this.getContext()).signOut();
			// the listener gets the sign-in result on the main thread
			signInTask.addOnCompleteListener( TaskExecutors.MAIN_THREAD, listener);
		}
		else
		{
			this.mProviderSignIn.launch( DriveAuth.getSignInIntent( this.getContext()));
		}

		return false;
	}

	/**
	 * Stores the new value under the account-specific auto-sync key and reschedules so the work
	 * matches it. Returning true lets the switch keep its new value. The method needs a provider,
	 * because the account key is resolved from the provider's name. When no key resolves, the
	 * value is not stored but sync is still rescheduled.
	 */
	private boolean onAutoSyncPrefChanged( Preference pref, Object newValue)
	{
		boolean enabled = (Boolean) newValue;
		String providerKey = this.mPrefs.resolveAccountName( this.mSyncProvider.providerName);
		if ( providerKey != null)
		{
			SharedPreferences.Editor editor = this.mPrefs.devicePrefs.edit();
			editor.putBoolean( this.mPrefs.resources.getString( R.string.pref_key_auto_sync, providerKey), enabled);
			editor.apply();
		}
		SyncScheduler.scheduleSync( getContext());

		updatePrefAutoSyncEnabled();

		return true;
	}

	private boolean onSyncDataInfoClick( Preference pref)
	{
		startGetSyncDataInfo();
		return true;
	}

	private boolean onDeleteSyncFolderClick( Preference pref)
	{
		startGetSyncFolderForDelete();
		return true;
	}

	private boolean onTodoClick( Preference pref)
	{
		showToast( "TODO");
		return true;
	}

	/**
	 * Cancelling only closes the dialog. The running task is not stopped, and its handler still
	 * runs later and calls dismissProcessDialog.
	 */
	static void onProcessDialogCancel( DialogInterface dialog)
	{
	}

	/**
	 * Copies the full report built in onErrorDetailsClick. The dialog then closes through the
	 * button's default dismissal.
	 */
	private void onCopyDetailsClick( final CharSequence details, DialogInterface dialog, int which )
	{
		AppUtils.copyToClipboard( this.getContext(), details.toString());
	}

	/**
	 * Builds a diagnostic report made of the displayed status, the state of the sync work, and the
	 * stored work and task values. Stored times use -1 to mean absent and print as "null"; any
	 * other value is formatted. The dialog offers a button that copies the whole report.
	 */
	private boolean onErrorDetailsClick( Preference pref)
	{
		if ( this.getContext() == null)
		{
			return true;
		}

		String syncStatus = getSyncStatusDisplayed(null);

		WorkInfo.State workState = WorkStates.getWorkState(this.getContext(), "sync_gdrive");

		// Account key of the stored service. Without a key, every per-account value below takes
		// its absent marker.
		String providerKey = this.mPrefs.resolveAccountName(null);

		long workScheduled = providerKey == null
			? -1L
			: this.mPrefs.devicePrefs.getLong( this.mPrefs.resources.getString( R.string.pref_key_sync_work_requested, providerKey), -1L);

		long workRequested = providerKey == null
			? -1L
			: this.mPrefs.devicePrefs.getLong( this.mPrefs.resources.getString( R.string.pref_key_sync_work_requested, providerKey), -1L);

		long workStarted = providerKey == null
			? -1L
			: this.mPrefs.devicePrefs.getLong( this.mPrefs.resources.getString( R.string.pref_key_sync_work_started, providerKey), -1L);

		// Read only when the key exists, so an unset result prints as null rather than as the -1
		// default.
		Integer workResult = null;
		if ( providerKey != null)
		{
			String workResultKey = this.mPrefs.resources.getString( R.string.pref_key_sync_work_result, providerKey);
			if ( this.mPrefs.devicePrefs.contains( workResultKey))
			{
				workResult = this.mPrefs.devicePrefs.getInt( workResultKey, -1);
			}
		}

		String taskError = providerKey == null
			? null
			: this.mPrefs.devicePrefs.getString( this.mPrefs.resources.getString( R.string.pref_key_sync_last_error, providerKey), null);

		// Example: with no account key, the Work Scheduled, Work Requested and Work Started lines
		// all print null, and Task Error prints null.
		final String details = syncStatus
			+ "\n\nError analysis details:"

				+ "\n\n" + "Work State="
				+ (workState != null ? workState.name() : "null")

				+ "\n" + "Work Scheduled="
				+ (workScheduled == -1
					? "null"
					: DateFormatter.format(3, workScheduled))

				+ "\n" + "Work Requested="
				+ (workRequested == -1
					? "null"
					: DateFormatter.format(3, workRequested))

				+ "\n" + "Work Started="
				+ (workStarted == -1
					? "null"
					: DateFormatter.format(3, workStarted))

				+ "\n" + "Work Result="
				+ workResult

				+ "\n" + "Task Finished="
				+ (mPrefs.getKeyedLong(null) == -1
					? "null"
					: DateFormatter.format(3, mPrefs.getKeyedLong(null)))

				+ "\n" + "Task Result="
				+ mPrefs.getKeyedOptionalInt(null)

				+ "\n" + "Task Run="
				+ (mPrefs.getKeyedTimestamp(null) == -1
					? "null"
					: DateFormatter.format(3, mPrefs.getKeyedTimestamp(null)))

				+ "\n" + "Task Error Count="
				+ mPrefs.getKeyedInt(null)

				+ "\n" + "Task Error="
				+ taskError;

		MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder( this.getContext() );

		builder.setTitle( R.string.details);

		builder.setMessage( details);

		// A null listener means Cancel only closes the dialog.
		builder.setNegativeButton( R.string.cancel, null);

		builder.setPositiveButton( R.string.copy_clipboard, (dialog, which) -> onCopyDetailsClick( details, dialog, which));

		builder.create().show();

		return true;
	}

	private boolean onBatteryOptimizationClick( Preference pref)
	{
		BattOptimizationHelper.showDialogIfNeeded(getContext());
		return true;
	}

	private boolean onEnableAutoSyncClick( Preference pref)
	{
		// Does nothing while the fragment is detached; both the fragment context and its
		// application context must exist.
		if ( this.getContext() != null && this.getContext().getApplicationContext() != null)
		{
			SyncScheduler.enqueueSync(this.getContext().getApplicationContext(), true);
		}
		return true;
	}

	/**
	 * Routes device-preference changes. The status time keys redraw the status summary, the folder
	 * id and owner keys redraw the folder summary, and the service key redraws the whole screen,
	 * which also rebuilds the provider. Status and folder keys are formatted with the current
	 * account key on each change, so keys belonging to other accounts match nothing. The early
	 * return matters because getResources throws while the fragment is detached.
	 */
	private void onDevicePrefChanged(SharedPreferences prefs, String key)
	{
		if ( this.getActivity() == null)
		{
			return;
		}
		else if
		(
			key.equals( getResources().getString( R.string.pref_key_last_time_sync_success, this.mPrefs.resolveAccountName(null)))
			||
			key.equals( getResources().getString( R.string.pref_key_last_error_sync_failure, this.mPrefs.resolveAccountName(null)))
		)
		{
			setSyncStatusDisplayed(null);
		}
		else if
		(
			key.equals( getResources().getString( R.string.pref_key_sync_folder_id, this.mPrefs.resolveAccountName(null)))
			||
			key.equals( getResources().getString( R.string.pref_key_sync_folder_owner, this.mPrefs.resolveAccountName(null)))
		)
		{
			setSyncDataFileDisplayed();
		}
		else if
		(
			key.equals( getResources().getString( R.string.pref_key_drive_sync_service))
		)
		{
			updateUI();
		}
	}

	/**
	 * which indexes the list built by showSharedSyncFolderAlertDialog, whose first entry may carry
	 * the provider's display name. An entry whose owner equals that name clears the stored folder
	 * id and owner; any other entry stores its folder id and owner email. Example: picking index 2
	 * of [own, a, b] stores b's folder id and owner. Each write is skipped when no account key
	 * resolves.
	 */
	private void onSharedSyncFolderSelected( final List<FolderOwner> items, final String providerDisplayName, DialogInterface dialog, int which)
	{
		if ( items.get( which).ownerEmail.equals( providerDisplayName))
		{
			String idKeyPrefix = this.mPrefs.resolveAccountName( this.mSyncProvider.providerName);
			if ( idKeyPrefix != null)
			{
				SharedPreferences.Editor editor = this.mPrefs.devicePrefs.edit();
				editor.putString( this.mPrefs.resources.getString( R.string.pref_key_sync_folder_id, idKeyPrefix), null);
				editor.apply();
			}
			String ownerKeyPrefix = this.mPrefs.resolveAccountName( this.mSyncProvider.providerName);
			if ( ownerKeyPrefix != null)
			{
				SharedPreferences.Editor editor = this.mPrefs.devicePrefs.edit();
				editor.putString( this.mPrefs.resources.getString( R.string.pref_key_sync_folder_owner, ownerKeyPrefix), null);
				editor.apply();
			}
		}
		else
		{
			String folderId = items.get( which).folderId;
			String idKeyPrefix = this.mPrefs.resolveAccountName( this.mSyncProvider.providerName);
			if ( idKeyPrefix != null)
			{
				SharedPreferences.Editor editor = this.mPrefs.devicePrefs.edit();
				editor.putString( this.mPrefs.resources.getString( R.string.pref_key_sync_folder_id, idKeyPrefix), folderId);
				editor.apply();
			}
			String ownerEmail = items.get( which).ownerEmail;
			String ownerKeyPrefix = this.mPrefs.resolveAccountName( this.mSyncProvider.providerName);
			if ( ownerKeyPrefix != null)
			{
				SharedPreferences.Editor editor = this.mPrefs.devicePrefs.edit();
				editor.putString( this.mPrefs.resources.getString( R.string.pref_key_sync_folder_owner, ownerKeyPrefix), ownerEmail);
				editor.apply();
			}
		}
	}

	/**
	 * which matches the order of the permissions list used to build the dialog items.
	 */
	private void onPermissionDeleteItemSelected( final List<Collaborator> items, DialogInterface dialog, int which)
	{
		startDeleteSyncFolderPermission( items.get( which));
	}

	public static SettingsSyncFragment newInstance()
	{
		return new SettingsSyncFragment();
	}

	/**
	 * Order matters. The preference file name is set before inflating, so the preferences read and
	 * write the device file. The listener is registered once the store exists, the launcher is
	 * registered during creation, and the provider is built last from the stored account name.
	 */
	@Override
	public void onCreate( @Nullable Bundle savedInstanceState)
	{
		super.onCreate( savedInstanceState);
		getPreferenceManager().setSharedPreferencesName( "garlavik_device.prefs");
		addPreferencesFromResource( R.xml.settings_sync);

		this.mPrefs = PreferenceStore.getInstance( this.getActivity());
		this.mPrefs.devicePrefs.registerOnSharedPreferenceChangeListener( this.devicePrefChangeListener);

		initPref();
		initActivityResultLauncher();
		initSyncProvider( this.mPrefs.getStoredAccountName());
	}

	@Override
	public void onCreatePreferences( Bundle savedInstanceState, String rootKey )
	{
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Pairs with the registration in onCreate and uses the same listener instance.
		this.mPrefs.devicePrefs.unregisterOnSharedPreferenceChangeListener( this.devicePrefChangeListener);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * Redraws the screen each time it becomes visible, then observes the sync work when a provider
	 * exists.
	 */
	@Override
	public void onStart()
	{
		super.onStart();

		updateUI();

		if (this.mSyncProvider != null && this.getContext() != null)
		{
			WorkManager.getInstance( this.getContext()).getWorkInfosForUniqueWorkLiveData( "sync_gdrive").observe( this, this);
		}
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	/**
	 * Reads only the first WorkInfo of the unique work. A running job shows the running text, and
	 * any other state redraws the stored status. Every change also reloads the remote data info,
	 * so the summary catches up after a sync finishes.
	 */
	@Override
	public void onChanged(@Nullable List<WorkInfo> workInfos)
	{
		if ( workInfos != null && workInfos.size() > 0)
		{
			WorkInfo workInfo = workInfos.get(0);
			if ( workInfo.getState().compareTo( WorkInfo.State.RUNNING) == 0)
			{
				setSyncStatusDisplayed(getResources().getString( R.string.sync_running));
			}
			else
			{
				setSyncStatusDisplayed(null);
			}
			startGetSyncDataInfo();
		}
	}

	/**
	 * Indeterminate and cancelable, with an empty title. Each call overwrites the stored
	 * reference, so dismissProcessDialog reaches only the latest dialog.
	 */
	private void showProcessDialog( String message)
	{
		this.mProcessDialog = ProgressDialog.show( this.getActivity(), "", message, true, true);
		this.mProcessDialog.setOnCancelListener( SettingsSyncFragment::onProcessDialogCancel);
	}

	/**
	 * Reached only from the positive button of the confirmation dialog. The deletion runs on the
	 * repository executor, and on success the data info is reloaded so the summary reflects the
	 * deletion.
	 */
	private void onDeleteSyncFolderConfirmed( String folderId, DialogInterface dialog, int which)
	{
		DriveRepository driveRepository = this.mSyncProvider.driveRepository;
		DriveFileTask deleteFolderTask = new DriveFileTask( driveRepository, folderId, 1);
		Task task = Tasks.call( driveRepository.executor, deleteFolderTask);
		task.addOnSuccessListener( TaskExecutors.MAIN_THREAD, result -> onSyncFolderDeleted( (Void) result));
		task.addOnFailureListener( this::onSyncFolderDeleteFailed);
	}

	private void onSyncFolderDeleted( @Nullable Void unused)
	{
		showToast( R.string.sync_data_deleted);
		startGetSyncDataInfo();
	}

	private void onSyncFolderDeleteFailed( Exception e)
	{
		// The toast text is "Error: " followed by the exception's toString.
		showToast( "Error: " + e);
	}

	/**
	 * Closes the progress dialog first. A null result becomes an empty list, so the pick dialog
	 * still opens, holding only the own-account entry when a display name exists.
	 */
	private void onSharedSyncFilesLoaded(List<FolderOwner> sharedFiles)
	{
		this.dismissProcessDialog();
		if ( sharedFiles == null)
		{
			sharedFiles = new ArrayList<FolderOwner>();
		}
		showSharedSyncFolderAlertDialog( sharedFiles);
	}

	private void onSharedSyncFilesFailed( Exception e)
	{
		this.dismissProcessDialog();
		showToast( "Error: " + e);
	}

	/**
	 * Runs the same query as startGetSyncFolderPermissionInfo, but this path opened a progress
	 * dialog and shows a pick list for deletion. A null or empty list gives a toast instead of the
	 * list.
	 */
	private void onSyncFolderPermissionsLoaded( @Nullable List<Collaborator> permissions)
	{
		this.dismissProcessDialog();
		if ( permissions != null && permissions.size() > 0)
		{
			showSyncFolderPermissionDeleteAlertDialog( permissions);
		}
		else
		{
			showToast( R.string.sync_no_permission_found);
		}
	}

	private void onSyncFolderPermissionsFailed( Exception e)
	{
		this.dismissProcessDialog();
		showToast( "Error: " + e);
	}

	/**
	 * Shows the owner email only when both the folder id and the owner are stored; otherwise it
	 * shows the provider's display name. Needs a non-null mSyncProvider.
	 */
	private void setSyncDataFileDisplayed()
	{
		Preference pref = findPreference(getString(R.string.pref_key_sync_folder_id));
		String folderId = this.mPrefs.getKeyedString(this.mSyncProvider.providerName);
		String providerKey = this.mPrefs.resolveAccountName(this.mSyncProvider.providerName);
		String folderOwner = null;
		if ( providerKey != null)
		{
			folderOwner = this.mPrefs.devicePrefs.getString( this.mPrefs.resources.getString( R.string.pref_key_sync_folder_owner, providerKey), null);
		}
		boolean folderFound = folderId != null && folderOwner != null;
		if ( pref != null)
		{
			pref.setSummary
			(
				folderFound
					? folderOwner
					: this.mSyncProvider.getDisplayName( this.getContext())
			);
		}
	}

	/**
	 * Unlike getSyncStatusDisplayed, it tolerates a missing provider by showing a fixed text. The
	 * battery warning is recomputed on every status redraw.
	 */
	private void setSyncStatusDisplayed( @Nullable String status)
	{
		Preference pref = findPreference(getString(R.string.pref_key_sync_status));
		if ( this.mSyncProvider != null)
		{
			if ( pref != null)
			{
				pref.setSummary( getSyncStatusDisplayed( status));
			}
		}
		else if ( pref != null)
		{
			pref.setSummary( "No provider selected");
		}
		updateUIBattaryOptimizationStatus();
	}

	/**
	 * Both overloads skip the toast when detached, because task handlers can run after the screen
	 * is gone.
	 */
	private void showToast( @StringRes int resId)
	{
		if (this.getContext() == null)
		{
			return;
		}

		Toast.makeText(this.getContext(), resId, Toast.LENGTH_LONG).show();
	}

	private void showToast( String message)
	{
		if (this.getContext() == null)
		{
			return;
		}

		Toast.makeText(this.getContext(), message, Toast.LENGTH_LONG).show();
	}

	/**
	 * Redraws the whole screen. updateProviderInfo runs before the switch code because it rebuilds
	 * mSyncProvider from the stored name. The enable switch is first checked and enabled by
	 * whether a provider exists, then its summary and checked state are set again from the display
	 * name. Labels that embed the language label are set even without a provider; the status,
	 * folder summary and the two remote queries run only with one.
	 */
	private void updateUI()
	{
		updateDebugUI();
		updateProviderInfo();
		updatePrefAutoSyncEnabled();

		SwitchPreferenceCompat enablePref = (SwitchPreferenceCompat) findPreference(getString(R.string.pref_key_drive_sync));
		if ( enablePref != null)
		{
			enablePref.setChecked( this.mSyncProvider != null);
			enablePref.setEnabled(this.mSyncProvider != null);
		}

		SwitchPreferenceCompat autoPref = (SwitchPreferenceCompat) findPreference(getString(R.string.pref_key_auto_sync));
		if ( autoPref != null)
		{
			autoPref.setChecked( this.mPrefs.showFolderChangedMessage());
		}

		// Null both when there is no provider and when the provider gives no name; either way the
		// switch reads as off with the enable summary.
		String providerDisplayName = this.mSyncProvider != null ? this.mSyncProvider.getDisplayName( this.getContext()) : null;
		if ( providerDisplayName != null)
		{
			if ( enablePref != null)
			{
				String message = String.format( getResources().getString( R.string.sync_enabled), providerDisplayName);
				enablePref.setSummary( message);
				enablePref.setChecked( true);
			}
		}
		else
		{
			if ( enablePref != null)
			{
				enablePref.setSummary( R.string.sync_enable);
				enablePref.setChecked( false);
			}
		}

		String language = this.mPrefs.getLanguageLabel();

		Preference deletePref = (Preference) findPreference(getString(R.string.pref_key_sync_folder_delete));
		if ( deletePref != null)
		{
			deletePref.setTitle( getResources().getString( R.string.pref_title_sync_data_delete_x, language));
			deletePref.setSummary( getResources().getString( R.string.pref_text_sync_data_delete_x, language));
		}

		Preference dataInfoPref = (Preference) findPreference(getString(R.string.pref_key_sync_data_info));
		if ( dataInfoPref != null)
		{
			dataInfoPref.setTitle( getResources().getString( R.string.garlavik_folder_x, language));
		}

		Preference sharingPref = (Preference) findPreference(getString(R.string.pref_key_sync_folder_sharing));
		if ( sharingPref != null)
		{
			sharingPref.setSummary( getResources().getString( R.string.sync_permissions_x, language));
		}

		if ( this.mSyncProvider == null)
		{
			return;
		}

		setSyncStatusDisplayed(null);
		setSyncDataFileDisplayed();

		startGetSyncDataInfo();
		startGetSyncFolderPermissionInfo();
	}

	/**
	 * The warning shows only when a service is set, the stored code equals -11, and AppUtils
	 * reports battery saver off. Integer.valueOf(-11).equals accepts a null code, where comparing
	 * with == would unbox it and throw.
	 */
	private void updateUIBattaryOptimizationStatus()
	{
		boolean hasBatteryOptimizationWarning
			= ( Integer.valueOf( -11).equals(this.mPrefs.getKeyedOptionalInt(null)) );

		boolean isBatterySaverOff = AppUtils.isBatterySaverOff( this.getContext());
		boolean isNoProvider = this.mPrefs.getStoredAccountName().equals( this.mPrefs.resources.getString( R.string.pref_name_none));

		Preference pref = (Preference) findPreference(getString(R.string.pref_key_sync_battery_optimization));
		if (pref != null)
		{
			pref.setVisible(!isNoProvider && hasBatteryOptimizationWarning && isBatterySaverOff);
		}
	}

	private void updateDebugUI()
	{
	}

	/**
	 * Sets the summary with the current language label and a fixed arrow icon. It runs again after
	 * each auto-sync change so the text stays current.
	 */
	private void updatePrefAutoSyncEnabled()
	{
		Preference autoSyncPref = (Preference) findPreference(getString(R.string.pref_key_auto_sync));
		if ( autoSyncPref != null)
		{
			autoSyncPref.setSummary( getResources().getString( R.string.pref_text_auto_sync_enabled, this.mPrefs.getLanguageLabel()));
			this.mPrefs.showFolderChangedMessage();
			autoSyncPref.setIcon( R.drawable.ic_arrow_right);
		}
	}

	/**
	 * This overload and the next write the data-info summary, and the following pair write the
	 * folder-permission summary. A preference missing from the layout is ignored.
	 */
	private void updateRemoteSyncStatus(@StringRes int statusCode)
	{
		Preference syncPref = (Preference) findPreference(getString(R.string.pref_key_sync_data_info));
		if (syncPref != null)
		{
			syncPref.setSummary(statusCode);
		}
	}

	private void updateRemoteSyncStatus(String status)
	{
		Preference syncPref = (Preference) findPreference(getString(R.string.pref_key_sync_data_info));
		if (syncPref != null)
		{
			syncPref.setSummary(status);
		}
	}

	private void updateRemoteSyncPermissionStatus(String status)
	{
		Preference permissionPref = (Preference) findPreference(getString(R.string.pref_key_sync_folder_permission));
		if (permissionPref != null)
		{
			permissionPref.setSummary(status);
		}
	}

	private void updateRemoteSyncPermissionStatus(@StringRes int statusCode)
	{
		Preference permissionPref = (Preference) findPreference(getString(R.string.pref_key_sync_folder_permission));
		if (permissionPref != null)
		{
			permissionPref.setSummary(statusCode);
		}
	}

	/**
	 * Shows the language label as the service summary and rebuilds the provider from the stored
	 * name. updateUI depends on this running before it reads mSyncProvider.
	 */
	private void updateProviderInfo()
	{
		Preference provider = (Preference) findPreference(getString(R.string.pref_key_drive_sync_service));
		if ( provider != null)
		{
			provider.setSummary( this.mPrefs.getLanguageLabel());
		}
		initSyncProvider( this.mPrefs.getStoredAccountName());
	}

	/**
	 * Inserts the own account at index 0 of the given list, changing that list, so the dialog
	 * indexes line up with the list passed on to onSharedSyncFolderSelected. The list must
	 * therefore accept add. Example: two shared folders and a known display name give three items,
	 * with the own account first. Needs a provider.
	 */
	private void showSharedSyncFolderAlertDialog( @NonNull List<FolderOwner> sharedFolders)
	{
		if (sharedFolders == null)
		{
			return;
		}

		if (this.getContext() == null)
		{
			return;
		}

		String providerDisplayName = this.mSyncProvider.getDisplayName(this.getContext());
		if ( providerDisplayName != null)
		{
			FolderOwner currentFolderOwner = new FolderOwner();
			currentFolderOwner.ownerEmail = providerDisplayName;
			sharedFolders.add( 0, currentFolderOwner);
		}

		CharSequence[] sharedFolderItems = new CharSequence[sharedFolders.size()];
		for ( int i=0; i<sharedFolders.size(); ++i)
		{
			sharedFolderItems[i] = sharedFolders.get( i).ownerEmail;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder( this.getContext());
		builder.setTitle( R.string.sync_folder_items_title);
		builder.setNegativeButton( android.R.string.cancel, null);
		builder.setItems( sharedFolderItems, (d,i) -> this.onSharedSyncFolderSelected(sharedFolders, providerDisplayName, d, i));
		builder.create().show();
	}

	/**
	 * Items keep the order of the permissions list, which onPermissionDeleteItemSelected relies on
	 * when it maps the index back.
	 */
	private void showSyncFolderPermissionDeleteAlertDialog( @NonNull List<Collaborator> permissions)
	{
		if (this.getContext() == null)
		{
			return;
		}

		if (permissions == null)
		{
			return;
		}

		CharSequence[] items = new CharSequence[permissions.size()];
		for ( int i=0; i<permissions.size(); ++i)
		{
			items[i] = permissions.get( i).getDisplayLabel();
		}

		AlertDialog.Builder builder = new AlertDialog.Builder( this.getContext());
		builder.setTitle( R.string.sync_permissions_title);
		builder.setNegativeButton( android.R.string.cancel, null);
		builder.setItems( items, (d,i) -> this.onPermissionDeleteItemSelected(permissions, d, i));
		builder.create().show();
	}

	/**
	 * Sets the reading text first. With a provider, it then queries the stored folder id in the
	 * background, and the result arrives on the main thread as a FileState. Without a provider the
	 * reading text stays.
	 */
	private void startGetSyncDataInfo()
	{
		if (this.getContext() == null)
		{
			return;
		}

		updateRemoteSyncStatus( R.string.sync_reading_info);

		if (this.mSyncProvider != null)
		{
			DriveRepository driveRepository = this.mSyncProvider.driveRepository;
			String folderId = this.mPrefs.getKeyedString(this.mSyncProvider.providerName);
			Task task = Tasks.call( driveRepository.executor, new DriveFileTask( driveRepository, folderId, 0));
			task.addOnSuccessListener( TaskExecutors.MAIN_THREAD, result -> onSyncDataInfoLoaded( (FileState) result));
			task.addOnFailureListener( this::onSyncDataInfoFailed);
		}
	}

	/**
	 * Returns early for results that arrive after detach. An existing file shows its formatted
	 * modified time; otherwise a not-found text is shown.
	 */
	private void onSyncDataInfoLoaded(FileState resultData)
	{
		if (this.getContext() == null)
		{
			return;
		}

		if (resultData.exists)
		{
			String timeDescription = DateFormatter.format(3, resultData.modifiedTime);
			String message = getResources().getString(R.string.sync_data_info_loaded, timeDescription);
			updateRemoteSyncStatus(message);
		}
		else
		{
			updateRemoteSyncStatus( R.string.sync_data_not_found);
		}
	}

	private void onSyncDataInfoFailed(Exception e)
	{
		updateRemoteSyncStatus( R.string.sync_data_info_failed);
	}

	/**
	 * Fills the permission summary using the same pattern. Query 1 returns a list of
	 * collaborators, delivered on the main thread.
	 */
	private void startGetSyncFolderPermissionInfo()
	{
		if (this.getContext() == null)
		{
			return;
		}

		updateRemoteSyncPermissionStatus( R.string.sync_reading_info);

		if (this.mSyncProvider != null)
		{
			DriveRepository driveRepository = this.mSyncProvider.driveRepository;
			Task task = Tasks.call( driveRepository.executor, new DriveQueryTask( driveRepository, 1));
			task.addOnSuccessListener( TaskExecutors.MAIN_THREAD, result -> onSyncFolderPermissionsInfoLoaded( (List<Collaborator>) result));
			task.addOnFailureListener( this::onSyncFolderPermissionsInfoFailed);
		}
	}

	/**
	 * A null or empty list shows the no-permissions text. Otherwise the labels are joined; for
	 * example, two collaborators labelled A and B give "A, B".
	 */
	private void onSyncFolderPermissionsInfoLoaded( @Nullable List<Collaborator> data)
	{
		if ( this.getContext() == null)
		{
			return;
		}

		if (data == null || data.size() == 0)
		{
			updateRemoteSyncPermissionStatus( R.string.sync_no_permissions);
		}
		else
		{
			List<String> labels = new ArrayList<>();
			for ( Collaborator collaborator : data)
			{
				labels.add( collaborator.getDisplayLabel());
			}
			String message = android.text.TextUtils.join(", ", labels);
			updateRemoteSyncPermissionStatus(message);
		}
	}

	private void onSyncFolderPermissionsInfoFailed( Exception e)
	{
		updateRemoteSyncPermissionStatus( R.string.sync_permission_info_failed);
	}

	/**
	 * First step of deleting. Query 0 returns a folder id as a String, or null. The result and
	 * failure handlers both run on the main thread, and each closes the progress dialog before
	 * doing anything else.
	 */
	private void startGetSyncFolderForDelete()
	{
		if (this.mSyncProvider != null)
		{
			showProcessDialog( getResources().getString( R.string.sync_getting_folder_info));
			DriveRepository driveRepository = this.mSyncProvider.driveRepository;
			Task task = Tasks.call( driveRepository.executor, new DriveQueryTask( driveRepository, 0));
			task.addOnSuccessListener( TaskExecutors.MAIN_THREAD, result -> onSyncFolderForDeleteLoaded( (String) result));
			task.addOnFailureListener( TaskExecutors.MAIN_THREAD, this::onSyncFolderForDeleteFailed);
			// cancellation needs no handling
			task.addOnCanceledListener( TaskExecutors.MAIN_THREAD, () -> { });
		}
		else
			showToast( R.string.sync_no_provider);
	}

	/**
	 * A null id ends with a toast. Otherwise the confirmation dialog opens, so nothing is deleted
	 * without the user's approval.
	 */
	private void onSyncFolderForDeleteLoaded(String folderId)
	{
		this.dismissProcessDialog();
		if (folderId != null)
		{
			startDeleteSyncFolder(folderId);
		}
		else
			showToast( R.string.sync_no_owned_folder);
	}

	private void onSyncFolderForDeleteFailed( Exception e)
	{
		this.dismissProcessDialog();
		showToast( "Error: " + e);
	}

	/**
	 * Confirmation step. The title embeds the language label and the message embeds the provider's
	 * display name, and deletion starts only from the positive button.
	 */
	private void startDeleteSyncFolder( String folderId)
	{
		if (this.getContext() == null)
		{
			return;
		}

		if (folderId == null)
		{
			return;
		}

		if (this.mSyncProvider != null)
		{
			String providerDisplayName = this.mSyncProvider.getDisplayName(this.getContext());
			AlertDialog.Builder builder = new AlertDialog.Builder( this.getContext());
			builder.setTitle( getResources().getString( R.string.sync_data_delete_title, this.mPrefs.getLanguageLabel()));
			builder.setMessage( getResources().getString( R.string.sync_data_delete_message, providerDisplayName));
			builder.setNegativeButton( android.R.string.cancel, null);
			builder.setPositiveButton( android.R.string.yes, (dialog, which) -> onDeleteSyncFolderConfirmed( folderId, dialog, which));
			builder.create().show();
		}
	}

	/**
	 * Shows the progress dialog while query 1 loads collaborators for the delete list. Without a
	 * provider it does nothing and shows no toast.
	 */
	private void startShowSyncFolderPermissions()
	{
		if (this.mSyncProvider != null)
		{
			showProcessDialog( getResources().getString( R.string.sync_getting_permission_info));
			DriveRepository driveRepository = this.mSyncProvider.driveRepository;
			Task task = Tasks.call( driveRepository.executor, new DriveQueryTask( driveRepository, 1));
			task.addOnSuccessListener( TaskExecutors.MAIN_THREAD, result -> onSyncFolderPermissionsLoaded( (List<Collaborator>) result));
			task.addOnFailureListener( TaskExecutors.MAIN_THREAD, this::onSyncFolderPermissionsFailed);
			// cancellation needs no handling
			task.addOnCanceledListener( TaskExecutors.MAIN_THREAD, () -> { });
		}
	}

	/**
	 * Shares with the given address, passing a message built from the signed-in email. An account
	 * without an email gives "<UNKNOWN>", and with no account the formatted message contains
	 * "null". On success the permission summary is reloaded.
	 */
	private void startAddPermissionToSyncFolder( String collaboratorAddress)
	{
		if (this.mSyncProvider != null)
		{
			DriveRepository driveRepository = this.mSyncProvider.driveRepository;
			Context context = this.getContext();
			GoogleSignInAccount account = context != null ? DriveAuth.getSignedInAccount( context) : null;
			String accountName = account != null ? (account.getEmail() != null ? account.getEmail() : "<UNKNOWN>") : null;
			String message = getResources().getString( R.string.share_file_has_collaborator_message, accountName);
			Task task = Tasks.call( driveRepository.executor, new ShareFileTask( driveRepository, collaboratorAddress, message));
			task.addOnSuccessListener( TaskExecutors.MAIN_THREAD, result -> onAddPermissionSucceeded( (Void) result));
			task.addOnFailureListener( this::onAddPermissionFailed);
		}
	}

	private void onAddPermissionSucceeded( Void unused)
	{
		startGetSyncFolderPermissionInfo();
	}

	private void onAddPermissionFailed( Exception e)
	{
		// Shows a bare toast and prints the stack trace; the summary is left unchanged.
		showToast( "Error");
		e.printStackTrace();
	}

	/**
	 * Removes one collaborator. On success the toast names the removed email and the permission
	 * summary is reloaded.
	 */
	private void startDeleteSyncFolderPermission( Collaborator collaborator)
	{
		if (this.mSyncProvider != null)
		{
			DriveRepository driveRepository = this.mSyncProvider.driveRepository;
			Task task = Tasks.call( driveRepository.executor, new AsyncQueryTask( 0, driveRepository, collaborator));
			task.addOnSuccessListener( TaskExecutors.MAIN_THREAD, result -> onSyncFolderPermissionDeleted( (Collaborator) result));
			task.addOnFailureListener( this::onSyncFolderPermissionDeleteFailed);
		}
	}
	
	private void onSyncFolderPermissionDeleted( Collaborator collaborator)
	{
		showToast( getResources().getString( R.string.sync_permission_deleted, collaborator.email));
		startGetSyncFolderPermissionInfo();
	}

	private void onSyncFolderPermissionDeleteFailed( Exception e)
	{
		showToast( "Error");
		e.printStackTrace();
	}
	
	/**
	 * Query 2 returns FolderOwner entries, which onSharedSyncFilesLoaded turns into the pick list.
	 * Without a provider, a toast is shown instead.
	 */
	private void startShowAvailableSharedSyncFiles()
	{
		if (this.mSyncProvider != null)
		{
			showProcessDialog( getResources().getString( R.string.sync_getting_folder_info));
			DriveRepository driveRepository = this.mSyncProvider.driveRepository;
			Task task = Tasks.call( driveRepository.executor, new DriveQueryTask( driveRepository, 2));
			task.addOnSuccessListener( TaskExecutors.MAIN_THREAD, result -> onSharedSyncFilesLoaded( (List<FolderOwner>) result));
			task.addOnFailureListener( TaskExecutors.MAIN_THREAD, this::onSharedSyncFilesFailed);
			// cancellation needs no handling
			task.addOnCanceledListener( TaskExecutors.MAIN_THREAD, () -> { });
		}
		else
			showToast( R.string.sync_no_provider);
	}

	/**
	 * Opens a text dialog with an e-mail input type, titled with the add-permission text and shown
	 * under the tag "edit". Its host is a SyncFragmentCallbacks bound to this fragment.
	 */
	private boolean onSyncFolderNameClick( Preference pref)
	{
		final String prefTitle = this.getResources().getString( R.string.sync_add_permission);

		TextInputDialog dialog = new TextInputDialog();

		Bundle args = new Bundle();
		args.putInt( "id", 0);
		args.putCharSequence( "mt", prefTitle);
		args.putCharSequence( "mg", "TEXT");
		args.putInt( "it", InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		dialog.setArguments( args);

		dialog.prefsHost = new SyncFragmentCallbacks( this, 0);

		dialog.show( this.getParentFragmentManager(), "edit");

		return true;
	}

	private boolean onSyncPermissionsClick( Preference pref)
	{
		this.startShowSyncFolderPermissions();
		return true;
	}

	private boolean onSharedSyncFilesClick( Preference pref)
	{
		this.startShowAvailableSharedSyncFiles();
		return true;
	}

	/**
	 * caller is not used; only the address is passed on.
	 */
	private void onAddPermissionRequested( int caller, String address)
	{
		this.startAddPermissionToSyncFolder( address);
	}

	/** Called by the OK button of the e-mail dialog (SelectionActionListener kind 9). */
	public static void onAddPermissionRequested( int caller, SettingsSyncFragment fragment, String address)
	{
		fragment.onAddPermissionRequested( caller, address);
	}

	// Entry points of SyncFragmentCallbacks, which hands task results, preference events and activity results on
	// to this fragment by kind.

	static void onAddPermissionFailed( SettingsSyncFragment fragment, Exception e)
	{
		fragment.onAddPermissionFailed(e);
	}

	static void onAddPermissionSucceeded( SettingsSyncFragment fragment, Void unused)
	{
		fragment.onAddPermissionSucceeded(unused);
	}

	static boolean onAutoSyncPrefChanged( SettingsSyncFragment fragment, Preference pref, Object newValue)
	{
		return fragment.onAutoSyncPrefChanged(pref, newValue);
	}

	static boolean onBatteryOptimizationClick( SettingsSyncFragment fragment, Preference pref)
	{
		return fragment.onBatteryOptimizationClick(pref);
	}

	static boolean onDeleteSyncFolderClick( SettingsSyncFragment fragment, Preference pref)
	{
		return fragment.onDeleteSyncFolderClick(pref);
	}

	static boolean onEnableAutoSyncClick( SettingsSyncFragment fragment, Preference pref)
	{
		return fragment.onEnableAutoSyncClick(pref);
	}

	static boolean onErrorDetailsClick( SettingsSyncFragment fragment, Preference pref)
	{
		return fragment.onErrorDetailsClick(pref);
	}

	static void onProviderSignInResult( SettingsSyncFragment fragment, ActivityResult result)
	{
		fragment.onProviderSignInResult(result);
	}

	static void onSharedSyncFilesFailed( SettingsSyncFragment fragment, Exception e)
	{
		fragment.onSharedSyncFilesFailed(e);
	}

	static void onSharedSyncFilesLoaded( SettingsSyncFragment fragment, List<FolderOwner> sharedFiles)
	{
		fragment.onSharedSyncFilesLoaded(sharedFiles);
	}

	static boolean onSyncDataInfoClick( SettingsSyncFragment fragment, Preference pref)
	{
		return fragment.onSyncDataInfoClick(pref);
	}

	static void onSyncDataInfoFailed( SettingsSyncFragment fragment, Exception e)
	{
		fragment.onSyncDataInfoFailed(e);
	}

	static void onSyncDataInfoLoaded( SettingsSyncFragment fragment, FileState resultData)
	{
		fragment.onSyncDataInfoLoaded(resultData);
	}

	static void onSyncFolderDeleteFailed( SettingsSyncFragment fragment, Exception e)
	{
		fragment.onSyncFolderDeleteFailed(e);
	}

	static void onSyncFolderDeleted( SettingsSyncFragment fragment, @Nullable Void unused)
	{
		fragment.onSyncFolderDeleted(unused);
	}

	static void onSyncFolderForDeleteFailed( SettingsSyncFragment fragment, Exception e)
	{
		fragment.onSyncFolderForDeleteFailed(e);
	}

	static void onSyncFolderForDeleteLoaded( SettingsSyncFragment fragment, String folderId)
	{
		fragment.onSyncFolderForDeleteLoaded(folderId);
	}

	static void onSyncFolderPermissionDeleteFailed( SettingsSyncFragment fragment, Exception e)
	{
		fragment.onSyncFolderPermissionDeleteFailed(e);
	}

	static void onSyncFolderPermissionDeleted( SettingsSyncFragment fragment, Collaborator collaborator)
	{
		fragment.onSyncFolderPermissionDeleted(collaborator);
	}

	static void onSyncFolderPermissionsFailed( SettingsSyncFragment fragment, Exception e)
	{
		fragment.onSyncFolderPermissionsFailed(e);
	}

	static void onSyncFolderPermissionsInfoFailed( SettingsSyncFragment fragment, Exception e)
	{
		fragment.onSyncFolderPermissionsInfoFailed(e);
	}

	static void onSyncFolderPermissionsInfoLoaded( SettingsSyncFragment fragment, @Nullable List<Collaborator> data)
	{
		fragment.onSyncFolderPermissionsInfoLoaded(data);
	}

	static void onSyncFolderPermissionsLoaded( SettingsSyncFragment fragment, @Nullable List<Collaborator> permissions)
	{
		fragment.onSyncFolderPermissionsLoaded(permissions);
	}

	static boolean onSyncToggleClick( SettingsSyncFragment fragment, Preference pref)
	{
		return fragment.onSyncToggleClick(pref);
	}

	static boolean onTodoClick( SettingsSyncFragment fragment, Preference pref)
	{
		return fragment.onTodoClick(pref);
	}

	// Entry points of SyncDialogClickListener, DialogDispatchListener (default kind) and PrefsChangeListener.

	static void onCopyDetailsClick( SettingsSyncFragment fragment, CharSequence details, DialogInterface dialog, int which)
	{
		fragment.onCopyDetailsClick(details, dialog, which);
	}

	static void onDeleteSyncFolderConfirmed( SettingsSyncFragment fragment, String folderId, DialogInterface dialog, int which)
	{
		fragment.onDeleteSyncFolderConfirmed(folderId, dialog, which);
	}

	static void onPermissionDeleteItemSelected( SettingsSyncFragment fragment, List<Collaborator> items, DialogInterface dialog, int which)
	{
		fragment.onPermissionDeleteItemSelected(items, dialog, which);
	}

	static void onDevicePrefChanged( SettingsSyncFragment fragment, SharedPreferences prefs, String key)
	{
		fragment.onDevicePrefChanged(prefs, key);
	}
}
