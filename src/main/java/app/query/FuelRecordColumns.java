/*
 * Defines a single-row select-list for one fuel record, given entirely by $NAME$ placeholders,
 * next to vehicle columns v2 to v12. Columns 20 to 33 are built once, at class initialisation, by
 * VehicleSqlQueries helpers that receive the same placeholder names, so each placeholder's text
 * appears in many columns. $IGNORE_LOGBOOK_ID$ reaches every builder call except
 * buildSameDayLogCount (q_cod).
 */
package app.query;

import util.StringJoiner;

/**
 * $TANK$=1 picks the second set of vehicle columns (v51, v52, v54) over v3, v4 and v26. The
 * aliases stay v3, v4 and v_tc either way, so each result column keeps one name for both tanks.
 */
public abstract class FuelRecordColumns {

    /**
     * Columns 9 to 19 quote their placeholders, so they come back as SQL text literals, while vc
     * divides $TOTALCOSTS$ by $QUANTITY$ unquoted. Each p_/n_ lookup pair passes identical
     * arguments to buildPreviousLogValue and buildLogValueSubquery, differing only in the column
     * read. As its second argument, buildFillupCase receives null for vc, "0" for p_con_c and
     * p_trp_c, and "1" for n_con_c and n_trp_c. Only p_trp_c's inner expression receives
     * $PH_PARAM_NEW_FILLUP$, which q_cod also uses.
     */
    public static final String[] columns = new String[] {
            "$VEHICLE_ID$ AS _vid", //0
            "v2", //1
            "case when ($TANK$=1) then v51 else v3 end  AS v3", //2
            "case when ($TANK$=1) then v52 else v4 end  AS v4", //3
            "case when ($TANK$=1) then v54 else v26 end  AS v_tc", //4
            "v5", //5
            "v10", //6
            "cv2",  //7
            "v12",  //8
            "'$CATEGORY_TYPE_ID$' AS c1", // 9 fillup mark ( 1 = fillup ; 0 = other value )
            "'$CATEGORY_ID$' AS cid", // 10 categId
            "'$TANK$' AS l26", //11 flag fuelling
            "'$ODOMETER$' AS l11", //12 mileage
            "'$DATE$' AS l10", //13 date data
            "'$PARTIAL_FILLING_LEVEL$' AS l27",//14 flag split fuel
            "'$IS_MISSED$' AS l22", //15 flag missed "l22" 0 - NOT loose
            "'$PARAM_ADJUST_TRIP$' AS l28", //16 correction mileage
            "'$TOTALCOSTS$' AS l12", //17 total cost
            "'$QUANTITY$' AS l20",//18 invoice quantity of gas
            "'$IGNORE_LOGBOOK_ID$' AS _ili",//19 logbook_id
            StringJoiner.appendAll(new StringBuilder(), VehicleSqlQueries.buildSameDayLogCount(
                    "$CATEGORY_ID$",
                    "$TANK$",
                    "$VEHICLE_ID$",
                    "$ODOMETER$",
                    "$PH_PARAM_NEW_FILLUP$"), " AS q_cod"),//20 chk date exists
            StringJoiner.appendAll(new StringBuilder(), VehicleSqlQueries.buildAdjacentLogCount("$VEHICLE_ID$", "$ODOMETER$", "$DATE$", "$IGNORE_LOGBOOK_ID$" ), " AS q_nis"),//21 chk near mileage

            VehicleSqlQueries.buildFillupCase("$CATEGORY_TYPE_ID$", null, "($TOTALCOSTS$/$QUANTITY$)") + " AS vc",//22 calc costs per unit of volume
            StringJoiner.appendAll(new StringBuilder(), VehicleSqlQueries.buildPreviousLogValue("l10", "$CATEGORY_ID$", "$TANK$", "$VEHICLE_ID$" , "$ODOMETER$", "$DATE$", "$IGNORE_LOGBOOK_ID$" ), " AS p_dt"),//23 date previous record
            StringJoiner.appendAll(new StringBuilder(), VehicleSqlQueries.buildPreviousLogValue("l11", "$CATEGORY_ID$", "$TANK$", "$VEHICLE_ID$" , "$ODOMETER$", "$DATE$", "$IGNORE_LOGBOOK_ID$" ), " AS p_od"),//24 mileage previous record
            StringJoiner.appendAll(new StringBuilder(), VehicleSqlQueries.buildOdometerCase("$CATEGORY_ID$", "$TANK$", "$VEHICLE_ID$", "$ODOMETER$", "$DATE$", "$PARAM_ADJUST_TRIP$",  "$IGNORE_LOGBOOK_ID$"), " AS p_trp"),//25 distance movement

            VehicleSqlQueries.buildFillupCase(
                    "$CATEGORY_TYPE_ID$", String.valueOf(0),
                    VehicleSqlQueries.buildPreviousDistanceExpression("$CATEGORY_ID$", "$TANK$", "$VEHICLE_ID$" , "$ODOMETER$", "$DATE$", "$QUANTITY$", "$PARTIAL_FILLING_LEVEL$", "$IS_MISSED$", "$IGNORE_LOGBOOK_ID$")
            ) + " AS p_con_c",//26 previous consumption

            VehicleSqlQueries.buildFillupCase(
                    "$CATEGORY_TYPE_ID$", String.valueOf(0),
                    VehicleSqlQueries.buildOdometerDeltaExpression("$CATEGORY_ID$", "$TANK$", "$VEHICLE_ID$", "$ODOMETER$", "$DATE$", "$PARTIAL_FILLING_LEVEL$", "$IS_MISSED$", "$PARAM_ADJUST_TRIP$",  "$IGNORE_LOGBOOK_ID$", "$PH_PARAM_NEW_FILLUP$")
            ) + " AS p_trp_c",//27 distance previous movement
            StringJoiner.appendAll(new StringBuilder(), VehicleSqlQueries.buildLogValueSubquery("l10", "$CATEGORY_ID$", "$TANK$", "$VEHICLE_ID$" , "$ODOMETER$", "$DATE$", "$IGNORE_LOGBOOK_ID$" ), " AS n_dt"),//28 date next record
            StringJoiner.appendAll(new StringBuilder(), VehicleSqlQueries.buildLogValueSubquery("l11", "$CATEGORY_ID$", "$TANK$", "$VEHICLE_ID$" , "$ODOMETER$", "$DATE$", "$IGNORE_LOGBOOK_ID$" ), " AS n_od"),//29 mileage next record

            StringJoiner.appendAll(new StringBuilder(), VehicleSqlQueries.buildDistanceExpression("$CATEGORY_ID$", "$TANK$", "$VEHICLE_ID$", "$ODOMETER$", "$DATE$", "$IGNORE_LOGBOOK_ID$"), " AS n_trp"),   //30 distance next movement
            StringJoiner.appendAll(new StringBuilder(), VehicleSqlQueries.buildLogValueSubquery("l22", "$CATEGORY_ID$", "$TANK$", "$VEHICLE_ID$" , "$ODOMETER$", "$DATE$", "$IGNORE_LOGBOOK_ID$" ), " AS n_im"),//31
            VehicleSqlQueries.buildFillupCase("$CATEGORY_TYPE_ID$", String.valueOf(1), VehicleSqlQueries.buildFuelShareExpression("$CATEGORY_ID$", "$TANK$", "$VEHICLE_ID$" , "$ODOMETER$", "$DATE$", "$PARTIAL_FILLING_LEVEL$",  "$IGNORE_LOGBOOK_ID$") ) + " AS n_con_c",//32 next consumption
            VehicleSqlQueries.buildFillupCase("$CATEGORY_TYPE_ID$", String.valueOf(1), VehicleSqlQueries.buildTripExpression("$CATEGORY_ID$", "$TANK$", "$VEHICLE_ID$", "$ODOMETER$", "$PARTIAL_FILLING_LEVEL$",  "$IGNORE_LOGBOOK_ID$") ) + " AS n_trp_c",     //33 next distance
    };

}
