/*
 * Switches on the string stored under init in a Bundle, read with "8" as the fallback. Codes "1"
 * to "6" each call newInstance(0L) on one fragment class, "7" calls FragmentLoader.loadFragment(1,
 * 0L), and any other code does nothing.
 */
package de.garlavik.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import de.garlavik.android.ui.fragments.GetProFragment;

import unnamed.FragmentLoader;
import unnamed.LogbookListFragment;
import unnamed.PaymentFragment;
import unnamed.ReminderListFragment;
import unnamed.ServiceFragment;
import unnamed.VehicleInfoFragment;

public class AppBroadcastReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction());

		// The fallback "8" has no case of its own, so it takes the default branch.
		final String initFragment = new Bundle().getString("init", "8");

		switch (initFragment) {
			case "1":
				VehicleInfoFragment.newInstance(0L);
				break;
			case "2":
				LogbookListFragment.newInstance(0L);
				break;
			case "3":
				ServiceFragment.newInstance(0L);
				break;
			case "4":
				PaymentFragment.newInstance(0L);
				break;
			case "5":
				ReminderListFragment.newInstance(0L);
				break;
			case "6":
				GetProFragment.newInstance(0L);
				break;
			case "7":
				FragmentLoader.loadFragment(1, 0L);
				break;
			default:
				break;
		}
	}
}
