/*
 * Opens the edit screen for a selected catalog item by sending an edit intent whose data is the
 * reminder content URI with the item's id appended as a last path segment, so id 42 ends the URI
 * with /42.
 */
package app.ui.listeners;

import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;

import app.catalog.store.CatalogItem;

import contracts.IntentActions;
import contracts.ReminderContract;

import app.list.ItemActionListener;

import unnamed.VehicleInfoFragment;

public final class ItemOpenHandler implements ItemActionListener {
    public final VehicleInfoFragment fragment;

    public ItemOpenHandler(VehicleInfoFragment vehicleInfoFragment) {
        this.fragment = vehicleInfoFragment;
    }

    @Override
    public final void onItemSelected(CatalogItem catalogItem) {
        VehicleInfoFragment vehicleInfoFragment = this.fragment;
        vehicleInfoFragment.getClass();
        long itemId = catalogItem.id;
        Uri uri = ReminderContract.contentUri;
        Intent intent = new Intent(IntentActions.editAction, ContentUris.withAppendedId(uri, itemId));
        // Setting the package restricts resolution to this app's own components.
        intent.setPackage(vehicleInfoFragment.requireContext().getPackageName());
        vehicleInfoFragment.requireContext().startActivity(intent);
    }
}
