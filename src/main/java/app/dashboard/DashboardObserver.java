/*
 * Applies observed dashboard changes to the activity's views, with the constructor's action code
 * deciding how the untyped value is read: 0 as a Boolean load-finished flag, 1 as a toolbar title,
 * 2 as a toolbar subtitle, and any other code as logbook stats that update navigation menu badges
 * and enabled states. Each instance must observe values of the type its code expects, because
 * every branch casts the value directly.
 */
package app.dashboard;

import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import de.garlavik.android.DashboardActivity;
import de.garlavik.android.R;

import app.model.logbook.LogbookStats;

public final class DashboardObserver implements androidx.lifecycle.Observer {
	public final DashboardActivity activity;
	public final int action;
	
	public DashboardObserver(DashboardActivity a, int action) {
		this.activity = a;
		this.action = action;
	}

	@Override
	public final void onChanged(final Object object) { 
		switch (action) {
		
		case 0:{
			final Boolean loadTrackFinished = (Boolean) object;
			// Only a true value reloads the current destination; false leaves the screen as it is.
			if (loadTrackFinished) {
				activity.reloadCurrentDestination(); 
			}
		}break;
			
		case /*onTitleChange*/ 1:
			CharSequence title = (CharSequence) object;
			activity.toolbar.setTitle(title);
			break;
	
		case /*onSubTitleChange*/ 2:
			CharSequence subtitle;
			subtitle = (CharSequence) object;
			activity.toolbar.setSubtitle(subtitle);
			break;
	
		default: /*onStatsChange*/
			final LogbookStats pair = (LogbookStats) object;

			final MenuItem fillups = activity. navigationView.getMenu().findItem(R.id.nav_menu_fillup);

			// The fill-up item's action view carries a count badge and a dot; the badge gets the
			// entry count and the dot is always hidden here.
			final View menuFillupsWedget = fillups.getActionView();

			if (menuFillupsWedget != null) {
				TextView old_vehicle_filups = (TextView)menuFillupsWedget.findViewById(R.id.badge_txt);
				old_vehicle_filups.setText(String.valueOf(pair.entryCount));
				menuFillupsWedget.findViewById(R.id.dot).setVisibility(View.GONE);

			}

			final View drive = activity.navigationView.getMenu().findItem(R.id.nav_drive).getActionView();

			if (drive != null) {
				TextView old_tripVehicle = (TextView)drive.findViewById(R.id.badge_txt);
				TextView new_tripVehicle = (TextView)drive.findViewById(R.id.dot);
				
				old_tripVehicle.setText(String.valueOf(pair.driveCount));
				new_tripVehicle .setText(String.valueOf(pair.newDriveCount));
				
				// The dot shows only when there are new drives: a newDriveCount of 3 shows the dot
				// with 3, and 0 hides it.
				drive.findViewById(R.id.dot).setVisibility(pair.newDriveCount > 0 ? View.VISIBLE : View.GONE);

			}
			// With zero entries the drive item and the three insert actions are disabled, so none
			// can be chosen until an entry exists.
			activity.navigationView.getMenu().findItem(R.id.nav_drive).setEnabled(pair.entryCount>0);
			activity.navigationView.getMenu().findItem(R.id.action_insert_fillup_entry).setEnabled(pair.entryCount>0);
			activity.navigationView.getMenu().findItem(R.id.action_insert_logbook_entry).setEnabled(pair.entryCount>0);
			activity.navigationView.getMenu().findItem(R.id.action_insert_trip_entry).setEnabled(pair.entryCount>0);
			// The navigate group is hidden on every stats update.
			activity.navigationView.getMenu().setGroupVisible(R.id.navigate, false);
			break; 
		}

	}
}
