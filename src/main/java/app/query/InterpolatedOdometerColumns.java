/*
 * Holds a select-list over an outer row set aliased tl1, whose _vid, _y, _m and _mod values drive
 * monthly distance figures for one vehicle. _mi is the odometer estimated at the first of month
 * _y/_m shifted by the date modifier _mod, minus the estimate at the unshifted first. _tfd is the
 * span in days between two end dates, usable as a divider. All dates come from vle.l10 epoch
 * milliseconds.
 */
package app.query;

import com.google.android.gms.internal.auth.n_2;

/**
 * Month dates are built as _y-MM-01, with substr('00'||_m, -2, 2) as padding: _m = 3 gives '003',
 * whose last two characters are '03'. strftime('%s', ...)*1000 turns that date into milliseconds
 * comparable with l10.
 */
public abstract class InterpolatedOdometerColumns {

    /**
     * Each odometer estimate takes the l11 of a record lying exactly on the boundary if one
     * exists. Otherwise it takes the nearest records before and after (chosen by l11 order) and
     * interpolates linearly: 1000 at day 0 and 1500 at day 10 give 1000 + 4*(500/10) = 1200 at day
     * 4. If only one side exists, min equals max and that l11 is used. _tfd ends the day before
     * the month start, shifted by _mod, or at the year's last record. It starts at the month
     * start, or at the year's first record.
     */
    public static final String[] odometerColumns = new String[] {
            "$PARAM_YEAR$ AS _searchStr", //0 Jahr-Zeitbereich
            "_vid",  //1
            "(SELECT v2 FROM vve WHERE vve._vid=tl1._vid) AS _vud", //2
            "_y", //3 year
            "_m", //4 month
            "(SELECT MIN(CAST (strftime('%Y', date(tl_miy.l10/1000, 'unixepoch','localtime')) AS INTEGER)) FROM vle AS tl_miy WHERE (tl_miy.vid=$VEHICLE_ID$ ) ) AS _miY", //5 year min
            "(SELECT MAX(CAST (strftime('%Y', date(tl_may.l10/1000, 'unixepoch','localtime')) AS INTEGER)) FROM vle AS tl_may WHERE (tl_may.vid=$VEHICLE_ID$ ) ) AS _maY", //6 max year
            // interpolated odometer at the month start shifted by _mod, minus the interpolated odometer at the month start
            "((SELECT CASE WHEN (min(l11)=max(l11)) THEN l11 ELSE CASE WHEN ((SELECT count(*) FROM vle WHERE l10 =  strftime('%s', date(_y || '-' || substr('00'||_m, -2, 2) || '-01', '' || _mod || ''))*1000 AND vid=tl1._vid) > 0) THEN (SELECT l11 FROM vle WHERE l10 = strftime('%s', date(_y || '-' || substr('00'||_m, -2, 2) || '-01', '' || _mod || ''))*1000 AND vid=tl1._vid ORDER BY l10) ELSE ( min(l11) + (strftime('%s', date(_y || '-' || substr('00'||_m, -2, 2) || '-01', '' || _mod || ''))*1000 - min(l10)) * ( 1.0 * (max(l11)-min(l11)) / (max(l10)-min(l10)))) END END  FROM vle WHERE vid=tl1._vid AND (_lid=(SELECT _lid FROM vle WHERE l10 > strftime('%s', date(_y || '-' || substr('00'||_m, -2, 2) || '-01', '' || _mod || ''))*1000 AND vid=tl1._vid ORDER BY l11 LIMIT 1) OR _lid=(SELECT _lid FROM vle WHERE l10 < strftime('%s', date(_y || '-' || substr('00'||_m, -2, 2) || '-01', '' || _mod || ''))*1000 AND vid=tl1._vid ORDER BY l11 DESC LIMIT 1)))-(SELECT CASE WHEN (min(l11)=max(l11)) THEN l11 ELSE CASE WHEN ((SELECT count(*) FROM vle WHERE l10 =  strftime('%s', date(_y || '-' || substr('00'||_m, -2, 2) || '-01'))*1000 AND vid=tl1._vid) > 0) THEN (SELECT l11 FROM vle WHERE l10 = strftime('%s', date(_y || '-' || substr('00'||_m, -2, 2) || '-01'))*1000 AND vid=tl1._vid ORDER BY l10) ELSE ( min(l11) + (strftime('%s', date(_y || '-' || substr('00'||_m, -2, 2) || '-01'))*1000 - min(l10)) * ( 1.0 * (max(l11)-min(l11)) / (max(l10)-min(l10)))) END END  FROM vle WHERE vid=tl1._vid AND (_lid=(SELECT _lid FROM vle WHERE l10 > strftime('%s', date(_y || '-' || substr('00'||_m, -2, 2) || '-01'))*1000 AND vid=tl1._vid ORDER BY l11 LIMIT 1) OR _lid=(SELECT _lid FROM vle WHERE l10 < strftime('%s', date(_y || '-' || substr('00'||_m, -2, 2) || '-01'))*1000 AND vid=tl1._vid ORDER BY l11 DESC LIMIT 1))))" + " AS _mi", //7 amount
            "((SELECT  case when ((SELECT count(*) FROM vle WHERE l10>strftime('%s', date(_y || '-' || substr('00'||_m, -2, 2) || '-01','-1 day', '' || _mod || ''))*1000  AND vid=tl1._vid)>0) then julianday(date(_y || '-' || substr('00'||_m, -2, 2) || '-01','-1 day', '' || _mod || '')) else julianday(date(max(l10)/1000,'unixepoch','localtime')) end FROM vle WHERE vid=tl1._vid AND CAST(strftime('%Y', date(l10 / 1000,'unixepoch','localtime')) AS INTEGER)=tl1._y)-(SELECT  case when ((SELECT count(*) FROM vle WHERE l10<strftime('%s', date(_y || '-' || substr('00'||_m, -2, 2) || '-01'))*1000  AND vid=tl1._vid)>0) then julianday(date(_y || '-' || substr('00'||_m, -2, 2) || '-01')) else julianday(date(min(l10)/1000,'unixepoch','localtime')) end FROM vle WHERE vid=tl1._vid AND CAST(strftime('%Y', date(l10 / 1000,'unixepoch','localtime')) AS INTEGER)=tl1._y)) AS _tfd", //8 divider
            "(SELECT c11 FROM vca WHERE c3=1) AS _fC", //9
            // statistic calculation axis
            n_2.b(10050, "_vid", "1").concat( " AS _sgh"),  // 10
            n_2.b(10051, "_vid", "0").concat( " AS _sgv"),   // 11
    };

}
