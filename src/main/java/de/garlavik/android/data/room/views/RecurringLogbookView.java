package de.garlavik.android.data.room.views;

import androidx.room.DatabaseView;

/**
 * The view `vrle` (created and validated by DatabaseSchemaCallback).
 */
@DatabaseView(viewName = "vrle", value = "SELECT _rlid, rl0, vid, cid, rl9, rl10, rl11, rl12, rl13, rl14, rl20, rl21, rl22 FROM trl WHERE rl8 IS NOT 1")
public class RecurringLogbookView {
}
