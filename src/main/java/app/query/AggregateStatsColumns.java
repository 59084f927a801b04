/*
 * Holds the select-list of a consumption statistics query as SQL text, with the $PARAM_YEAR$,
 * $VEHICLE_ID$ and $FILLUP_TANK$ placeholders left inside. Columns 6 to 9 are aggregates, so each
 * result row sums up a group. The min/max subqueries give bounds for the whole vehicle that repeat
 * on every row. The // N comments mark positions, and inserting or removing an entry shifts all
 * later ones.
 */
package app.query;

import com.google.android.gms.internal.auth.n_2;

/**
 * Date columns read l10 as epoch milliseconds (l10/1000 with 'unixepoch') in local time. l26=0
 * selects v3/v25/v4 over v51/v53/v52.
 */
public abstract class AggregateStatsColumns {

    /**
     * _fCA weights each row's cl13 by its share of cl12 among rows in the same local month for the
     * same vehicle, tank and c3=1 category. For example, cl12 values of 30 and 10 with cl13 values
     * of 6 and 8 give 0.75*6 + 0.25*8 = 6.5. The REAL cast stops integer division. _dasy places
     * the middle of a month on a year axis: March 2020 gives 2020 + (3 - 0.5)/12 ≈ 2020.21.
     */
    public static final String[] aggregateColumns = new String[] {
            "$PARAM_YEAR$ AS _searchStr", //0 year interval
            "vid", //1
            "case when (l26=0) then v3 else v51 end AS fu_vi", //2 volume
            "case when (l26=0) then v25 else v53 end AS fu_pi", //3 volume
            "case when (l26=0) then v4 else v52 end AS fu_ci", //4 currency
            "v12",  //5
            "SUM(CAST (cl12 / (SELECT CAST (SUM(_l.cl12) AS REAL) FROM vle AS _l LEFT JOIN vca AS _c ON _c._cid = _l.cid WHERE _l.vid=$VEHICLE_ID$ AND _l.l26=$FILLUP_TANK$ AND _c.c3=1 AND _l.cl12 IS NOT NULL AND _l.cl13 IS NOT NULL AND (strftime('%Y-%m', date(_l.l10/1000, 'unixepoch','localtime'))=strftime('%Y-%m', date(vle.l10/1000, 'unixepoch','localtime')))) AS REAL) * cl13) AS _fCA", // 6
            "AVG(cl14) AS _fCAm", //7 month
            "AVG(l25) AS _fBCCA", //8 bccAvg
            "AVG(cl20) AS _fBCCAm", //9 bccMonth
            "CAST (strftime('%Y', date(l10/1000, 'unixepoch','localtime')) AS INTEGER) AS _y", //10 year
            "CAST (strftime('%m', date(l10/1000, 'unixepoch','localtime')) AS INTEGER) AS _m", //11 month
            "(SELECT MIN(CAST (strftime('%Y', date(tl_miy.l10/1000, 'unixepoch','localtime')) AS INTEGER)) FROM vle AS tl_miy WHERE (tl_miy.vid=$VEHICLE_ID$ AND tl_miy.cid=(SELECT _cid FROM vca WHERE c3=1) AND tl_miy.l26=$FILLUP_TANK$) ) AS _miY", //12 year min
            "(SELECT MAX(CAST (strftime('%Y', date(tl_may.l10/1000, 'unixepoch','localtime')) AS INTEGER)) FROM vle AS tl_may WHERE (tl_may.vid=$VEHICLE_ID$ AND tl_may.cid=(SELECT _cid FROM vca WHERE c3=1) AND tl_may.l26=$FILLUP_TANK$) ) AS _maY", //13 max year

            "(SELECT MIN(tl_mif.cl13) FROM vle AS tl_mif WHERE (tl_mif.vid=$VEHICLE_ID$) AND (tl_mif.cl13>0) AND tl_mif.l26=$FILLUP_TANK$ ) AS _miFc", //14 min fuel
            "(SELECT MAX(tl_maf.cl13) FROM vle AS tl_maf WHERE (tl_maf.vid=$VEHICLE_ID$) AND (tl_maf.cl13>0) AND tl_maf.l26=$FILLUP_TANK$ ) AS _maFc", //15 max fuel
            "(SELECT MIN(tl_mibcf.l25) FROM vle AS tl_mibcf WHERE (tl_mibcf.vid=$VEHICLE_ID$) AND (tl_mibcf.l25>0) AND tl_mibcf.l26=$FILLUP_TANK$) AS _miBCFc", //16 min consumption for all time
            "(SELECT MAX(tl_mabcf.l25) FROM vle AS tl_mabcf WHERE (tl_mabcf.vid=$VEHICLE_ID$) AND (tl_mabcf.l25>0) AND tl_mabcf.l26=$FILLUP_TANK$) AS _maBCFc", // 17 max consumption for all time
            "strftime('%Y', date(l10/1000, 'unixepoch','localtime')) + (((1.0 * strftime('%m', date(l10/1000, 'unixepoch','localtime'))) - 0.5) / 12) AS _dasy", //18 axis fraction per year
            "c11", // 19
            // statistic calculation axis
            n_2.b(10000, "vle.vid", "1").concat( " AS _sgh"),  // 20
            n_2.b(10001, "vle.vid", "0").concat( " AS _sgv"),   // 21
            n_2.b(10002, "vle.vid", "0").concat( " AS _sgp"),   // 22
    };

}
