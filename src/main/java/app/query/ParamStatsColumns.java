/*
 * Select-list for fuel-price statistics per record, matching FuelPriceSql.priceColumns position by
 * position except column 12. It reuses FuelPriceSql.priceExpr and minPriceSql, so the n_2.b(10023,
 * ...) switch applies here too. Reading those fields triggers FuelPriceSql's static
 * initialisation.
 */
package app.query;

import util.StringJoiner;
import com.google.android.gms.internal.auth.n_2;

public abstract class ParamStatsColumns {

    /**
     * Column 12 (_vx) uses the month-count axis, day of year / 366 * 12 plus 12 for each year
     * after $PARAM_YEAR$, instead of FuelPriceSql's fractional year. For example, 1 July 2021 (day
     * 182) with $PARAM_YEAR$ 2021 gives 182/366*12 ≈ 5.97.
     */
    public static final String[] paramColumns = new String[] {
            "$PARAM_YEAR$ AS _searchStr", //0 year interval
            "vid", //1
            "v5", //2
            "case when (l26=0) then v3 else v51 end AS fu_vi", //3 volume
            "cl10", //4
            StringJoiner.appendAll(new StringBuilder(), FuelPriceSql.priceExpr, " AS _fp_mov"), // 5  FUEL_PRICE_MOV
            "(SELECT MIN(CAST (strftime('%Y', date(tl_miy.l10/1000, 'unixepoch','localtime')) AS INTEGER)) FROM vle AS tl_miy WHERE (tl_miy.vid=$VEHICLE_ID$ AND tl_miy.l26=$FILLUP_TANK$ AND tl_miy.cid=(SELECT _cid FROM vca WHERE c3=1) ) ) AS _miY", //6 year min
            "(SELECT MAX(CAST (strftime('%Y', date(tl_may.l10/1000, 'unixepoch','localtime')) AS INTEGER)) FROM vle AS tl_may WHERE (tl_may.vid=$VEHICLE_ID$ AND tl_may.l26=$FILLUP_TANK$ AND tl_may.cid=(SELECT _cid FROM vca WHERE c3=1) ) ) AS _maY", //7 max year
            StringJoiner.appendAll(new StringBuilder(), FuelPriceSql.minPriceSql, " AS _miFp"), // 8 fp_min
            "(SELECT MAX(tl_maf.cl10) FROM vle AS tl_maf WHERE tl_maf.vid=$VEHICLE_ID$ AND tl_maf.l26=$FILLUP_TANK$ ) AS _maFp", //9 max fuel
            "CAST (strftime('%Y', date(l10/1000, 'unixepoch','localtime')) AS INTEGER) AS _y", //10 year
            "CAST (strftime('%m', date(l10/1000, 'unixepoch','localtime')) AS INTEGER) AS _m", //11 month
            "1.0 * strftime('%j', date(l10/1000, 'unixepoch','localtime')) / 366 * 12.0 + (12 * ((CAST (strftime('%Y', date(l10/1000, 'unixepoch','localtime')) AS INTEGER)) - $PARAM_YEAR$)) AS _vx", //12 axis fraction per year
            "c11", // 13
            // statistic calculation axis
            n_2.b(10020, "vle.vid", "1").concat( " AS _sgh"),  // 14
            n_2.b(10021, "vle.vid", "0").concat( " AS _sgv"),   // 15
            n_2.b(10022, "vle.vid", "0").concat( " AS _sgp"),   // 16
    };

}
