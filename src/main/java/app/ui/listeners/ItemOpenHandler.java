package app.ui.listeners;

import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;

import app.catalog.store.CatalogItem;

import contracts.IntentActions;
import contracts.ReminderContract;

import app.list.ItemActionListener;

import unnamed.VehicleFragment2;

/**
 * Opens a catalog item for editing by sending an intent built from its id.
 */
public final class ItemOpenHandler implements ItemActionListener {
    public final VehicleFragment2 fragment;

    public ItemOpenHandler(VehicleFragment2 vehicleFragment2) {
        this.fragment = vehicleFragment2;
    }

    @Override
    public final void onItemSelected(CatalogItem catalogItem) {
        VehicleFragment2 vehicleFragment2 = this.fragment;
        vehicleFragment2.getClass();
        long itemId = catalogItem.id;
        Uri uri = ReminderContract.contentUri;
        // The item id is appended to the content URI, so id 42 becomes the base URI followed by
        // "/42".
        Intent intent = new Intent(IntentActions.editAction, ContentUris.withAppendedId(uri, itemId));
        // Restricts intent resolution to this app's own components.
        intent.setPackage(vehicleFragment2.requireContext().getPackageName());
        vehicleFragment2.requireContext().startActivity(intent);
    }
}
