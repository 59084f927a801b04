package de.garlavik.android.data.room.views;

import androidx.room.DatabaseView;

/**
 * The view `vve` (created and validated by DatabaseSchemaCallback).
 */
@DatabaseView(viewName = "vve", value = "SELECT _vid, v0, v1, v2, v5, v3, v4, v9, v10, v11, v12, v13, v14, v15, v20, v21, (v20 || \" \" || v21) AS _displayName, v25, v26, v50, v51, v52, v53, v54, v22, v23, v24, v27, v35, v36, v28, v29, v30, v31, v32, v33, v34, v37, v40, cv2, cv8, cv6, cv9, cv10, cv11, cv7, cv3, cv5, cv4 FROM tv LEFT JOIN ctv ON _vid = _cvid WHERE v8 IS NOT 1")
public class VehicleView {
}
