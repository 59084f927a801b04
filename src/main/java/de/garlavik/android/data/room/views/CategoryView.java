package de.garlavik.android.data.room.views;

import androidx.room.DatabaseView;

/**
 * The view `vca` (created and validated by DatabaseSchemaCallback).
 */
@DatabaseView(viewName = "vca", value = "SELECT _cid, c0, c1, c3, c2, c8, c9, c10, c11 FROM tc WHERE c8 IS NOT 1")
public class CategoryView {
}
