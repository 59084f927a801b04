/*
 * Assembles SQLite SELECT statements and SQL expression fragments for per-vehicle statistics over
 * the vle table, usually LEFT JOINed to vca and vve. Nothing is executed here; every method
 * returns SQL text. The static column arrays hold expressions with $VEHICLE_ID$, $PARAM_YEAR$,
 * $PARAM_DATE$, $FILLUP_TANK$ or $LOGBOOK_ID$ tokens, and the query builders run them through
 * replaceInColumns before passing columns, WHERE, GROUP BY, HAVING and ORDER BY to
 * SQLiteQueryBuilder. The remaining helpers build parenthesized subqueries that find the
 * neighbouring row by l11 within one vid, cid and optional l26, and nest them into larger CASE
 * expressions. Arguments are spliced into the SQL verbatim, so a caller can pass a literal or a
 * column reference such as "_l.l11", and no state is kept between calls.
 */
package app.query;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteQueryBuilder;
import android.text.TextUtils;

import com.google.android.gms.internal.auth.n_2;

/** Column lists and SQLite query builders for the vehicle statistics. */
public abstract class VehicleSqlQueries {
    // Replaces a placeholder in every column expression.
    public static String[] replaceInColumns(String[] columns, String token, String value) {
        // A new array of the same length is filled, so the static arrays passed in stay untouched
        // for later calls. String.replace swaps every literal occurrence, not a regex match, so a
        // token used several times in one expression is replaced throughout; for example
        // "vid=$VEHICLE_ID$" with value "7" becomes "vid=7". An empty input gives an empty array,
        // and a null element, token or value throws NullPointerException.
        String[] replaced_columns = new String[columns.length];
        for (int c_idx = 0; c_idx < columns.length; c_idx += 1) {
            replaced_columns[c_idx] = columns[c_idx].replace(token, value);
        }
        return(replaced_columns);
    }

    /**
     * Wraps value_sql so it yields a value only for rows where column equals 1 and, when
     * vehicle_id is given, v10 matches it; otherwise it yields NULL, which aggregates such as SUM
     * skip. Example: ("c1", "3", "l12") gives "(CASE WHEN (c1=1 AND v10=3) THEN (l12) ELSE NULL
     * END )", and a null vehicle_id drops the v10 test.
     */
    public static String buildFillupCase(String column, String vehicle_id, String value_sql) {
        return(
          "(CASE WHEN ("
          + column
          + "=1"
          + (vehicle_id != null ? " AND v10=".concat(vehicle_id) : "")
          + ") THEN ("
          + value_sql
          + ") ELSE NULL END )"
        );
    }
    /**
     * Needs $PARAM_DATE$ (milliseconds, compared with l10), $VEHICLE_ID$ and $LOGBOOK_ID$
     * replaced, plus an outer table aliased tlb_co0. If another row not equal to $LOGBOOK_ID$ sits
     * exactly on the date, its l11 is returned; the scalar subquery takes the first row of the
     * DESC order, which is the largest. Otherwise no l11 gives 0, one distinct l11 gives that
     * value, and anything else interpolates l11 linearly between the MIN and MAX of l10 and l11,
     * with 1.0 forcing real division before the INTEGER cast. Example: points (1000, 100) and
     * (3000, 300) at date 2000 give 100 + 1000 * 200 / 2000 = 200.
     */
    public static final String[] odoColumns =
    { "CASE WHEN ((SELECT COUNT(*) FROM vle AS tlb_co1 WHERE tlb_co1.l10=$PARAM_DATE$ AND tlb_co1.vid=$VEHICLE_ID$ AND tlb_co1.rlid IS NULL AND tlb_co1.l14<>1 AND tlb_co1._lid<>$LOGBOOK_ID$) > 0) THEN (SELECT l11 FROM vle AS tlb_co2 WHERE tlb_co2.l10=$PARAM_DATE$ AND tlb_co2.vid=$VEHICLE_ID$ AND tlb_co2.rlid IS NULL AND tlb_co2.l14<>1 AND tlb_co2._lid<>$LOGBOOK_ID$ ORDER BY tlb_co2.l11 DESC) ELSE CASE WHEN (COUNT(tlb_co0.l11)=0) THEN 0 ELSE CASE WHEN (MAX(tlb_co0.l11)=MIN(tlb_co0.l11)) THEN (CASE WHEN ($PARAM_DATE$<MIN(tlb_co0.l10)) THEN MIN(tlb_co0.l11) ELSE MAX(tlb_co0.l11) END) ELSE CAST ((min(tlb_co0.l11) + ($PARAM_DATE$ - MIN(tlb_co0.l10)) * ( 1.0 * (MAX(tlb_co0.l11)-MIN(tlb_co0.l11)) / (MAX(tlb_co0.l10)-MIN(tlb_co0.l10)))) AS INTEGER ) END END END AS odo" };
    /**
     * The numbers after each entry are cursor column indexes. l10 holds milliseconds since the
     * epoch, so it is divided by 1000 before 'unixepoch', and the year is taken in local time. SUM
     * and COUNT make this an aggregate list, so a query using it needs a GROUP BY to return more
     * than one row.
     */
    public static final String[] summaryColumns =
    {
        "vid", // 0
        "v5", // 1
        "cid", // 2
        "c1", // 3
        "c10", // 4
        "c11", // 5
        "CAST (strftime('%Y', date(l10/1000, 'unixepoch','localtime')) AS INTEGER) AS year", // 6
        "SUM(l12) AS rCaId", //7
        "COUNT(*) AS count" // 8
    };
    /**
     * The index comments must stay in step with any cursor reads by position, because inserting an
     * entry shifts every later index. The l26 expression keeps its name but maps 1 to 2 and every
     * other value to 1, NULL included, because NULL=1 is not true.
     */
    public static final String[] logColumns =
    {
        "v20", // v20, 0
        "v21", // v21, 1
        "c10", // c10, 2
        "l13", // l13, 3
        "l10", // l10, 4
        "l11", // l11, 5
        "l23", // l23, 6
        "l12", // l12, 7
        "(CASE WHEN l26=1 THEN 2 ELSE 1 END) AS l26", // l26, 8
        "l20", // l20, 9
        "cl12", // cl12, 10
        "cl13", // cl13, 11
        "l25", // l25, 12
        "cl10", // cl10, 13
        "cl17", // cl17, 14
        "l27", // l27, 15
        "l22", // l22, 16
        "l30", // l30, 17
        "l33", // l33, 18
        "l31" // l31, 19
    };
    /**
     * fuelConAvg is a weighted mean of cl13, with each row weighted by its share of the year's
     * total cl12; the CAST to REAL stops integer division from truncating the shares to 0.
     * Example: cl12 of 30 and 10 with cl13 of 5 and 9 give 0.75 * 5 + 0.25 * 9 = 6. The subquery
     * does not reference the outer row, so every output row carries the same value. $VEHICLE_ID$,
     * $PARAM_YEAR$ and $FILLUP_TANK$ must be replaced; fu_ci comes from v4 when l26 is 0 and from
     * v52 otherwise.
     */
    public static final String[] fuelConsumptionByYearColumns =
    { "vid", // 0
      "case when (l26=0) then v4 else v52 end AS fu_ci", // 1
      "CAST (strftime('%Y', date(l10/1000, 'unixepoch','localtime')) AS INTEGER) AS year", // 2
      "CAST (strftime('%m', date(l10/1000, 'unixepoch','localtime')) AS INTEGER) AS month", // 3
      "MIN(cl13) AS fuelConMin", // 4
      "(SELECT SUM(CAST (cl12 / CAST ((select sum(cl12) FROM vle WHERE vid=$VEHICLE_ID$ AND (CAST (strftime('%Y', date(l10/1000, 'unixepoch','localtime')) AS INTEGER)=$PARAM_YEAR$) AND l26=$FILLUP_TANK$ AND cl13 IS NOT NULL  AND cl12 IS NOT NULL) AS REAL) AS REAL) * cl13) FROM vle WHERE vid=$VEHICLE_ID$ AND l26=$FILLUP_TANK$ AND cl13 IS NOT NULL  AND cl12 IS NOT NULL AND (CAST (strftime('%Y', date(l10/1000, 'unixepoch','localtime')) AS INTEGER)=$PARAM_YEAR$)) AS fuelConAvg", // 5
      "MAX(cl13) AS fuelConMax", // 6
      "COUNT(*) AS fuelConCount" // 7
    };
    /**
     * Same as the yearly list, except that fuelConAvg spans every year. It holds no $PARAM_YEAR$
     * token, so only $VEHICLE_ID$ and $FILLUP_TANK$ need replacing.
     */
    public static final String[] fuelConsumptionTotalColumns =
    { "vid", // 0
      "case when (l26=0) then v4 else v52 end AS fu_ci", // 1
      "CAST (strftime('%Y', date(l10/1000, 'unixepoch','localtime')) AS INTEGER) AS year", // 2
      "CAST (strftime('%m', date(l10/1000, 'unixepoch','localtime')) AS INTEGER) AS month", // 3
      "MIN(cl13) AS fuelConMin", // 4
      "(SELECT SUM(CAST (cl12 / CAST ((select sum(cl12) from vle WHERE vid=$VEHICLE_ID$ AND l26=$FILLUP_TANK$ AND cl13 IS NOT NULL  AND cl12 IS NOT NULL) AS REAL) AS REAL) * cl13) FROM vle WHERE vid=$VEHICLE_ID$ AND l26=$FILLUP_TANK$ AND cl13 IS NOT NULL  AND cl12 IS NOT NULL) AS fuelConAvg", // 5
      "MAX(cl13) AS fuelConMax", // 6
      "COUNT(*) AS fuelConCount" // 7
    };
    /**
     * _fCA and _fBCCA are correlated on vle.l10, so the outer table must be named vle. Each row's
     * cl12 is divided by the cl12 total of its own calendar month among rows whose vca has c3=1,
     * and summing these within a group gives a month-weighted mean of cl13 or l25. _fCT and _fBCCT
     * apply the same weighting across the whole $PARAM_YEAR$ and ignore the outer row. _coAllBC
     * counts the year's rows with l25 set, and _searchStr echoes the year back.
     */
    public static final String[] fuelCostByYearColumns =
    { "$PARAM_YEAR$ AS _searchStr", // 0
      "vid", // 1
      "case when (l26=0) then v3 else v51 end AS fu_vi", // 2
      "case when (l26=0) then v4 else v52 end AS fu_ci", // 3
      "v13", // 4
      "SUM(CAST (cl12 / (SELECT CAST (SUM(_l.cl12) AS REAL) FROM vle AS _l LEFT JOIN vca AS _c ON _c._cid = _l.cid WHERE _l.vid=$VEHICLE_ID$ AND _l.l26=$FILLUP_TANK$ AND _c.c3=1 AND _l.cl12 IS NOT NULL AND _l.cl13 IS NOT NULL AND (strftime('%Y-%m', date(_l.l10/1000, 'unixepoch','localtime'))=strftime('%Y-%m', date(vle.l10/1000, 'unixepoch','localtime')))) AS REAL) * cl13) AS _fCA", // 5
      "SUM(CAST (cl12 / (SELECT CAST (SUM(_l.cl12) AS REAL) FROM vle AS _l LEFT JOIN vca AS _c ON _c._cid = _l.cid WHERE _l.vid=$VEHICLE_ID$ AND _c.c3=1 AND _l.l26=$FILLUP_TANK$ AND _l.cl12 IS NOT NULL AND _l.l25 IS NOT NULL AND (strftime('%Y-%m', date(_l.l10/1000, 'unixepoch','localtime'))=strftime('%Y-%m', date(vle.l10/1000, 'unixepoch','localtime')))) AS REAL) * l25) AS _fBCCA", // 6
      "(SELECT SUM(CAST (cl12 / CAST ((select sum(cl12) FROM vle WHERE vid=$VEHICLE_ID$ AND l26=$FILLUP_TANK$ AND (CAST (strftime('%Y', date(l10/1000, 'unixepoch','localtime')) AS INTEGER)=$PARAM_YEAR$) AND cl13 IS NOT NULL  AND cl12 IS NOT NULL) AS REAL) AS REAL) * cl13) FROM vle WHERE vid=$VEHICLE_ID$ AND l26=$FILLUP_TANK$ AND cl13 IS NOT NULL  AND cl12 IS NOT NULL AND (CAST (strftime('%Y', date(l10/1000, 'unixepoch','localtime')) AS INTEGER)=$PARAM_YEAR$)) AS _fCT", // 7
      "(SELECT SUM(CAST (cl12 / CAST ((select sum(cl12) FROM vle WHERE vid=$VEHICLE_ID$ AND l26=$FILLUP_TANK$ AND (CAST (strftime('%Y', date(l10/1000, 'unixepoch','localtime')) AS INTEGER)=$PARAM_YEAR$) AND l25 IS NOT NULL  AND cl12 IS NOT NULL) AS REAL) AS REAL) * l25) FROM vle WHERE vid=$VEHICLE_ID$ AND l26=$FILLUP_TANK$ AND l25 IS NOT NULL  AND cl12 IS NOT NULL AND (CAST (strftime('%Y', date(l10/1000, 'unixepoch','localtime')) AS INTEGER)=$PARAM_YEAR$)) AS _fBCCT", // 8
      "CAST (strftime('%Y', date(l10/1000, 'unixepoch','localtime')) AS INTEGER) AS _y", // 9
      "CAST (strftime('%m', date(l10/1000, 'unixepoch','localtime')) AS INTEGER) AS _m", // 10
      "SUM(l20) AS _sfq", // 11
      "(SELECT COUNT(*) FROM vle WHERE vid=$VEHICLE_ID$ AND l26=$FILLUP_TANK$ AND l25 IS NOT NULL AND (CAST (strftime('%Y', date(l10/1000, 'unixepoch','localtime')) AS INTEGER)=$PARAM_YEAR$)) AS _coAllBC", // 12
      "COUNT(*) AS _coa", // 13
      "c11" // 14
    };
    /**
     * Differs from the yearly list in scope. _fCA and _fBCCA weight by the row's calendar year
     * instead of its month, and _fCT, _fBCCT and _coAllBC run over all years, so $PARAM_YEAR$ only
     * feeds _searchStr here.
     */
    public static final String[] fuelCostByMonthColumns =
    { "$PARAM_YEAR$ AS _searchStr", // 0
      "vid", // 1
      "case when (l26=0) then v3 else v51 end AS fu_vi", // 2
      "case when (l26=0) then v4 else v52 end AS fu_ci", // 3
      "v13", // 4
      "CAST (strftime('%Y', date(l10/1000, 'unixepoch','localtime')) AS INTEGER) AS _y", // 5
      "CAST (strftime('%m', date(l10/1000, 'unixepoch','localtime')) AS INTEGER) AS _m", // 6
      "SUM(CAST (cl12 / (SELECT CAST (SUM(_l.cl12) AS REAL) FROM vle AS _l LEFT JOIN vca AS _c ON _c._cid = _l.cid WHERE _l.vid=$VEHICLE_ID$ AND _l.l26=$FILLUP_TANK$ AND _c.c3=1 AND _l.cl12 IS NOT NULL AND _l.cl13 IS NOT NULL AND (CAST (strftime('%Y', date(_l.l10/1000, 'unixepoch','localtime')) AS INTEGER)=CAST (strftime('%Y', date(vle.l10/1000, 'unixepoch','localtime')) AS INTEGER))) AS REAL) * cl13) AS _fCA", // 7
      "SUM(CAST (cl12 / (SELECT CAST (SUM(_l.cl12) AS REAL) FROM vle AS _l LEFT JOIN vca AS _c ON _c._cid = _l.cid WHERE _l.vid=$VEHICLE_ID$ AND _l.l26=$FILLUP_TANK$ AND _c.c3=1 AND _l.cl12 IS NOT NULL AND _l.l25 IS NOT NULL AND (CAST (strftime('%Y', date(_l.l10/1000, 'unixepoch','localtime')) AS INTEGER)=CAST (strftime('%Y', date(vle.l10/1000, 'unixepoch','localtime')) AS INTEGER))) AS REAL) * l25) AS _fBCCA", // 8
      "(SELECT SUM(CAST (cl12 / CAST ((select sum(cl12) from vle WHERE vid=$VEHICLE_ID$ AND l26=$FILLUP_TANK$ AND cl13 IS NOT NULL  AND cl12 IS NOT NULL) AS REAL) AS REAL) * cl13) FROM vle WHERE vid=$VEHICLE_ID$ AND l26=$FILLUP_TANK$ AND cl13 IS NOT NULL  AND cl12 IS NOT NULL) AS _fCT", // 9
      "(SELECT SUM(CAST (cl12 / CAST ((select sum(cl12) from vle WHERE vid=$VEHICLE_ID$ AND l26=$FILLUP_TANK$ AND l25 IS NOT NULL  AND cl12 IS NOT NULL) AS REAL) AS REAL) * l25) FROM vle WHERE vid=$VEHICLE_ID$ AND l26=$FILLUP_TANK$ AND l25 IS NOT NULL  AND cl12 IS NOT NULL) AS _fBCCT", // 10
      "SUM(l20) AS _sfq", // 11
      "(SELECT COUNT(*) FROM vle WHERE vid=$VEHICLE_ID$ AND l26=$FILLUP_TANK$ AND l25 IS NOT NULL) AS _coAllBC", // 12
      "COUNT(*) AS _coa", // 13
      "c11" // 14
    };
    /**
     * Reads from a derived table aliased tl1 with _vid, _y, _m and _mod columns, like the one
     * buildPeriodQuery builds. The period start is the text _y-MM-01, where substr('00'||_m, -2,
     * 2) pads the month: 3 becomes '003' and then '03'. strftime('%s') * 1000 turns that start
     * into milliseconds comparable with l10. _os picks the rows just after and just before that
     * start by l11; it returns l11 if the two agree or if a row lies exactly on the start, and
     * interpolates otherwise. _oe does the same at the start moved by _mod.
     */
    public static final String[] monthlyOdometerColumns =
    { "$PARAM_YEAR$ AS _searchStr", // 0
      "_vid", // 1
      "(SELECT v2 FROM vve WHERE _vid=tl1._vid) AS _vud", // 2
      "_y", // 3
      "_m", // 4
      "(SELECT CASE WHEN (min(l11)=max(l11)) THEN l11 ELSE CASE WHEN ((SELECT count(*) FROM vle WHERE l10 =  strftime('%s', date(_y || '-' || substr('00'||_m, -2, 2) || '-01'))*1000 AND vid=tl1._vid) > 0) THEN (SELECT l11 FROM vle WHERE l10 = strftime('%s', date(_y || '-' || substr('00'||_m, -2, 2) || '-01'))*1000 AND vid=tl1._vid ORDER BY l10) ELSE ( min(l11) + (strftime('%s', date(_y || '-' || substr('00'||_m, -2, 2) || '-01'))*1000 - min(l10)) * ( 1.0 * (max(l11)-min(l11)) / (max(l10)-min(l10)))) END END  FROM vle WHERE vid=tl1._vid AND (_lid=(SELECT _lid FROM vle WHERE l10 > strftime('%s', date(_y || '-' || substr('00'||_m, -2, 2) || '-01'))*1000 AND vid=tl1._vid ORDER BY l11 LIMIT 1) OR _lid=(SELECT _lid FROM vle WHERE l10 < strftime('%s', date(_y || '-' || substr('00'||_m, -2, 2) || '-01'))*1000 AND vid=tl1._vid ORDER BY l11 DESC LIMIT 1))) AS _os", // 5
      "(SELECT CASE WHEN (min(l11)=max(l11)) THEN l11 ELSE CASE WHEN ((SELECT count(*) FROM vle WHERE l10 =  strftime('%s', date(_y || '-' || substr('00'||_m, -2, 2) || '-01', '' || _mod || ''))*1000 AND vid=tl1._vid) > 0) THEN (SELECT l11 FROM vle WHERE l10 = strftime('%s', date(_y || '-' || substr('00'||_m, -2, 2) || '-01', '' || _mod || ''))*1000 AND vid=tl1._vid ORDER BY l10) ELSE ( min(l11) + (strftime('%s', date(_y || '-' || substr('00'||_m, -2, 2) || '-01', '' || _mod || ''))*1000 - min(l10)) * ( 1.0 * (max(l11)-min(l11)) / (max(l10)-min(l10)))) END END  FROM vle WHERE vid=tl1._vid AND (_lid=(SELECT _lid FROM vle WHERE l10 > strftime('%s', date(_y || '-' || substr('00'||_m, -2, 2) || '-01', '' || _mod || ''))*1000 AND vid=tl1._vid ORDER BY l11 LIMIT 1) OR _lid=(SELECT _lid FROM vle WHERE l10 < strftime('%s', date(_y || '-' || substr('00'||_m, -2, 2) || '-01', '' || _mod || ''))*1000 AND vid=tl1._vid ORDER BY l11 DESC LIMIT 1))) AS _oe" // 6
    };
    /**
     * Expects vre joined with vca and vve, as buildReminderQuery sets up. When r10 is NULL, the
     * due date is projected as (r11 - cv3) / cv5 whole days after today; for example r11 15000,
     * cv3 12000 and cv5 50 give 60 days. Otherwise _queryDays is the local-date day difference
     * between r10 and today. When r11 is NULL, _queryOdometer and _queryTrip project cv3 forward
     * by cv5 per day, from the date of the row with the highest l11 up to r10. A cv5 of 0 or NULL
     * makes SQLite's division yield NULL.
     */
    public static final String[] reminderColumns =
    { "vre._rid AS _rid", // 0
      "r30", // 1
      "vid", // 2
      "cid", // 3
      "r12", // 4
      "r21", // 5
      "r20", // 6
      "r10", // 7
      "r11", // 8
      "r40", // 9
      "r41", // 10
      "r42", // 11
      "r43", // 12
      "r50", // 13
      "r51", // 14
      "r52", // 15
      "_displayName", // 16
      "v2", // 17
      "cv3", // 18
      "v40", // 19
      "c10", // 20
      "c2", // 21
      "c11", // 22
      "CAST ((CASE WHEN r10 IS NULL THEN 0 ELSE 1 END) AS INTEGER) AS _setDueDate",  // 23
      "(CASE WHEN r10 IS NULL THEN (strftime('%s',date('now','localtime'),'+' || CAST(((CAST ((r11-cv3) AS DOUBLE))/cv5) AS INTEGER) || ' day') * 1000) ELSE r10 END) AS _queryDate", // 24
      "(CASE WHEN r10 IS NULL THEN CAST(((CAST ((r11-cv3) AS DOUBLE))/cv5) AS INTEGER) ELSE ((julianday(date(r10/1000, 'unixepoch','localtime'))) - (julianday(date('now','localtime')))) END) AS _queryDays", // 25
      "CAST ((CASE WHEN r11 IS NULL THEN 0 ELSE 1 END) AS INTEGER) AS _setDueOdometer", // 26
      "(CASE WHEN r11 IS NULL THEN CAST ((cv3+(((julianday(date(r10/1000, 'unixepoch','localtime'))) - (julianday(date((SELECT l10 FROM vle WHERE vid=vre.vid ORDER BY l11 DESC)/1000, 'unixepoch','localtime'))))*cv5)) AS DOUBLE) ELSE r11 END) AS _queryOdometer",  // 27
      "(CASE WHEN r11 IS NULL THEN CAST ((((julianday(date(r10/1000, 'unixepoch','localtime'))) - (julianday(date((SELECT l10 FROM vle WHERE vid=vre.vid ORDER BY l11 DESC)/1000, 'unixepoch','localtime'))))*cv5) AS DOUBLE) ELSE (CAST ((r11-cv3) AS DOUBLE)) END) AS _queryTrip"  // 28
    };
    /**
     * Strips line feeds from both ends, then carriage returns, then spaces, so "note\r\n" becomes
     * "note" after the first two passes.
     */
    public static final String[] fuelNoteColumns =
    { "TRIM(TRIM(TRIM(l13, CHAR(10)), CHAR(13))) AS l13" }; // 0
    /**
     * The correlated subqueries reference vve._vid, so the outer table must be vve. _lfufc and
     * _lt2fufc take cl13 from the row with the highest l11 for l26 0 and l26 1 respectively, since
     * a scalar subquery yields its first row; _lled is the latest l10. oMi is cv3 - v30 when v30
     * is set and below cv3; otherwise it is cv3 minus the lower of l11 and l30 on the row with the
     * lowest l11, and 0 when that ends up NULL. Example: cv3 5000 and v30 1000 give 4000.
     */
    public static final String[] vehicleViewColumns =
    {
        "_vid", // _vid, 0
        "v0", // v0, 1
        "v20", // v20, 2
        "v21", // v21, 3
        "v22", // v22, 4
        "_displayName", // _displayName, 5
        "v1", // v1, 6
        "v10", // v10, 7
        "v12", // v12, 8
        "v11", // v11, 9
        "v28", // v28, 10
        "v37", // v37, 11
        "v29", // v29, 12
        "v30", // v30, 13
        "v31", // v31, 14
        "v32", // v32, 15
        "v33", // v33, 16
        "v34", // v34, 17
        "v23", // v23, 18
        "v27", // v27, 19
        "v24", // v24, 20
        "v35", // v35, 21
        "v36", // v36, 22
        "v2", // v2, 23
        "v5", // v5, 24
        "v25", // v25, 25
        "v3", // v3, 26
        "v4", // v4, 27
        "v26", // v26, 28
        "cv2", // cv2, 29
        "cv8", // cv8, 30
        "cv6", // cv6, 31
        "(SELECT cl13 FROM vle WHERE vid=vve._vid AND cl13 IS NOT NULL AND l26=0 ORDER BY l11 DESC) AS _lfufc", // _lfufc, 32
        "v50", // v50, 33
        "v53", // v53, 34
        "v51", // v51, 35
        "v52", // v52, 36
        "v54", // v54, 37
        "cv9", // cv9, 38
        "cv10", // cv10, 39
        "cv11", // cv11, 40
        "(SELECT cl13 FROM vle WHERE vid=vve._vid AND cl13 IS NOT NULL AND l26=1 ORDER BY l11 DESC) AS _lt2fufc", // _lt2fufc, 41
        "cv7", // cv7, 42
        "cv4", // cv4, 43
        "cv5", // cv5, 44
        "(SELECT l10 FROM vle WHERE vid=vve._vid ORDER BY l10 DESC) AS _lled", // _lled, 45
        "IFNULL(cv3,0) AS cv3", // cv3, 46
        "IFNULL((CASE WHEN v30 IS NOT NULL AND v30 < cv3 THEN cv3-v30 ELSE cv3-(SELECT MIN(l11, COALESCE(l30,l11)) FROM vle WHERE vid=vve._vid ORDER BY l11) END),0) AS oMi", // oMi, 47
        "v40" // v40, 48
    };
    /**
     * Used as the column list of the inner query in buildAdjacentLogCount, where only the number
     * of rows it returns is read.
     */
    public static final String[] basicLogColumns =
    {
        "_lid", // _lid, 0
        "vid", // vid, 1
        "l11", // l11, 2
        "l10" // l10, 3
    };

    /**
     * Builds the reminder list. Filter "1" keeps reminders with r20 other than 1 and returns one
     * row: the lowest _queryDays, with _queryTrip breaking ties. Filter "2" keeps r20=0 with
     * r12=1, in no set order. Any other value, or null, returns all reminders ordered by r20. A
     * null vehicle_id covers every vehicle.
     */
    public static String buildReminderQuery(String vehicle_id, String filter_reminder) {
        String selections_filters = null;
        String order_by=null;
        String limits=null;
        SQLiteQueryBuilder sqr = new SQLiteQueryBuilder();

        if (vehicle_id!=null) {
            // concatenateWhere returns the second clause unchanged when the first is null, and
            // otherwise joins both in parentheses with AND, so filters can be added in any order.
            selections_filters = DatabaseUtils.concatenateWhere(selections_filters, "vre.vid=".concat(vehicle_id));
        }

        if(filter_reminder!=null) {
            if (filter_reminder.equals("1")) {
                selections_filters = DatabaseUtils.concatenateWhere(selections_filters, "r20<>1");
                // SQLite sorts NULL before any number in ascending order, so a reminder whose
                // _queryDays is NULL comes first and is the one returned by the limit.
                order_by="_queryDays,_queryTrip";
                limits="1";
            } else if (filter_reminder.equals("2")) {
                selections_filters = DatabaseUtils.concatenateWhere(selections_filters, "r20=0");
                selections_filters = DatabaseUtils.concatenateWhere(selections_filters, "r12=1");
            } else {
                // IFNULL maps a missing _queryDays or _queryTrip to -1, placing those reminders
                // just ahead of the ones due in zero days within the same r20.
                order_by="r20,IFNULL(_queryDays,-1), IFNULL(_queryTrip,-1)";
            }
        } else {
            order_by="r20,IFNULL(_queryDays,-1), IFNULL(_queryTrip,-1)";
        }

        // The LEFT JOINs keep reminders that have no matching vca or vve row. Their columns read
        // as NULL, so the projections built on cv3 and cv5 become NULL.
        sqr.setTables("vre LEFT JOIN vca ON vre.cid = vca._cid LEFT JOIN vve ON vve._vid = vre.vid");
        return (
                sqr.buildQuery(reminderColumns, selections_filters, null, null, order_by, limits)
        );
    }

    /**
     * Estimates the odo value for searched_date (milliseconds) from the vehicle's two neighbouring
     * rows: the first row after the date ordered by l11, and the last row before it ordered by l11
     * DESC. Both lookups skip rows with rlid set or with l14 equal to 1. With no GROUP BY, the
     * aggregates in odoColumns collapse those at most two rows into one result row; with no
     * neighbour it yields 0, unless a row sits exactly on the date. All three arguments must be
     * non-null, because String.replace throws NullPointerException on a null replacement.
     */
    public static String buildLogbookQuery(String vehicle_id, String searched_date, String logbook_id) {
        SQLiteQueryBuilder sqr = new SQLiteQueryBuilder();
        String selections_filters;

        // entries right after and right before the searched date
        String neighbour_filter = "( tlb_co0._lid=(SELECT tlb_co3._lid FROM vle AS tlb_co3 "+
                " WHERE tlb_co3.l10 > $PARAM_DATE$ AND tlb_co3.vid=$VEHICLE_ID$ AND tlb_co3.rlid IS NULL AND tlb_co3.l14<>1 ORDER BY CAST(tlb_co3.l11 AS REAL), CAST(tlb_co3.l10 AS REAL) "+
                "LIMIT 1) OR tlb_co0._lid=(SELECT tlb_co4._lid FROM vle AS tlb_co4 "+
                " WHERE tlb_co4.l10 < $PARAM_DATE$ AND tlb_co4.vid=$VEHICLE_ID$ AND tlb_co4.rlid IS NULL AND tlb_co4.l14<>1 ORDER BY CAST(tlb_co4.l11 AS REAL) DESC , CAST(tlb_co4.l10 AS REAL) "+
                "LIMIT 1))";
        neighbour_filter = neighbour_filter.replace("$VEHICLE_ID$", vehicle_id);
        neighbour_filter = neighbour_filter.replace("$PARAM_DATE$", searched_date);
        // Both sides are ANDed inside parentheses, so the OR in the neighbour filter cannot escape
        // the vid restriction.
        selections_filters = DatabaseUtils.concatenateWhere("vid=" + vehicle_id, neighbour_filter);

        String[] output_columns = replaceInColumns(odoColumns,"$VEHICLE_ID$",vehicle_id);
        output_columns = replaceInColumns(output_columns,"$PARAM_DATE$",searched_date);
        output_columns = replaceInColumns(output_columns,"$LOGBOOK_ID$",logbook_id);

        // The alias is required because odoColumns and the neighbour filter refer to tlb_co0. The
        // inner subqueries use tlb_co1 to tlb_co4 so that their correlations stay separate.
        sqr.setTables("vle AS tlb_co0");

        return(sqr.buildQuery(
                output_columns,
                selections_filters,
                (String)null,
                null, null, null
        ));
    }

    /**
     * Produces one row per period, with start and end values taken from
     * InterpolatedOdometerColumns.odometerColumns, ordered by _y then _m. With period_year, the
     * periods are its twelve months, each with '+1 month' as _mod. Without it, the periods are
     * years with '+1 year', and min_year and max_year must then be parseable integers.
     * $PARAM_YEAR$ is set to "0" when period_year is null.
     */
    public static String buildPeriodQuery(String vehicle_id, String period_year, String min_year, String max_year) {
      String params_tables;
      String extra_selection_filters = null;
      SQLiteQueryBuilder sqr = new SQLiteQueryBuilder();
      // Caps the generated year rows at 41, running from maxY - 40 up to maxY.
      int date_gap = 40;
      if (period_year != null) {
          // The first SELECT names the columns, and each following UNION ALL row takes those names
          // by position, giving months 1 to 12.
          params_tables = "( SELECT $VEHICLE_ID$ AS _vid, 1 AS _m, $PARAM_YEAR$ AS _y, '+1 month' AS _mod UNION ALL SELECT $VEHICLE_ID$ , 2 , $PARAM_YEAR$, '+1 month' " +
          " UNION ALL SELECT $VEHICLE_ID$ , 3 , $PARAM_YEAR$, '+1 month' " +
          " UNION ALL SELECT $VEHICLE_ID$ , 4 , $PARAM_YEAR$, '+1 month' " +
          " UNION ALL SELECT $VEHICLE_ID$ , 5 , $PARAM_YEAR$, '+1 month' " +
          " UNION ALL SELECT $VEHICLE_ID$ , 6 , $PARAM_YEAR$, '+1 month' " +
          " UNION ALL SELECT $VEHICLE_ID$ , 7 , $PARAM_YEAR$, '+1 month' " +
          " UNION ALL SELECT $VEHICLE_ID$ , 8 , $PARAM_YEAR$, '+1 month' " +
          " UNION ALL SELECT $VEHICLE_ID$ , 9 , $PARAM_YEAR$, '+1 month' " +
          " UNION ALL SELECT $VEHICLE_ID$ , 10 , $PARAM_YEAR$, '+1 month' " +
          " UNION ALL SELECT $VEHICLE_ID$ , 11 , $PARAM_YEAR$, '+1 month' " +
          " UNION ALL SELECT $VEHICLE_ID$ , 12 , $PARAM_YEAR$, '+1 month') AS tl1";
          params_tables = params_tables.replace("$VEHICLE_ID$",vehicle_id);
          params_tables = params_tables.replace("$PARAM_YEAR$",period_year);
          // in the first and last year only the months that have entries
          extra_selection_filters = "CASE WHEN (CAST (_y AS INTEGER)=(SELECT MIN(CAST (strftime('%Y', date(tl_miy.l10/1000, 'unixepoch','localtime')) AS INTEGER)) FROM vle AS tl_miy WHERE (tl_miy.vid=$VEHICLE_ID$ ) )) THEN _m>=(SELECT CAST (strftime('%m', date(l10/1000, 'unixepoch','localtime')) AS INTEGER) FROM vle WHERE vid=tl1._vid AND CAST (strftime('%Y', date(l10/1000, 'unixepoch','localtime')) AS INTEGER)=_y ORDER BY l10) ELSE 1=1 END AND " +
                "CASE WHEN (CAST (_y AS INTEGER)=(SELECT MAX(CAST (strftime('%Y', date(tl_may.l10/1000, 'unixepoch','localtime')) AS INTEGER)) FROM vle AS tl_may WHERE (tl_may.vid=$VEHICLE_ID$ ) )) THEN _m<=(SELECT CAST (strftime('%m', date(l10/1000, 'unixepoch','localtime')) AS INTEGER) FROM vle WHERE vid=tl1._vid AND CAST (strftime('%Y', date(l10/1000, 'unixepoch','localtime')) AS INTEGER)=_y ORDER BY l10 DESC) ELSE 1=1 END";
          // The clause only limits the first and last year in which the vehicle has rows. In those
          // years, months before the first entry's month, or after the last entry's month, are
          // dropped; for example, a first entry in month 4 removes months 1 to 3. Every other year
          // passes through ELSE 1=1.
          extra_selection_filters = extra_selection_filters.replace("$VEHICLE_ID$",vehicle_id);
      } else {
          // Gives one row per distinct year that has entries, grouped by _y with _m fixed at 1.
          params_tables = "(SELECT vid AS _vid, 1 AS _m"
            + ", CAST(strftime('%Y', date(l10 / 1000, 'unixepoch', 'localtime')) AS INTEGER) AS _y"
            + ", '+1 year' as _mod FROM vle"
            + " WHERE vid = $VEHICLE_ID$ GROUP BY _y";
          // Integer.parseInt throws NumberFormatException on null or non-numeric text, so this
          // branch requires both bounds.
          int minY = Integer.parseInt(min_year);
          int maxY = Integer.parseInt(max_year);
          // When minY is greater than maxY, no generated years are added. Otherwise, for minY 10
          // and maxY 60, the loop starts at max(10, 20) = 20 and adds 41 years. Plain UNION drops
          // any year already produced by the grouped SELECT.
          if (minY<=maxY) {
                for (int i = Math.max(minY, maxY-date_gap); i <= maxY; i++) {
                    params_tables += " UNION SELECT $VEHICLE_ID$, 1, "+i+", '+1 year'";
                }
          }
          // Closes the parenthesis opened before the grouped SELECT.
          params_tables += ") AS tl1";
          params_tables = params_tables.replace("$VEHICLE_ID$",vehicle_id);
      }

      // These columns refer to tl1's _vid, _y, _m and _mod, so they only work with the derived
      // table built above.
      String[] output_columns=  replaceInColumns(InterpolatedOdometerColumns.odometerColumns,"$VEHICLE_ID$",vehicle_id);
      if (period_year != null) {
        output_columns = replaceInColumns(output_columns,"$PARAM_YEAR$",period_year);
      } else {
        output_columns = replaceInColumns(output_columns,"$PARAM_YEAR$","0");
      }

      sqr.setTables(params_tables);

      return(sqr.buildQuery(
        output_columns,
        extra_selection_filters,
        (String)null,
        null, "_y,_m",null
      ));
    }

    /**
     * Sums l12 per vehicle, either per year or per month of searched_year, and optionally per cid.
     * Rows need a cid. c1 IS NOT 2 is NULL-safe, so rows without a matching vca row (c1 NULL) stay
     * in. cars_filter is spliced inside IN (...), so it must already be a comma-separated SQL
     * list.
     */
    public static String buildMonthlySummaryQuery(String vehicle_id, String searched_year, boolean minimal, String cars_filter) {
        SQLiteQueryBuilder sqr = new SQLiteQueryBuilder();
        String selections_filters = null;
        String group_filters = null;
        String order_filters = null;

        selections_filters = DatabaseUtils.concatenateWhere(selections_filters, "vid="+ vehicle_id);
        selections_filters = DatabaseUtils.concatenateWhere(selections_filters, "c1 IS NOT 2");
        selections_filters = DatabaseUtils.concatenateWhere(selections_filters, "cid IS NOT NULL");

        // Per-month rate: sum(l12) divided by the number of days in l10's month, found as the
        // julianday gap between the start of the next month and the start of the month. For
        // example, 600 over a 30-day month gives 20. IFNULL turns a NULL result, such as one from
        // division by zero, into 0.
        String days_of_month="(IFNULL(CAST (sum(l12) AS REAL) / CAST ((SELECT julianday(date(l10/1000, 'unixepoch','localtime'), 'start of month','+1 month')-julianday(date(l10/1000, 'unixepoch','localtime'), 'start of month')) AS REAL),0))";
        if (searched_year==null) {
          // Per-year rate over the days actually covered. The end is the last day of the year if
          // the latest row with l12 > 0 is later, and otherwise that row's day of year. The start
          // is day 1 if the earliest such row is earlier, and otherwise its day of year. Example:
          // a 365-day year covered on both sides divides by 365 - 1 = 364.
          days_of_month="(IFNULL(CAST (sum(l12) AS REAL) / CAST (((CASE WHEN ( (SELECT strftime('%s',date(l10/1000, 'unixepoch','localtime')) FROM vle WHERE l12>0 and vid=$VEHICLE_ID$ ORDER BY l10 DESC LIMIT 1) > strftime('%s',date(l10/1000, 'unixepoch','localtime'),'start of year','+12 month') ) THEN strftime('%j',date(l10/1000, 'unixepoch','localtime'),'start of year','+12 month','-1 day') ELSE (SELECT strftime('%j',date(l10/1000, 'unixepoch','localtime')) FROM vle WHERE l12>0 and vid=$VEHICLE_ID$ ORDER BY l10 DESC LIMIT 1) END)-(CASE WHEN ( (SELECT strftime('%s',date(l10/1000, 'unixepoch','localtime')) FROM vle WHERE l12>0 and vid=$VEHICLE_ID$ ORDER BY l10 LIMIT 1) < strftime('%s',date(l10/1000, 'unixepoch','localtime'),'start of year') ) THEN strftime('%j',date(l10/1000, 'unixepoch','localtime'),'start of year') ELSE (SELECT strftime('%j',date(l10/1000, 'unixepoch','localtime')) FROM vle WHERE l12>0 and vid=$VEHICLE_ID$ ORDER BY l10 LIMIT 1) END)) AS REAL),0))";
        }

        // _mOfY divides sum(l12) by the months covered. The end is 12 or the latest row's month,
        // and the start is 0 or the earliest row's month minus 1; for example, first and last rows
        // in months 3 and 8 of the same year give 8 - 2 = 6. _cFu counts rows with c1 equal to 1,
        // and _cLb counts rows with c1 0 or NULL and l12 above 0.
        String[] tmp_columns =
        {
            "$PARAM_YEAR$ AS _searchStr", // _searchStr, 0
            "vid", // vid, 1
            "v5", // v5, 2
            "CAST (strftime('%Y', date(l10/1000, 'unixepoch','localtime')) AS INTEGER) AS _y", // _y, 3
            "CAST (strftime('%m', date(l10/1000, 'unixepoch','localtime')) AS INTEGER) AS _m", // _m, 4
            "(SELECT MIN(CAST (strftime('%Y', date(tl_miy.l10/1000, 'unixepoch','localtime')) AS INTEGER)) FROM vle AS tl_miy WHERE (tl_miy.vid=vle.vid) ) AS _miY", // _miY, 5
            "(SELECT MAX(CAST (strftime('%Y', date(tl_may.l10/1000, 'unixepoch','localtime')) AS INTEGER)) FROM vle AS tl_may WHERE (tl_may.vid=vle.vid) ) AS _maY", // _maY, 6
            "SUM ((CASE WHEN(c1 IS 1) THEN 1 ELSE 0 END)) AS _cFu", // _cFu, 7
            "SUM ((CASE WHEN((c1 IS 0 OR c1 IS NULL) AND l12>0) THEN 1 ELSE 0 END)) AS _cLb", // _cLb, 8
            "(IFNULL(CAST (sum(l12) AS REAL) / CAST (((CASE WHEN ( (SELECT strftime('%s',date(l10/1000, 'unixepoch','localtime')) FROM vle WHERE l12>0 and vid=$VEHICLE_ID$ ORDER BY l10 DESC LIMIT 1) > strftime('%s',date(l10/1000, 'unixepoch','localtime'),'start of year','+12 month') ) THEN 12 ELSE (SELECT strftime('%m',date(l10/1000, 'unixepoch','localtime')) FROM vle WHERE l12>0 and vid=$VEHICLE_ID$ ORDER BY l10 DESC LIMIT 1) END)-(CASE WHEN ( (SELECT strftime('%s',date(l10/1000, 'unixepoch','localtime')) FROM vle WHERE l12>0 and vid=$VEHICLE_ID$ ORDER BY l10 LIMIT 1) < strftime('%s',date(l10/1000, 'unixepoch','localtime'),'start of year') ) THEN 0 ELSE (SELECT strftime('%m',date(l10/1000, 'unixepoch','localtime')) FROM vle WHERE l12>0 and vid=$VEHICLE_ID$ ORDER BY l10 LIMIT 1)-1 END)) AS REAL),0)) AS _mOfY", // _mOfY, 9
            days_of_month.concat(" AS _dOfm"), // _dOfm, 10
            "cid", // cid, 11
            "c10", // c10, 12
            "c11", // c11, 13
            "sum(l12) AS _c", // _c, 14
            n_2.b(10030, "vle.vid", "1").concat(" AS _sgh"), // _sgh, 15
            n_2.b(10031, "vle.vid", "0").concat(" AS _sgv") // _sgv, 16
        };

        // Without a year the token becomes 0, so _searchStr reads 0 in per-year results.
        String[] output_columns = replaceInColumns(tmp_columns,"$PARAM_YEAR$", (searched_year!=null) ? searched_year : "0");
        output_columns = replaceInColumns(output_columns,"$VEHICLE_ID$",vehicle_id);

        String having_filters;
        if (!minimal) {
          having_filters = "sum(l12) <> 0";
        } else {
          // The minimal variant also keeps groups that contain c1=1, even when they sum to 0.
          having_filters = "sum(l12) <> 0 OR c1 IS 1";
        }

        if (searched_year!=null) {
          // _y is a result alias, so the year restriction goes into HAVING next to the aggregate
          // test.
          having_filters = DatabaseUtils.concatenateWhere(having_filters, "_y=".concat(searched_year));
          group_filters = "vid,_y,_m";
        } else {
          group_filters = "vid,_y";
        }

        if(minimal) {
          order_filters="_y,_m";
        } else {
          order_filters="c1 DESC,cid,_y,_m";
          // Adding cid to the grouping splits each period by category. Ordering on c1 DESC first
          // puts c1=1 categories before the others.
          group_filters += ",cid";
        }

          if (cars_filter!=null) {
              // cars_filter goes into WHERE, so rows outside the listed cids are dropped before
              // grouping.
              selections_filters = DatabaseUtils.concatenateWhere(selections_filters, "cid IN (" + cars_filter + ")");
          }

        sqr.setTables("vle LEFT JOIN vca ON vca._cid = vle.cid LEFT JOIN vve ON vve._vid = vle.vid");

        return(
          sqr.buildQuery(
              output_columns,
              selections_filters,
              group_filters,
              having_filters,
              order_filters,
              null
          )
        );
    }

    /**
     * Returns one aggregate row for the vehicle and tank: the minimum, weighted mean, maximum and
     * count of cl13 over rows with c1=1. A null fuel_tank means tank 0.
     */
    public static String buildFuelConsumptionQuery(String vehicle_id, String searched_year, String fuel_tank) {
        if (fuel_tank == null) {
          fuel_tank = String.valueOf(0);
        }
        SQLiteQueryBuilder sqr = new SQLiteQueryBuilder();
        String selections = null;
        selections = DatabaseUtils.concatenateWhere(selections, "vid="+ vehicle_id);
        // c1 comes from the joined vca, so rows with no vca match have a NULL c1 and drop out
        // here.
        selections = DatabaseUtils.concatenateWhere(selections, "c1=1 AND cl13 IS NOT NULL");
        selections = DatabaseUtils.concatenateWhere(selections, "l26="+fuel_tank);

        String[] output_columns;
        if (searched_year!=null) {
          output_columns = replaceInColumns(fuelConsumptionByYearColumns,"$VEHICLE_ID$",vehicle_id);
          output_columns = replaceInColumns(output_columns,"$FILLUP_TANK$",fuel_tank);
          output_columns = replaceInColumns(output_columns,"$PARAM_YEAR$",searched_year);
          // SQLite resolves the result alias year in WHERE, so only that year's rows enter the
          // aggregates, while fuelConAvg applies the year inside its own subquery.
          selections = DatabaseUtils.concatenateWhere(selections, "year=".concat(searched_year));
        } else {
          output_columns = replaceInColumns(fuelConsumptionTotalColumns,"$VEHICLE_ID$",vehicle_id);
          output_columns = replaceInColumns(output_columns,"$FILLUP_TANK$",fuel_tank);
        }

        sqr.setTables("vle LEFT JOIN vca ON vca._cid = vle.cid LEFT JOIN vve ON vve._vid = vle.vid");

        return(
          sqr.buildQuery(
              output_columns,
              selections,
              (String)null,
                null, null, null
          )
        );
    }

    /**
     * Builds the fuel price rows per year and month for one vehicle and tank, ordered by _y and
     * _m. A null fuel_tank means tank 0. With searched_year, the selection also admits the nearest
     * qualifying row on either side of that year.
     */
    public static String buildFuelCostQuery(String vehicle_id, String searched_year, String fuel_tank) {
        if (fuel_tank == null) {
          fuel_tank = String.valueOf(0);
        }
        SQLiteQueryBuilder sqr = new SQLiteQueryBuilder();
        String selections = null;
        selections = DatabaseUtils.concatenateWhere(selections, "vid="+vehicle_id);
        selections = DatabaseUtils.concatenateWhere(selections, FuelPriceSql.filterSql);
        // FuelPriceSql.filterSql is ANDed in exactly as given.
        selections = DatabaseUtils.concatenateWhere(selections, "l26="+fuel_tank);

        String[] output_columns;
        if (searched_year!=null) {
          // last fill-up before and first fill-up after the searched year
          String adjacent_fillups = "vle._lid=( SELECT _lid FROM vle WHERE vid=$VEHICLE_ID$ AND l26=$FILLUP_TANK$ AND cl10 IS NOT NULL AND (CAST (strftime('%Y', date(l10/1000, 'unixepoch','localtime')) AS INTEGER)) < $PARAM_YEAR$ ORDER BY l10 DESC LIMIT 1)"
            + " OR vle._lid=( SELECT _lid FROM vle WHERE vid=$VEHICLE_ID$ AND l26=$FILLUP_TANK$ AND cl10 IS NOT NULL AND (CAST (strftime('%Y', date(l10/1000, 'unixepoch','localtime')) AS INTEGER)) > $PARAM_YEAR$ ORDER BY l10 LIMIT 1)";
          // Each side is a scalar subquery returning one _lid among rows with cl10 set. It orders
          // by l10 DESC for the last row before the year, and by l10 ascending for the first row
          // after it.
          adjacent_fillups = adjacent_fillups.replace("$VEHICLE_ID$",vehicle_id);
          adjacent_fillups = adjacent_fillups.replace("$PARAM_YEAR$",searched_year);
          adjacent_fillups = adjacent_fillups.replace("$FILLUP_TANK$",fuel_tank);
          selections = DatabaseUtils.concatenateWhere(selections, "_y=".concat(searched_year));
          // concatenateWhere has wrapped the earlier clauses in parentheses, and AND binds tighter
          // than OR. This reads as (vid AND filter AND tank AND year) OR one of the two adjacent
          // rows, and those subqueries carry their own vid and tank tests.
          selections = selections+" OR " + adjacent_fillups;
          // Whichever branch is taken, both column sources are then substituted for $FILLUP_TANK$
          // and $VEHICLE_ID$ below.
          output_columns = replaceInColumns(ParamStatsColumns.paramColumns,"$PARAM_YEAR$",searched_year);
        } else {
          output_columns = replaceInColumns(FuelPriceSql.priceColumns,"$PARAM_YEAR$","0");
        }
        output_columns = replaceInColumns(output_columns,"$FILLUP_TANK$",fuel_tank);
        output_columns = replaceInColumns(output_columns,"$VEHICLE_ID$",vehicle_id);

        sqr.setTables("vle LEFT JOIN vca ON vca._cid = vle.cid LEFT JOIN vve ON vve._vid = vle.vid");

        return(sqr.buildQuery(
            output_columns,
            selections,
            (String)null,
            null,
            "_y,_m",null
        ));
    }

    /**
     * Counts rows with l22 = 1 that lie above l11, up to and including the next qualifying row
     * from buildFilteredLogSubquery, with the same vid, cid and optional l26. Callers put it in
     * WHEN (...), where any nonzero count is true. If no qualifying row follows, the upper bound
     * is NULL and the count is 0. Example: l11 100 with the next qualifying row at 250, plus rows
     * at 150 (l22 1) and 250 (l22 0), gives 1.
     */
    public static String buildLaterLogCount(String cid, String l26, String vid, String l11, String exclude_lid) {
        String[] columns=
        {
          "COUNT(*)"
        };
        String where = "_lb.l11 > "+l11+" AND _lb.l11 <= ";
        where += buildFilteredLogSubquery("nim", cid, l26, vid, l11, exclude_lid) + " AND _lb.vid="+vid + " AND _lb.cid="+cid;
        where+=l26!=null && !TextUtils.isEmpty(l26)?" AND _lb.l26="+l26:"";
        where+=" AND _lb.l22=1";
        // buildQueryString returns a bare SELECT, and the callers supply the surrounding
        // parentheses.
        return(
          SQLiteQueryBuilder.buildQueryString(
            false, // distinct
            "vle AS _lb", // tables
            columns, // columns
            where, // where
            null, // groupby
            null, // having
            null, // orderBy
            null // limit
          )
        );
    }

    /**
     * Returns a parenthesized scalar subquery for the smallest l11 above the given one, among rows
     * of the same vid and cid, optional l26, and not equal to exclude_lid. A row qualifies by l27,
     * with NULL counting as 100: if the vehicle's v26 (when the row's l26 equals the given one) or
     * v54 is set, any l27 other than 0 qualifies; otherwise only 100 does. The alias becomes "_" +
     * alias + "lb", so "nim" gives "_nimlb" and nested copies do not clash. The subquery yields
     * NULL when no row qualifies.
     */
    public static String buildFilteredLogSubquery(String alias, String cid, String l26, String vid, String l11, String exclude_lid) {
        String table_alias = "_" + alias + "lb";
        String exQ = "(";
        String filtered_table = "vle AS " + table_alias;
        String[] columns = { table_alias+".l11" };
        String date_filter = table_alias+".l11 > "+l11;
        String where = date_filter + " AND "+ table_alias+".vid="+vid;
        where += " AND " + table_alias + ".cid=" + cid;
        where += l26 != null && !TextUtils.isEmpty(l26) ? " AND "+table_alias+".l26=" + l26 : "";
        where += exclude_lid != null ? " AND "+table_alias+"._lid<>" + exclude_lid : "";
        where += " AND (CASE WHEN (SELECT (CASE WHEN ("+table_alias+".l26="+l26+") THEN v26 ELSE v54 END) "+
            "FROM vve WHERE _vid=" + vid + ") IS NOT NULL THEN IFNULL(" +
            table_alias+".l27,100)" + "<>0 ELSE IFNULL("+table_alias+".l27,100)" + "=100 END)";
        return (
            exQ+
                SQLiteQueryBuilder.buildQueryString(
                    false, // distinct
                    filtered_table, // tables
                    columns, // columns
                    where, // where
                    null, // groupby
                    null, // having
                    table_alias+".l11", // orderBy
                    "1" // limit
                )+")"
        );
    }

    /**
     * Uses the following row from buildLogValueSubquery. When that row's l22 is not 1, the result
     * is its l28, or its l11 minus the given l11 when l28 is NULL; otherwise the result is NULL.
     * Example: l11 1000, next l11 1350, l28 NULL and l22 0 give 350. With no following row the
     * test is NULL and so is the result. Each of the four subqueries selects the same row.
     */
    public static String buildDistanceExpression(String cid, String l26, String vid, String l11, String l10, String exclude_lid) {
        String sql = "(CASE WHEN (";
        sql += buildLogValueSubquery("l22", cid, l26, vid, l11, l10, exclude_lid)+"<>1";
        sql += ") THEN ((CASE WHEN (";
        sql += buildLogValueSubquery("l28", cid, l26, vid, l11, l10, exclude_lid)+" IS NULL";
        sql += ") THEN ((" + buildLogValueSubquery("l11", cid, l26, vid, l11, l10, exclude_lid) + ") - "+l11+") ELSE ";
        sql += buildLogValueSubquery("l28", cid, l26, vid, l11, l10, exclude_lid) + " END)) ELSE NULL END )";
        return(sql);
    }

    /**
     * Backward counterpart of buildLaterLogCount. It counts rows with l22 = 1 strictly below l11
     * and above the previous qualifying row from buildEarlierLogFilter. No row is excluded by _lid
     * here.
     */
    public static String buildEarlierLogCount(String cid, String l26, String vid, String l11) {
        String[] columns=
        {
          "COUNT(*)"
        };

        String where = "_lb.l11 < "+l11+" AND _lb.l11 > ";
        String type_tank = l26;
        where += buildEarlierLogFilter("pim", cid, type_tank, vid, l11) + " AND _lb.vid="+vid + " AND _lb.cid="+cid;
        where+=l26!=null && !TextUtils.isEmpty(l26)?" AND _lb.l26="+l26:"";
        where+=" AND _lb.l22=1";

        return(
          SQLiteQueryBuilder.buildQueryString(
            false, // distinct
            "vle AS _lb", // tables
            columns, // columns
            where, // where
            null, // groupby
            null, // having
            null, // orderBy
            null // limit
          )
        );
    }

    /**
     * Backward counterpart of buildFilteredLogSubquery. It returns the largest l11 below the given
     * one, through ORDER BY ... DESC LIMIT 1, with the same l27 rule and no _lid exclusion.
     */
    public static String buildEarlierLogFilter(String alias, String cid, String l26, String vid, String l11) {
        String table_alias = "_" + alias + "lb";
        String exQ = "(";
        String filtered_table = "vle AS " + table_alias;
        String[] columns = { table_alias+".l11" };
        String date_filter = table_alias+".l11 < "+l11;
        String where = date_filter + " AND "+ table_alias+".vid="+vid;
        where += " AND " + table_alias + ".cid=" + cid;
        where += l26 != null && !TextUtils.isEmpty(l26) ? " AND "+table_alias+".l26=" + l26 : "";
        where += " AND (CASE WHEN (SELECT (CASE WHEN ("+table_alias+".l26="+l26+") THEN v26 ELSE v54 END) "+
            "FROM vve WHERE _vid=" + vid + ") IS NOT NULL THEN IFNULL(" +
            table_alias+".l27,100)" + "<>0 ELSE IFNULL("+table_alias+".l27,100)" + "=100 END)";
        return (
            exQ+
                SQLiteQueryBuilder.buildQueryString(
                    false, // distinct
                    filtered_table, // tables
                    columns, // columns
                    where, // where
                    null, // groupby
                    null, // having
                    table_alias+".l11 DESC", // orderBy
                    "1" // limit
                )+")"
        );
    }

    /**
     * Distance covered to reach this row: the given l28 when it is not NULL, and otherwise l11
     * minus the preceding row's l11. Example: l11 1350 after 1000 gives 350. With no preceding
     * row, the subtraction yields NULL.
     */
    public static String buildOdometerCase(String cid, String l26, String vid, String l11, String l10, String l28, String exclude_lid) {
        StringBuilder builder = new StringBuilder();
        builder.append("(CASE WHEN (");
        builder.append(l28);
        builder.append(" IS NULL) THEN (");
        builder.append(l11);
        builder.append("-(");
        builder.append(buildPreviousLogValue("l11", cid, l26, vid, l11, l10, exclude_lid));
        builder.append(")) ELSE ");
        builder.append(l28);
        builder.append(" END)");
        return builder.toString();
    }

    /**
     * Counts rows whose l11 equals the given l11, for the same vid, cid and optional l26. When
     * exclude_bl is the text "true", one is added if the aggregated row's l11 matches, so two
     * matches give 3. A null exclude_bl becomes "false". With no matches, _lb.l11 is NULL and
     * nothing is added.
     */
    public static String buildSameDayLogCount(String cid, String l26, String vid, String l11, String exclude_bl) {
        exclude_bl = exclude_bl==null ? String.valueOf(false) : exclude_bl;
        String[] columns=
        {
            "COUNT(*)+"
          +"(CASE WHEN ('"+exclude_bl+"'='true' AND _lb.l11="+l11+") THEN 1 ELSE 0 END ) AS _count"
        };

        String where = "_lb.l11="+l11 + " AND _lb.vid="+vid + " AND _lb.cid="+cid;
        where+=l26!=null && !TextUtils.isEmpty(l26)?" AND _lb.l26="+l26:"";

        return(
                "("
                + SQLiteQueryBuilder.buildQueryString(
                false, // distinct
                "vle AS _lb", // tables
                columns, // columns
                where, // where
                null, // groupby
                null, // having
                null, // orderBy
                null // limit
                )
                +")"
        );
    }

    /**
     * Returns 1 when an adjacent row has an l11 out of step with the given one: the vehicle's
     * latest row on an earlier local day with a higher l11, or its earliest row on a later local
     * day with a lower l11. Otherwise it returns 0. Rows with rlid set or with l14 equal to 1 are
     * skipped. _liR is excluded, so it must be non-null, or concat throws NullPointerException.
     * Example: l11 500 on a day whose previous-day row shows 600 gives 1.
     */
    public static String buildAdjacentLogCount(String vid, String l11, String l10, String _liR) {
        StringBuilder sbl = new StringBuilder();
        sbl.append("(CASE WHEN ((SELECT count(*) FROM (");
        SQLiteQueryBuilder sqr = new SQLiteQueryBuilder();
        // latest entry of the vehicle on a day before the given date
        String previous_date_lid = "(SELECT _l._lid FROM vle AS _l WHERE _l.vid="+vid+" AND _l.rlid IS NULL AND _l.l14<>1 AND julianday(date(_l.l10/1000, 'unixepoch','localtime')) < julianday(date("+l10+"/1000, 'unixepoch','localtime')) ORDER BY _l.l10 desc limit 1)";
        // earliest entry of the vehicle on a day after the given date
        String next_date_lid = "(SELECT _l._lid FROM vle AS _l WHERE _l.vid="+vid+" AND _l.rlid IS NULL AND _l.l14<>1 AND julianday(date(_l.l10/1000, 'unixepoch','localtime')) > julianday(date("+l10+"/1000, 'unixepoch','localtime')) ORDER BY _l.l10 limit 1)";
        // concatenateWhere wraps this in parentheses, so the OR stays grouped when the order test
        // and the exclusion are ANDed on.
        String selection = "_iNLEa._lid="+previous_date_lid+" OR _iNLEa._lid="+next_date_lid;
        // odometer that does not fit the order of the dates
        selection = DatabaseUtils.concatenateWhere(selection, "((_iNLEa.l11>"+l11 +
          " AND julianday(date(_iNLEa.l10/1000, 'unixepoch','localtime')) < julianday(date("+l10+"/1000, 'unixepoch','localtime'))) OR "+
          "(_iNLEa.l11<"+l11+" AND julianday(date(_iNLEa.l10/1000, 'unixepoch','localtime')) > julianday(date("+l10+"/1000, 'unixepoch','localtime')) ))");
        selection = DatabaseUtils.concatenateWhere(selection, "_iNLEa._lid<>".concat(_liR));
        sqr.setTables("vle AS _iNLEa");
        sbl.append(
          sqr.buildQuery(
            basicLogColumns,
            selection,
            (String)null,
            null,
            (String)null,
            null
          )
        );
        // Comparing the count against 0 turns the subquery into a 0 or 1 flag.
        sbl.append(")) > 0) THEN 1 ELSE 0 END)");
        return(sbl.toString());
    }

    /**
     * CASE expression that is NULL when the v26 or v54 value chosen by l26 is NULL while l27 is
     * below 100, when buildLaterLogCount finds rows, or when l27 is outside 1 to 100. Otherwise it
     * is |l27% of V - next row's l27% of V + next row's l20|, where V is that v26 or v54 value. If
     * that result is NULL, it falls back to the l20 sum up to the next qualifying row, or NULL
     * when that sum is 0. Example: V 50, l27 40, next l27 90 and next l20 30 give |20 - 45 + 30| =
     * 5. v26 and v54 are unqualified, so the enclosing query must have vve in scope.
     */
    public static String buildFuelShareExpression(String cid, String l26, String vid, String l11, String l10, String l27, String _liR) {
        String fuel_share =
            "CASE WHEN ((CASE WHEN ("+l26+"=0) THEN v26 ELSE v54 END) IS NULL) AND IFNULL("+l27+",100)<100 THEN NULL ";
        fuel_share = fuel_share +"WHEN ("  + buildLaterLogCount(cid, l26, vid, l11, _liR) + ") THEN NULL ";
        fuel_share = fuel_share +"WHEN ( "+"IFNULL("+l27+",100)"+" BETWEEN 1 AND 100) THEN ";
        fuel_share = fuel_share +"("+"IFNULL(ABS( "+
            "(NULLIF(IFNULL("+l27+",100),0)/100.0* "+
            "(CASE WHEN ("+l26+"=0) THEN v26 ELSE v54 END) "+
            ") - "+
            "( "+
            "(CASE WHEN ("+l26+"=0) THEN v26 ELSE v54 END) * "+
            "("+
                SQLiteQueryBuilder.buildQueryString(
                    false, // distinct
                    "vle AS _lb", // tables
                    new String[]{"NULLIF(IFNULL(_lb.l27,100),0)"}, // columns
                    "(_lb.l11 > "+l11+" OR (_lb.l11 = "+l11+" AND _lb.l10 > "+l10+")) AND _lb.cid="+cid+ (!TextUtils.isEmpty(l26)?" AND _lb.l26=".concat(l26):"") + (_liR!=null ? " AND _lb._lid<>".concat(_liR) : "") + " AND _lb.vid="+vid, // where
                    null, // groupby
                    null, // having
                    "l11", // orderBy
                    "1" // limit
                )+
            ")"+
            "/100.0) + "+
            buildLogValueSubquery("l20", cid, l26, vid, l11, l10, _liR)+
            "),NULLIF(IFNULL("+
            "("+
            SQLiteQueryBuilder.buildQueryString(
                false, // distinct
                "vle AS _lb", // tables
                new String[]{"SUM(_lb.l20)"}, // columns
                "_lb.l11 > "+l11+" AND _lb.l11 <= " +
                buildFilteredLogSubquery("l20",cid,l26,vid,l11, _liR) +
                " AND _lb.vid="+vid+
                (l26 != null && !TextUtils.isEmpty(l26) ? " AND _lb.l26=" + l26 : "")+
                (_liR != null ? " AND _lb._lid<>" + _liR : "")+
                " AND _lb.cid="+cid, // where
                null, // groupby
                null, // having
                null, // orderBy
                null // limit
            )+
            ")"+
            ",0),0)))";
        fuel_share = fuel_share +" ELSE NULL END";
        return(fuel_share);
    }

    // column value of the following entry with the same cid, tank and vehicle
    public static String buildLogValueSubquery(String column, String cid, String l26, String vid, String l11, String l10, String exclude_lid) {
        // The following row is the one with the lowest l11 above the given one, or with the same
        // l11 and a later l10. LIMIT 1 makes it a scalar subquery that yields NULL when no row
        // follows.
        String[] columns = { "_lb.".concat(column) };

        String exQ = "(" + SQLiteQueryBuilder.buildQueryString(
          false, // distinct
          "vle AS _lb", // tables
          columns, // columns
          "(_lb.l11 > "+l11 + " OR (_lb.l11 = "+l11+" AND _lb.l10 > "+l10+"))"+
                " AND _lb.cid="+cid+(l26!=null && !TextUtils.isEmpty(l26)?" AND _lb.l26="+l26:"")+
                 " AND _lb.vid="+vid+(exclude_lid !=null ? " AND _lb._lid<>"+exclude_lid : ""), // where
          null, // groupby
          null, // having
          "l11", // orderBy
          "1" // limit
        )+")";
        return exQ;
    }

    /**
     * CASE expression with the same NULL guards as buildFuelShareExpression. Otherwise it sums,
     * over rows _l from l11 inclusive up to the next qualifying row, each row's distance to its
     * own following row: that row's l28, or its l11 minus _l.l11. Example: rows at 1000 and 1200,
     * with the next qualifying row at 1500 and no l28, give 200 + 300 = 500. No rows give 0
     * through IFNULL.
     */
    public static String buildTripExpression(String cid, String l26, String vid, String l11, String l27, String _liR) {
        StringBuilder sb = new StringBuilder();
        sb.append("CASE WHEN ((CASE WHEN (");
        sb.append(l26);
        sb.append("=0) THEN ");
        sb.append("v26");
        sb.append(" ELSE ");
        sb.append("v54");
        sb.append(" END) IS NULL) AND IFNULL(");
        sb.append(l27);
        sb.append(",100)<100 THEN NULL WHEN (");
        sb.append(buildLaterLogCount(cid, l26, vid, l11, _liR));
        sb.append(")THEN NULL WHEN ( IFNULL(");
        sb.append(l27);
        sb.append(",100)");
        sb.append(" BETWEEN 1 AND 100) THEN (IFNULL((SELECT SUM(CASE WHEN (");
        // Passing "_l.cid", "_l.l11" and the other _l columns makes each lookup correlated to the
        // current _l row. exclude_lid is null, so no row is skipped in these lookups, while the
        // upper bound does exclude _liR.
        sb.append(buildLogValueSubquery("l28", "_l.cid", "_l.l26", "_l.vid", "_l.l11", "_l.l10", null));
        sb.append(" IS NULL) THEN ");
        sb.append(buildLogValueSubquery("l11", "_l.cid", "_l.l26", "_l.vid", "_l.l11", "_l.l10", null));
        sb.append(" - _l.l11 ELSE ");
        sb.append(buildLogValueSubquery("l28", "_l.cid", "_l.l26", "_l.vid", "_l.l11", "_l.l10", null));
        sb.append(" END) ");
        sb.append("AS t_sum FROM ");
        sb.append("vle AS _l LEFT JOIN vca ON _l.cid = vca._cid");
        sb.append(" WHERE _l.");
        sb.append("vid");
        sb.append("=");
        sb.append(vid);
        sb.append(" AND _l.");
        sb.append("cid");
        sb.append("=");
        sb.append(cid);
        sb.append(l26!=null && !TextUtils.isEmpty(l26)?" AND _l.l26="+l26:"");
        sb.append(" AND _l.");
        sb.append("l11");
        sb.append(">=");
        sb.append(l11);
        sb.append(" AND _l.");
        sb.append("l11");
        sb.append("<");
        sb.append(buildFilteredLogSubquery("noff",cid,l26,vid,l11, _liR));
        sb.append("),0)) ELSE NULL END ");
        return(sb.toString());
      }

    /**
     * Backward counterpart of buildFuelShareExpression, with the extra condition l22 <> 1. The
     * value is |previous row's l27% of V - l27% of V + l20|, and a zero l20 becomes NULL, which
     * triggers the fallback. The fallback is the l20 sum from above the previous qualifying row up
     * to l11, plus l20 itself when _liR is set, or NULL if that total is 0. When _liR is set, that
     * row is left out of the sum, so the passed l20 is added back in its place. Example: V 50,
     * previous l27 90, l27 40 and l20 30 give 45 - 20 + 30 = 55.
     */
    public static String buildPreviousDistanceExpression(String cid, String l26, String vid, String l11, String l10, String l20, String l27, String l22, String _liR) {
        String fuel_share =
          "CASE WHEN ((CASE WHEN ("+l26+"=0) THEN v26 ELSE v54 END) IS NULL) AND IFNULL("+l27+",100)<100 THEN NULL ";
        fuel_share = fuel_share +"WHEN ("  + buildEarlierLogCount(cid, l26, vid, l11) + ") THEN NULL ";
        fuel_share = fuel_share +"WHEN ( "+"IFNULL("+l27+",100)"+" BETWEEN 1 AND 100 AND "+l22+" <> 1) THEN ";
        fuel_share = fuel_share +"(IFNULL(ABS( ("+
          "("+
          SQLiteQueryBuilder.buildQueryString(
              false, // distinct
              "vle AS _lb", // tables
              new String[]{"NULLIF(IFNULL(_lb.l27,100),0)"}, // columns
              "(_lb.l11 < "+l11+" OR (_lb.l11 = "+l11+" AND _lb.l10 < "+l10+")) AND _lb.cid="+cid+ (!TextUtils.isEmpty(l26)?" AND _lb.l26=".concat(l26):"") + (_liR!=null ? " AND _lb._lid<>".concat(_liR) : "") + " AND _lb.vid="+vid, // where
              null, // groupby
              null, // having
              "l11 DESC", // orderBy
              "1" // limit
          )+
          ")"+
          "/100.0* "+
          "(CASE WHEN ("+l26+"=0) THEN v26 ELSE v54 END) "+
          ") - "+
          "( "+
            "(CASE WHEN ("+l26+"=0) THEN v26 ELSE v54 END) * "+
            "IFNULL("+l27+",100.0)"+"/100.0) + NULLIF("+l20+",0)),"+
            "NULLIF(IFNULL("+
          "("+
          SQLiteQueryBuilder.buildQueryString(
              false, // distinct
              "vle AS _lb", // tables
              new String[]{"SUM(_lb.l20)"}, // columns
              "_lb.l11 <= "+l11+" AND _lb.l11 > " +
              buildEarlierLogFilter("l20",cid,l26,vid,l11) +
              " AND _lb.vid="+vid+
              (l26 != null && !TextUtils.isEmpty(l26) ? " AND _lb.l26=" + l26 : "")+
              (_liR != null ? " AND _lb._lid<>" + _liR : "")+
              " AND _lb.cid="+cid, // where
              null, // groupby
              null, // having
              null, // orderBy
              null // limit
          )+
          "),0)"+
          "+ "+"("+ (_liR==null ? "0" : l20) +")"+
          ",0)))";
        fuel_share = fuel_share +" ELSE NULL END";
        return(fuel_share);
      }

    // column value of the preceding entry with the same cid, tank and vehicle
    public static String buildPreviousLogValue(String column, String cid, String l26, String vid, String l11, String l10, String exclude_lid) {
        // The preceding row is the one with the highest l11 below the given one, or with the same
        // l11 and an earlier l10. The subquery yields NULL when there is none.
        String exQ = "(";
        String[] columns = { "_lb.".concat(column) };
        exQ += SQLiteQueryBuilder.buildQueryString(
          false, // distinct
          "vle AS _lb", // tables
          columns, // columns
          "(_lb.l11 < "+l11 + " OR (_lb.l11 = "+l11+" AND _lb.l10 < "+l10+"))"+
              " AND _lb.cid="+cid+(l26!=null && !TextUtils.isEmpty(l26)?" AND _lb.l26="+l26:"")+
              " AND _lb.vid="+vid+(exclude_lid !=null ? " AND _lb._lid<>"+exclude_lid : ""), // where
          null, // groupby
          null, // having
          "l11 DESC", // orderBy
          "1" // limit
        );
        return (exQ+")");
    }

    /**
     * CASE expression with the same guards as buildPreviousDistanceExpression. Otherwise it adds
     * the distances of rows strictly between the previous qualifying row and l11 to the current
     * row's own distance from buildOdometerCase. Each of those rows contributes its own l28, or
     * its l11 minus its preceding row's l11. Example: previous qualifying row at 1000, a row at
     * 1200 and the current row at 1500, with no l28, give 200 + 300 = 500. Unqualified vid, cid,
     * l26 and l11 in the inner SELECT resolve to _l.
     */
    public static String buildOdometerDeltaExpression(String cid, String l26, String vid, String l11, String l10, String l27, String l22, String l28, String _liR, String predicted_bool) {
        // A null predicted_bool becomes "false". The choice is made in SQL by comparing the quoted
        // literal with 'true'; only "true" picks the buildOdometerCase that does not exclude _liR.
        predicted_bool = predicted_bool==null ? String.valueOf(false) : predicted_bool;
        String odometer_delta =
            "CASE WHEN ((CASE WHEN ("+l26+"=0) THEN v26 ELSE v54 END) IS NULL) AND IFNULL("+l27+",100)<100 THEN NULL ";
        odometer_delta = odometer_delta +"WHEN ("  + buildEarlierLogCount(cid, l26, vid, l11) + ")THEN NULL ";
        odometer_delta = odometer_delta +"WHEN ( "+"IFNULL("+l27+",100)"+" BETWEEN 1 AND 100 AND "+l22+" <> 1) THEN ";
        odometer_delta = odometer_delta +"(IFNULL((SELECT SUM(CASE WHEN (_l.l28 IS NULL) THEN _l.l11 - "+buildPreviousLogValue("l11","_l.cid","_l.l26","_l.vid","_l.l11","_l.l10", _liR)+
                                                      " ELSE _l.l28 END) "+
                                             "AS t_sum FROM vle AS _l LEFT JOIN vca ON _l.cid = vca._cid WHERE vid=" + vid + " AND cid=" + cid +
                                                    (l26!=null && !TextUtils.isEmpty(l26)?" AND l26="+l26:"")+ " AND l11<" + l11 + " " +
                                                      "AND l11>" +
                                                        buildEarlierLogFilter("poff", cid, l26, vid, l11)+"),0)+"+
                                                    "("+
                                                        "CASE WHEN ('"+predicted_bool+"'='true') THEN ("+buildOdometerCase(cid,l26,vid,l11,l10,l28,null)+") ELSE "+buildOdometerCase(cid,l26,vid,l11,l10,l28,_liR)+" END"+
                                                    ")) ELSE NULL END ";
        return(odometer_delta);
      }
}
