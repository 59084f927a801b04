/*
 * Per-record counterpart of AggregateStatsColumns: the same 23 positions and aliases, but columns
 * 6 to 9 read cl13, cl14, l25 and cl20 directly, so each result row is one record. The bounds
 * _miY, _maY and _miFc to _maBCFc are subqueries over the whole vehicle, repeated on every row.
 */
package app.query;

import com.google.android.gms.internal.auth.n_2;

/**
 * Dates use l10 epoch milliseconds in local time, as in the other select-lists.
 */
public abstract class MonthlyStatsColumns {

    /**
     * _dasy counts months from the start of $PARAM_YEAR$: day of year / 366 * 12, plus 12 for each
     * later year. So 15 February 2022 (day 46) with $PARAM_YEAR$ 2021 gives 46/366*12 + 12 ≈
     * 13.51.
     */
    public static final String[] statsColumns = new String[] {
            "$PARAM_YEAR$ AS _searchStr", //0 year interval
            "vid", //1
            "case when (l26=0) then v3 else v51 end AS fu_vi", //2 volume
            "case when (l26=0) then v25 else v53 end AS fu_pi", //3 volume
            "case when (l26=0) then v4 else v52 end AS fu_ci", //4 currency
            "v12",  //5
            "cl13 AS _fCA", // 6
            "cl14 AS _fCAm", //7 month
            "l25 AS _fBCCA", //8 bccAvg
            "cl20 AS _fBCCAm", //9 bccMonth
            "CAST (strftime('%Y', date(l10/1000, 'unixepoch','localtime')) AS INTEGER) AS _y", //10 year
            "CAST (strftime('%m', date(l10/1000, 'unixepoch','localtime')) AS INTEGER) AS _m", //11 month
            "(SELECT MIN(CAST (strftime('%Y', date(tl_miy.l10/1000, 'unixepoch','localtime')) AS INTEGER)) FROM vle AS tl_miy WHERE (tl_miy.vid=$VEHICLE_ID$ AND tl_miy.cid=(SELECT _cid FROM vca WHERE c3=1) AND tl_miy.l26=$FILLUP_TANK$) ) AS _miY", //12 year min
            "(SELECT MAX(CAST (strftime('%Y', date(tl_may.l10/1000, 'unixepoch','localtime')) AS INTEGER)) FROM vle AS tl_may WHERE (tl_may.vid=$VEHICLE_ID$ AND tl_may.cid=(SELECT _cid FROM vca WHERE c3=1) AND tl_may.l26=$FILLUP_TANK$) ) AS _maY", //13 max year

            "(SELECT MIN(tl_mif.cl13) FROM vle AS tl_mif WHERE (tl_mif.vid=$VEHICLE_ID$) AND (tl_mif.cl13>0) AND tl_mif.l26=$FILLUP_TANK$ ) AS _miFc", //14 min fuel
            "(SELECT MAX(tl_maf.cl13) FROM vle AS tl_maf WHERE (tl_maf.vid=$VEHICLE_ID$) AND (tl_maf.cl13>0) AND tl_maf.l26=$FILLUP_TANK$ ) AS _maFc", //15 max fuel
            "(SELECT MIN(tl_mibcf.l25) FROM vle AS tl_mibcf WHERE (tl_mibcf.vid=$VEHICLE_ID$) AND (tl_mibcf.l25>0) AND tl_mibcf.l26=$FILLUP_TANK$) AS _miBCFc", //16 min consumption for all time
            "(SELECT MAX(tl_mabcf.l25) FROM vle AS tl_mabcf WHERE (tl_mabcf.vid=$VEHICLE_ID$) AND (tl_mabcf.l25>0) AND tl_mabcf.l26=$FILLUP_TANK$) AS _maBCFc", // 17 max consumption for all time
            // these date filter start at 0
            "1.0 * strftime('%j', date(l10/1000, 'unixepoch','localtime')) / 366 * 12.0 + (12 * ((CAST (strftime('%Y', date(l10/1000, 'unixepoch','localtime')) AS INTEGER)) - $PARAM_YEAR$)) AS _dasy", //18 axis fraction per year
            "c11", // 19
            // statistic calculation axis
            n_2.b(10000, "vle.vid", "1").concat( " AS _sgh"),  // 20
            n_2.b(10001, "vle.vid", "0").concat( " AS _sgv"),   // 21
            n_2.b(10002, "vle.vid", "0").concat( " AS _sgp"),   // 22
    };

}
