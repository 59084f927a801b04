package de.garlavik.android.data.room.views;

import androidx.room.DatabaseView;

/**
 * The view `vre` (created and validated by DatabaseSchemaCallback).
 */
@DatabaseView(viewName = "vre", value = "SELECT _rid, r0, vid, cid, r9, r10, r11, r12, r21, r20, r30, r40, r41, r42, r43, r50, r51, r52 FROM tr WHERE r8 IS NOT 1")
public class ReminderView {
}
