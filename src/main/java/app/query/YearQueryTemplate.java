package app.query;

import com.google.android.gms.internal.auth.n_2;

/**
 * Odometer trend projection for one year ($PARAM_YEAR$). _vx is on the month scale, 12 units per
 * year counted from $PARAM_YEAR$, as in ParamStatsColumns.
 */
public abstract class YearQueryTemplate {

    public static final String[] COLUMNS = new String[] {
            "$PARAM_YEAR$ AS _searchStr", //0 year interval
            "vid", //1
            "v2", //2 distance unit
            "(SELECT c11 FROM vca WHERE c3=1) AS _fC", //3
            "CAST (strftime('%Y', date(l10/1000, 'unixepoch','localtime')) AS INTEGER) AS _y", //4 year
            "CAST (strftime('%m', date(l10/1000, 'unixepoch','localtime')) AS INTEGER) AS _m", //5 month
            "(SELECT MIN(CAST (strftime('%Y', date(tl_miy.l10/1000, 'unixepoch','localtime')) AS INTEGER)) FROM vle AS tl_miy WHERE tl_miy.vid=$VEHICLE_ID$) AS _miY", //6 year min
            "(SELECT MAX(CAST (strftime('%Y', date(tl_may.l10/1000, 'unixepoch','localtime')) AS INTEGER)) FROM vle AS tl_may WHERE tl_may.vid=$VEHICLE_ID$) AS _maY", //7 max year
            "(SELECT MIN(tl_mio.l11) FROM vle AS tl_mio WHERE tl_mio.vid=$VEHICLE_ID$) AS _miFp", //8 odometer min
            "(SELECT MAX(tl_mao.l11) FROM vle AS tl_mao WHERE tl_mao.vid=$VEHICLE_ID$) AS _maFp", //9 odometer max
            "1.0 * strftime('%j', date(l10/1000, 'unixepoch','localtime')) / 366 * 12.0 + (12 * ((CAST (strftime('%Y', date(l10/1000, 'unixepoch','localtime')) AS INTEGER)) - $PARAM_YEAR$)) AS _vx", //10 axis fraction per year
            "l11", //11
            // statistic calculation axis
            n_2.b(10050, "vle.vid", "1").concat(" AS _sgh"), //12
            n_2.b(10051, "vle.vid", "0").concat(" AS _sgv"), //13
            n_2.b(10052, "vle.vid", "0").concat(" AS _sgp"), //14
    };
}
