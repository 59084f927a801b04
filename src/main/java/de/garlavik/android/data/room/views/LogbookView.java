package de.garlavik.android.data.room.views;

import androidx.room.DatabaseView;

/**
 * The view `vle` (created and validated by DatabaseSchemaCallback).
 */
@DatabaseView(viewName = "vle", value = "SELECT _lid, l0, vid, cid, rlid, l7, l8, l9, l10, l11, l14, l12, l23, l13, l26, l20, l21, IFNULL(l27,100) AS l27, l22, l24, l25, l28, l30, l31, l33, l34, IFNULL(l35,0) AS l35, IFNULL(l36,0) AS l36, cl12, cl10, cl15, cl21, cl17, cl18, cl13, cl14, cl20, cl11, cl16, cl19, l40 FROM tl LEFT JOIN ctl ON _lid = _clid WHERE l8 IS NOT 1")
public class LogbookView {
}
