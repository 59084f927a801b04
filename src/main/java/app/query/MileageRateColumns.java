/*
 * Select-list for a mileage query on one vehicle: each row carries its odometer l11, its local
 * year, month and day of year, its distance above a buildLogbookQuery baseline (_miY), and _mpD,
 * the vehicle's average distance per day.
 */
package app.query;

import util.StringJoiner;

public abstract class MileageRateColumns {

    /**
     * _mpD divides the odometer span by the Julian-day span over rows with l14<>1, so 3000 over
     * 120 days gives 25. A span of zero days yields NULL in SQLite.
     */
    public static final String[] mileageColumns = new String[] {
            "vid",
            "v2",
            "l11",
            "(CAST (strftime('%Y', date(l10/1000, 'unixepoch','localtime')) AS INTEGER)) AS _y",
            StringJoiner.concat("((vle.l11)-(" + VehicleSqlQueries.buildLogbookQuery("$VEHICLE_ID$", "$PARAM_DATE$", "$LOGBOOK_ID$") + "))", " AS _miY"),
            "(CAST (strftime('%m', date(l10/1000, 'unixepoch','localtime')) AS INTEGER)) AS _m",
            "1.0 * strftime('%j', date(l10/1000, 'unixepoch','localtime')) AS _miD",
            "(SELECT (max(_tl.l11)-min(_tl.l11)) / " +
                    "(strftime('%J', date(max(_tl.l10)/1000, " +
                    "'unixepoch','localtime'))-strftime('%J', date(min(_tl.l10)/1000, " +
                    "'unixepoch','localtime')) ) FROM vle AS _tl WHERE _tl.vid='$VEHICLE_ID$' AND _tl.l14<>1) AS _mpD",
    };
}
