/*
 * Builds the SQL pieces of a fuel-price statistics query: a price expression, a minimum-price
 * subquery, a select-list and a WHERE filter, with $VEHICLE_ID$, $FILLUP_TANK$ and $PARAM_YEAR$
 * placeholders inside. The string from n_2.b(10023, ...), compared with '1', switches the price
 * between cl15 and cl21. The same comparison decides whether non-positive cl10 values count in the
 * minimum and in the filter.
 */
package app.query;

import util.StringJoiner;
import com.google.android.gms.internal.auth.n_2;

/**
 * priceExpr and minPriceSql must stay declared above priceColumns, which reads them during static
 * initialisation; a forward reference by simple name would not compile.
 */
public abstract class FuelPriceSql {

    // fuel price statistic calculation
    public static final String priceExpr = "CASE WHEN (" + n_2.b(10023, "vle.vid", "0") + "='1') THEN cl15 ELSE cl21 END";

    // Minimum price
    public static final String minPriceSql = "(SELECT MIN(tl_mif.cl10) FROM vle AS tl_mif WHERE CASE WHEN (" + n_2.b(10023, "vle.vid", "0") + "='1') THEN 1=1 ELSE tl_mif.cl10>0 END AND tl_mif.vid=$VEHICLE_ID$ AND tl_mif.l26=$FILLUP_TANK$ )";

    /**
     * _vx places a date on a year axis by day of year: 1 February 2021 (day 32) gives 2021 +
     * 32/366 ≈ 2021.087.
     */
    public static final String[] priceColumns = new String[] {
            "$PARAM_YEAR$ AS _searchStr", //0 year interval
            "vid", //1
            "v5", //2
            "case when (l26=0) then v3 else v51 end AS fu_vi", //3 volume
            "cl10", //4
            StringJoiner.concat(priceExpr, " AS _fp_mov"), // 5  FUEL_PRICE_MOV
            "(SELECT MIN(CAST (strftime('%Y', date(tl_miy.l10/1000, 'unixepoch','localtime')) AS INTEGER)) FROM vle AS tl_miy WHERE (tl_miy.vid=$VEHICLE_ID$ AND tl_miy.l26=$FILLUP_TANK$ AND tl_miy.cid=(SELECT _cid FROM vca WHERE c3=1) ) ) AS _miY", //6 year min
            "(SELECT MAX(CAST (strftime('%Y', date(tl_may.l10/1000, 'unixepoch','localtime')) AS INTEGER)) FROM vle AS tl_may WHERE (tl_may.vid=$VEHICLE_ID$ AND tl_may.l26=$FILLUP_TANK$ AND tl_may.cid=(SELECT _cid FROM vca WHERE c3=1) ) ) AS _maY", //7 max year
            StringJoiner.concat(minPriceSql, " AS _miFp"), // 8 fp_min
            "(SELECT MAX(tl_maf.cl10) FROM vle AS tl_maf WHERE tl_maf.vid=$VEHICLE_ID$ AND tl_maf.l26=$FILLUP_TANK$ ) AS _maFp", //9 max fuel
            "CAST (strftime('%Y', date(l10/1000, 'unixepoch','localtime')) AS INTEGER) AS _y", //10 year
            "CAST (strftime('%m', date(l10/1000, 'unixepoch','localtime')) AS INTEGER) AS _m", //11 month
            "strftime('%Y', date(l10/1000, 'unixepoch','localtime')) + (1.0 * strftime('%j', date(l10/1000, 'unixepoch','localtime')) / 366) AS _vx", //12 axis fraction per year
            "c11", // 13
            // statistic calculation axis
            n_2.b(10020, "vle.vid", "1").concat( " AS _sgh"),  // 14
            n_2.b(10021, "vle.vid", "0").concat( " AS _sgv"),   // 15
            n_2.b(10022, "vle.vid", "0").concat( " AS _sgp"),   // 16
    };

    /**
     * Keeps rows with c1=1 and a non-null cl10. When the switch is not '1', cl10 must also be
     * positive, the same rule minPriceSql applies.
     */
    public static final String filterSql = "c1=1 AND cl10 IS NOT NULL AND CASE WHEN (" + n_2.b(10023, "vle.vid", "0") + "='1') THEN 1=1 ELSE cl10>0 END";

}
