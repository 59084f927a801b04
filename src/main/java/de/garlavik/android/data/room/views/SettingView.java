package de.garlavik.android.data.room.views;

import androidx.room.DatabaseView;

/**
 * The view `vse` (created and validated by DatabaseSchemaCallback).
 */
@DatabaseView(viewName = "vse", value = "SELECT _sid, s0, vid, s9, s10, s20, s21 FROM ts WHERE s8 IS NOT 1")
public class SettingView {
}
