/*
 * Turns a click into one of two dashboard actions picked by the constructor's action code: code 0
 * closes an open start-edge drawer, and any other code refreshes the view model's current
 * fragment.
 */
package app.dashboard;

import app.viewmodel.Refreshable;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import de.garlavik.android.DashboardActivity;

public final class DashboardClickListener implements View.OnClickListener {

	public final DashboardActivity activity;
	public final int action;

	public DashboardClickListener(DashboardActivity main,
			int action) {
		this.action = action;
		this.activity = main;
	}

	@Override
	public final void onClick(final View widget) {

        switch (action) {
        case SWIPE: {
		// Closing is only requested when the drawer is open, so a click with the drawer shut does
		// nothing.
		if (activity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
			activity.drawerLayout.closeDrawer(GravityCompat.START);
		}
        }return;
        default: {
			final Fragment destination = activity.viewModel.fragment;			
			if (destination != null) {
				((Refreshable) destination).refresh();
			}	            
        }
        }
	}
		
	private final static int SWIPE = 0;
}
