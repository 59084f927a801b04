/*
 * Runs a prepared SQL query against the database held by a LocationDao and turns the resulting
 * cursor into a value through the Callable interface. The kind given at construction picks the
 * mapping: 0 and 1 each return a list holding the first column of every row, and any other kind
 * returns the first row as a Balance, or null when there are no rows. Column values pass through
 * the static Converters helpers, so REAL columns become BigDecimal and integer timestamps become
 * Date. Each branch closes its cursor in a finally block, so the cursor is released even when
 * reading throws.
 */
package app.database.query;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;

import app.data.convert.Converters;

import billing.Balance;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * All fields are final, so one instance can be called repeatedly, and each call reruns the same
 * query.
 */
public final class EntityQueryCall implements Callable {
    public final int kind;
    public final LocationDao database;
    public final SimpleSQLiteQuery query;

    /**
     * kind is not checked here; any value other than 0 or 1 selects the Balance mapping in call.
     */
    public EntityQueryCall(LocationDao database, SimpleSQLiteQuery query, int kind) {
        this.kind = kind;
        this.database = database;
        this.query = query;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                // Only column 0 is read; any further columns in the result are ignored.
                Cursor cursor = DBUtil.query(this.database.database, query, false, null);
                try {
                    // Presizing with getCount avoids regrowth; an empty result gives an empty
                    // list, never null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // isNull is checked first so a SQL NULL becomes a null list element
                        // instead of whatever getString would hand back for it.
                        arrayList.add(cursor.isNull(0) ? null : cursor.getString(0));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            case 1:
                // Same mapping as kind 0: a list of column-0 strings in row order, with NULLs kept
                // as null entries.
                Cursor cursor2 = DBUtil.query(this.database.database, query, false, null);
                try {
                    ArrayList arrayList2 = new ArrayList(cursor2.getCount());
                    while (cursor2.moveToNext()) {
                        arrayList2.add(cursor2.isNull(0) ? null : cursor2.getString(0));
                    }
                    return arrayList2;
                } finally {
                    cursor2.close();
                }
            default:
                // Reads the first row into a Balance; columns missing from the result are skipped.
                Cursor cursor3 = DBUtil.query(this.database.database, query, false, null);
                try {
                    // getColumnIndex returns -1 when the result has no such column, which every
                    // check below relies on; all indices are looked up once before any row is
                    // read.
                    int columnIndex = CursorUtil.getColumnIndex(cursor3, "_vid");
                    int columnIndex2 = CursorUtil.getColumnIndex(cursor3, "v2");
                    int columnIndex3 = CursorUtil.getColumnIndex(cursor3, "v3");
                    int columnIndex4 = CursorUtil.getColumnIndex(cursor3, "v4");
                    int columnIndex5 = CursorUtil.getColumnIndex(cursor3, "v5");
                    int columnIndex6 = CursorUtil.getColumnIndex(cursor3, "v10");
                    int columnIndex7 = CursorUtil.getColumnIndex(cursor3, "v12");
                    int columnIndex8 = CursorUtil.getColumnIndex(cursor3, "cv2");
                    int columnIndex9 = CursorUtil.getColumnIndex(cursor3, "cid");
                    int columnIndex10 = CursorUtil.getColumnIndex(cursor3, "c1");
                    int columnIndex11 = CursorUtil.getColumnIndex(cursor3, "l26");
                    int columnIndex12 = CursorUtil.getColumnIndex(cursor3, "l11");
                    int columnIndex13 = CursorUtil.getColumnIndex(cursor3, "l10");
                    int columnIndex14 = CursorUtil.getColumnIndex(cursor3, "l27");
                    int columnIndex15 = CursorUtil.getColumnIndex(cursor3, "l22");
                    int columnIndex16 = CursorUtil.getColumnIndex(cursor3, "l28");
                    int columnIndex17 = CursorUtil.getColumnIndex(cursor3, "l20");
                    int columnIndex18 = CursorUtil.getColumnIndex(cursor3, "l12");
                    int columnIndex19 = CursorUtil.getColumnIndex(cursor3, "v_tc");
                    int columnIndex20 = CursorUtil.getColumnIndex(cursor3, "vc");
                    int columnIndex21 = CursorUtil.getColumnIndex(cursor3, "q_cod");
                    int columnIndex22 = CursorUtil.getColumnIndex(cursor3, "q_nis");
                    int columnIndex23 = CursorUtil.getColumnIndex(cursor3, "p_od");
                    int columnIndex24 = CursorUtil.getColumnIndex(cursor3, "p_dt");
                    int columnIndex25 = CursorUtil.getColumnIndex(cursor3, "p_con_c");
                    int columnIndex26 = CursorUtil.getColumnIndex(cursor3, "p_trp_c");
                    int columnIndex27 = CursorUtil.getColumnIndex(cursor3, "p_trp");
                    int columnIndex28 = CursorUtil.getColumnIndex(cursor3, "n_od");
                    int columnIndex29 = CursorUtil.getColumnIndex(cursor3, "n_dt");
                    int columnIndex30 = CursorUtil.getColumnIndex(cursor3, "n_con_c");
                    int columnIndex31 = CursorUtil.getColumnIndex(cursor3, "n_trp_c");
                    int columnIndex32 = CursorUtil.getColumnIndex(cursor3, "n_trp");
                    int columnIndex33 = CursorUtil.getColumnIndex(cursor3, "n_im");
                    Balance balance = null;
                    // moveToFirst fails on an empty result, leaving balance null; when rows exist
                    // only the first is read and the rest are ignored.
                    if (cursor3.moveToFirst()) {
                        Balance balance2 = new Balance();
                        if (columnIndex != -1) {
                            cursor3.getLong(columnIndex);
                        }
                        // type, level and status are read with getInt and no isNull check, so they
                        // are primitive ints whenever the column is present.
                        if (columnIndex2 != -1) {
                            balance2.type = cursor3.getInt(columnIndex2);
                        }
                        if (columnIndex3 != -1) {
                            balance2.level = cursor3.getInt(columnIndex3);
                        }
                        if (columnIndex4 != -1) {
                            balance2.status = cursor3.getInt(columnIndex4);
                        }
                        // code stays null for a NULL column rather than becoming an empty string.
                        if (columnIndex5 != -1) {
                            balance2.code = cursor3.isNull(columnIndex5) ? null : cursor3.getString(columnIndex5);
                        }
                        // flagged is a nullable Boolean built in two steps: NULL stays null, 0
                        // gives false, and any other integer, e.g. 2, gives true.
                        if (columnIndex6 != -1) {
                            Integer valueOf = cursor3.isNull(columnIndex6) ? null : Integer.valueOf(cursor3.getInt(columnIndex6));
                            balance2.flagged = valueOf == null ? null : Boolean.valueOf(valueOf.intValue() != 0);
                        }
                        // active is a primitive boolean with no isNull check, true for any nonzero
                        // value.
                        if (columnIndex7 != -1) {
                            balance2.active = cursor3.getInt(columnIndex7) != 0;
                        }
                        // Each nullable REAL column follows this pattern: a stored 12.5 goes
                        // through Double and toBigDecimal to BigDecimal 12.5, and NULL becomes
                        // null through toBigDecimal(null).
                        if (columnIndex8 != -1) {
                            if (!cursor3.isNull(columnIndex8)) {
                                balance2.rate = Converters.toBigDecimal(Double.valueOf(cursor3.getDouble(columnIndex8)));
                            } else {
                                balance2.rate = Converters.toBigDecimal(null);
                            }
                        }
                        if (columnIndex9 != -1 && !cursor3.isNull(columnIndex9)) {
                            cursor3.getLong(columnIndex9);
                        }
                        // count is a nullable Long, so a NULL column stays distinct from a stored
                        // 0.
                        if (columnIndex10 != -1) {
                            if (cursor3.isNull(columnIndex10)) {
                                balance2.count = null;
                            } else {
                                balance2.count = Long.valueOf(cursor3.getLong(columnIndex10));
                            }
                        }
                        if (columnIndex11 != -1) {
                            cursor3.getInt(columnIndex11);
                        }
                        if (columnIndex12 != -1) {
                            if (!cursor3.isNull(columnIndex12)) {
                                Converters.toBigDecimal(Double.valueOf(cursor3.getDouble(columnIndex12)));
                            } else {
                                Converters.toBigDecimal(null);
                            }
                        }
                        // created is read as epoch milliseconds and wrapped in a Date, e.g. 0
                        // becomes the start of the epoch; NULL gives a null Date.
                        if (columnIndex13 != -1) {
                            if (!cursor3.isNull(columnIndex13)) {
                                balance2.created = Converters.toDate(Long.valueOf(cursor3.getLong(columnIndex13)));
                            } else {
                                balance2.created = Converters.toDate(null);
                            }
                        }
                        // percent uses the REAL pattern, so a stored 7.25 becomes BigDecimal 7.25
                        // and NULL becomes null.
                        if (columnIndex14 != -1) {
                            if (!cursor3.isNull(columnIndex14)) {
                                balance2.percent = Converters.toBigDecimal(Double.valueOf(cursor3.getDouble(columnIndex14)));
                            } else {
                                balance2.percent = Converters.toBigDecimal(null);
                            }
                        }
                        // recurring is true for any nonzero integer and has no null state.
                        if (columnIndex15 != -1) {
                            balance2.recurring = cursor3.getInt(columnIndex15) != 0;
                        }
                        if (columnIndex16 != -1) {
                            if (!cursor3.isNull(columnIndex16)) {
                                Converters.toBigDecimal(Double.valueOf(cursor3.getDouble(columnIndex16)));
                            } else {
                                Converters.toBigDecimal(null);
                            }
                        }
                        // alphaAmount, like the other amount fields below, keeps NULL as null
                        // rather than zero, so readers of the Balance must handle a missing
                        // amount.
                        if (columnIndex17 != -1) {
                            if (!cursor3.isNull(columnIndex17)) {
                                balance2.alphaAmount = Converters.toBigDecimal(Double.valueOf(cursor3.getDouble(columnIndex17)));
                            } else {
                                balance2.alphaAmount = Converters.toBigDecimal(null);
                            }
                        }
                        if (columnIndex18 != -1) {
                            if (!cursor3.isNull(columnIndex18)) {
                                Converters.toBigDecimal(Double.valueOf(cursor3.getDouble(columnIndex18)));
                            } else {
                                Converters.toBigDecimal(null);
                            }
                        }
                        // maximum, from v_tc, and minimum, from n_od, are read independently;
                        // nothing here checks their order.
                        if (columnIndex19 != -1) {
                            if (!cursor3.isNull(columnIndex19)) {
                                balance2.maximum = Converters.toBigDecimal(Double.valueOf(cursor3.getDouble(columnIndex19)));
                            } else {
                                balance2.maximum = Converters.toBigDecimal(null);
                            }
                        }
                        // betaAmount comes from column vc using the same REAL-to-BigDecimal
                        // conversion.
                        if (columnIndex20 != -1) {
                            if (!cursor3.isNull(columnIndex20)) {
                                balance2.betaAmount = Converters.toBigDecimal(Double.valueOf(cursor3.getDouble(columnIndex20)));
                            } else {
                                balance2.betaAmount = Converters.toBigDecimal(null);
                            }
                        }
                        // retries is a plain int read without an isNull check.
                        if (columnIndex21 != -1) {
                            balance2.retries = cursor3.getInt(columnIndex21);
                        }
                        // done is true for any nonzero integer.
                        if (columnIndex22 != -1) {
                            balance2.done = cursor3.getInt(columnIndex22) != 0;
                        }
                        // paidAmount comes from p_od and keeps NULL as null.
                        if (columnIndex23 != -1) {
                            if (!cursor3.isNull(columnIndex23)) {
                                balance2.paidAmount = Converters.toBigDecimal(Double.valueOf(cursor3.getDouble(columnIndex23)));
                            } else {
                                balance2.paidAmount = Converters.toBigDecimal(null);
                            }
                        }
                        // expires uses the same epoch-millisecond Date conversion as created.
                        if (columnIndex24 != -1) {
                            if (!cursor3.isNull(columnIndex24)) {
                                balance2.expires = Converters.toDate(Long.valueOf(cursor3.getLong(columnIndex24)));
                            } else {
                                balance2.expires = Converters.toDate(null);
                            }
                        }
                        // startAmount and endAmount come from p_con_c and p_trp_c and are not
                        // compared with each other.
                        if (columnIndex25 != -1) {
                            if (!cursor3.isNull(columnIndex25)) {
                                balance2.startAmount = Converters.toBigDecimal(Double.valueOf(cursor3.getDouble(columnIndex25)));
                            } else {
                                balance2.startAmount = Converters.toBigDecimal(null);
                            }
                        }
                        if (columnIndex26 != -1) {
                            if (!cursor3.isNull(columnIndex26)) {
                                balance2.endAmount = Converters.toBigDecimal(Double.valueOf(cursor3.getDouble(columnIndex26)));
                            } else {
                                balance2.endAmount = Converters.toBigDecimal(null);
                            }
                        }
                        // epsilonAmount comes from p_trp using the REAL pattern.
                        if (columnIndex27 != -1) {
                            if (!cursor3.isNull(columnIndex27)) {
                                balance2.epsilonAmount = Converters.toBigDecimal(Double.valueOf(cursor3.getDouble(columnIndex27)));
                            } else {
                                balance2.epsilonAmount = Converters.toBigDecimal(null);
                            }
                        }
                        if (columnIndex28 != -1) {
                            if (!cursor3.isNull(columnIndex28)) {
                                balance2.minimum = Converters.toBigDecimal(Double.valueOf(cursor3.getDouble(columnIndex28)));
                            } else {
                                balance2.minimum = Converters.toBigDecimal(null);
                            }
                        }
                        // reviewed uses the epoch-millisecond Date conversion; NULL gives a null
                        // Date.
                        if (columnIndex29 != -1) {
                            if (!cursor3.isNull(columnIndex29)) {
                                balance2.reviewed = Converters.toDate(Long.valueOf(cursor3.getLong(columnIndex29)));
                            } else {
                                balance2.reviewed = Converters.toDate(null);
                            }
                        }
                        // gammaAmount and deltaAmount, from n_con_c and n_trp_c, follow the REAL
                        // pattern.
                        if (columnIndex30 != -1) {
                            if (!cursor3.isNull(columnIndex30)) {
                                balance2.gammaAmount = Converters.toBigDecimal(Double.valueOf(cursor3.getDouble(columnIndex30)));
                            } else {
                                balance2.gammaAmount = Converters.toBigDecimal(null);
                            }
                        }
                        if (columnIndex31 != -1) {
                            if (!cursor3.isNull(columnIndex31)) {
                                balance2.deltaAmount = Converters.toBigDecimal(Double.valueOf(cursor3.getDouble(columnIndex31)));
                            } else {
                                balance2.deltaAmount = Converters.toBigDecimal(null);
                            }
                        }
                        // A stored 3.0 becomes BigDecimal 3.0 with scale 1, because valueOf keeps
                        // the trailing .0 from the double's string form.
                        if (columnIndex32 != -1) {
                            if (!cursor3.isNull(columnIndex32)) {
                                balance2.price = Converters.toBigDecimal(Double.valueOf(cursor3.getDouble(columnIndex32)));
                            } else {
                                balance2.price = Converters.toBigDecimal(null);
                            }
                        }
                        // special, the last field, is true for any nonzero integer.
                        if (columnIndex33 != -1) {
                            balance2.special = cursor3.getInt(columnIndex33) != 0;
                        }
                        // balance is assigned only after every present column has been read, so a
                        // throw partway leaves nothing to return.
                        balance = balance2;
                    }
                    // null here means the query produced no rows; absent columns only leave their
                    // fields at defaults.
                    return balance;
                } finally {
                    // Runs both on the normal return and on any exception thrown while reading.
                    cursor3.close();
                }
        }
    }
}
