/*
 * Runs one prepared Room query against the database held by a LocationDao and turns the resulting
 * cursor into objects. The integer queryType, fixed at construction, chooses the result shape: 0
 * maps the first row to a Summary or null, 1 and 2 map every row to a List of Summary, and 3 or
 * any other value reads the first column of the first row as an Integer or null. Both Summary
 * mappings read the same 45 columns by fixed position and pass nullable dates and amounts through
 * Converters. Each branch closes its cursor in a finally block. Types 1–3 also release the query
 * there, while type 0 leaves that to finalize().
 */
package app.database.query;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.data.convert.Converters;
import billing.Summary;
import de.garlavik.android.data.room.database.GarlavikDatabase_Impl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs a Room query and maps the cursor to a single Summary, a list of Summary rows
 * or a single Integer, depending on queryType.
 */
@SuppressWarnings({"TryFinallyCanBeTryWithResources"})
final public class EntityQueryCallable implements Callable {

    // Selects the branch in call() and in finalize(). 0 gives a single Summary, 1 and 2 give a
    // list, and 3 or any other value gives an Integer. It is final, so an instance keeps one
    // result shape and one release policy for its whole life.
    public final int queryType;
    // Only its database is used. Every branch passes it to DBUtil.query, so the DAO must hold an
    // open database before call() runs.
    public final LocationDao dao;
    // Owned by this instance once constructed. It is released in finally for types 1–3 and in
    // finalize() for type 0. After release it must not be run again, so each type 1–3 instance
    // supports one call().
    public final RoomSQLiteQuery query;


    // Stores the arguments as given, with no null or range check. A null dao or query surfaces
    // only when call() dereferences it. An unknown which value is not rejected; it later falls
    // into the Integer branch.
    public EntityQueryCallable(LocationDao dao, RoomSQLiteQuery query, int which) {
        queryType = which;
        this.dao = dao;
        this.query = query;
    }

    // Returns Object because the class implements the raw Callable type, so callers cast according
    // to queryType. Summary or null for 0, List of Summary for 1 and 2, Integer or null otherwise.
    // Cursor and SQL errors propagate as unchecked exceptions after the finally blocks run.
    @Override
    public final Object call() {
        // Case 3 shares its block with default. Values such as -1 or 7 therefore run the scalar
        // Integer read rather than failing.
        switch (queryType) {
            case 0:
                {
                    // The query is released in finalize() for this type, not here.
                    final Cursor _cursor = DBUtil.query(dao.database, query, false, null);
                    // The finally below closes the cursor even if a getter or a Converters call
                    // throws partway through the row.
                    try {
                        // Columns are read by fixed position, not looked up by name. The query's
                        // SELECT must list these 45 columns in exactly this order. If a column
                        // were inserted before endMillis, for example, endMillis would receive the
                        // periodId value and every later field would shift by one.
                        final int _cursorIndexOfStartMillis = 0;
                        final int _cursorIndexOfEndMillis = 1;
                        final int _cursorIndexOfPeriodId = 2;
                        final int _cursorIndexOfSeq = 3;
                        final int _cursorIndexOfDueDate = 4;
                        final int _cursorIndexOfPrincipal = 5;
                        final int _cursorIndexOfLocked = 6;
                        final int _cursorIndexOfInterestMillis = 7;
                        final int _cursorIndexOfNote = 8;
                        final int _cursorIndexOfTag = 9;
                        final int _cursorIndexOfStep = 10;
                        final int _cursorIndexOfSumAmount = 11;
                        final int _cursorIndexOfReserve = 12;
                        final int _cursorIndexOfArchived = 13;
                        final int _cursorIndexOfHighWater = 14;
                        final int _cursorIndexOfLowWater = 15;
                        final int _cursorIndexOfRhsAmount = 16;
                        final int _cursorIndexOfReference = 17;
                        final int _cursorIndexOfClosedDate = 18;
                        final int _cursorIndexOfStarred = 19;
                        final int _cursorIndexOfHidden = 20;
                        final int _cursorIndexOfPinned = 21;
                        final int _cursorIndexOfPenalty = 22;
                        final int _cursorIndexOfBudget = 23;
                        final int _cursorIndexOfFloor = 24;
                        final int _cursorIndexOfCeiling = 25;
                        final int _cursorIndexOfStartDate = 26;
                        final int _cursorIndexOfStatusCode = 27;
                        final int _cursorIndexOfMinCount = 28;
                        final int _cursorIndexOfScore = 29;
                        final int _cursorIndexOfRank = 30;
                        final int _cursorIndexOfTitle = 31;
                        final int _cursorIndexOfGrade = 32;
                        final int _cursorIndexOfKind = 33;
                        final int _cursorIndexOfLabel = 34;
                        final int _cursorIndexOfVisible = 35;
                        final int _cursorIndexOfWidth = 36;
                        final int _cursorIndexOfHeight = 37;
                        final int _cursorIndexOfEnabled = 38;
                        final int _cursorIndexOfMaxCount = 39;
                        final int _cursorIndexOfStage = 40;

                        // Positions 41–44 continue the same sequence. The query must return at
                        // least 45 columns, or the reads at these positions fail.
                        final int _cursorIndexOfPhase = 41;
                        final int _cursorIndexOfCycle = 42;
                        final int _cursorIndexOfMidAmount = 43;
                        final int _cursorIndexOfLhsAmount = 44;

                        // Assigned exactly once in either branch below, so the returned value is a
                        // filled Summary or null, never half-built.
                        final Summary _result;
                        // Only the first row is mapped. Any further rows the query returns are
                        // ignored, and an empty result leads to the null branch.
                        if (_cursor.moveToFirst()) {
                            _result = new Summary();
                            // startMillis and endMillis are primitive longs read without an isNull
                            // check, so the query is expected to return non-NULL values in
                            // positions 0 and 1.
                            final long _tmpStartMillis;
                            _tmpStartMillis = _cursor.getLong(_cursorIndexOfStartMillis);
                            _result.startMillis = _tmpStartMillis;
                            final long _tmpEndMillis;
                            _tmpEndMillis = _cursor.getLong(_cursorIndexOfEndMillis);
                            _result.endMillis = _tmpEndMillis;
                            // Checking isNull before getLong keeps SQL NULL as a null Long instead
                            // of turning it into a number. The same guard protects seq next.
                            final Long _tmpPeriodId;
                            if (_cursor.isNull(_cursorIndexOfPeriodId)) {
                                _tmpPeriodId = null;
                            } else {
                                _tmpPeriodId = _cursor.getLong(_cursorIndexOfPeriodId);
                            }
                            _result.periodId = _tmpPeriodId;
                            final Long _tmpSeq;
                            if (_cursor.isNull(_cursorIndexOfSeq)) {
                                _tmpSeq = null;
                            } else {
                                _tmpSeq = _cursor.getLong(_cursorIndexOfSeq);
                            }
                            _result.seq = _tmpSeq;
                            // The date is first read as epoch milliseconds into a nullable Long.
                            // Converters.toDate then builds the Date, so what a NULL column
                            // becomes is decided by that converter.
                            final java.util.Date _tmpDueDate;
                            final Long _tmpDueDateMillis;
                            if (_cursor.isNull(_cursorIndexOfDueDate)) {
                                _tmpDueDateMillis = null;
                            } else {
                                _tmpDueDateMillis = _cursor.getLong(_cursorIndexOfDueDate);
                            }
                            _tmpDueDate = Converters.toDate(_tmpDueDateMillis);
                            _result.dueDate = _tmpDueDate;
                            // Amounts pass through a double before Converters.toBigDecimal, so
                            // their precision is that of a double. A stored 12.5 arrives as the
                            // Double 12.5; a NULL arrives as null.
                            final java.math.BigDecimal _tmpPrincipal;
                            final Double _tmpPrincipalValue;
                            if (_cursor.isNull(_cursorIndexOfPrincipal)) {
                                _tmpPrincipalValue = null;
                            } else {
                                _tmpPrincipalValue = _cursor.getDouble(_cursorIndexOfPrincipal);
                            }
                            _tmpPrincipal = Converters.toBigDecimal(_tmpPrincipalValue);
                            _result.principal = _tmpPrincipal;
                            // SQLite has no boolean type, so the flag is an integer where any
                            // non-zero value means true. 1 gives true, 0 gives false, and 2 also
                            // gives true. No isNull check is made.
                            final boolean _tmpLocked;
                            final int _tmpLockedValue;
                            _tmpLockedValue = _cursor.getInt(_cursorIndexOfLocked);
                            _tmpLocked = _tmpLockedValue != 0;
                            _result.locked = _tmpLocked;
                            final java.math.BigDecimal _tmpInterest;
                            final Double _tmpInterestValue;
                            // Position 7 is read as a double and becomes the BigDecimal interest
                            // field, following the same null-guarded amount path as principal.
                            if (_cursor.isNull(_cursorIndexOfInterestMillis)) {
                                _tmpInterestValue = null;
                            } else {
                                _tmpInterestValue = _cursor.getDouble(_cursorIndexOfInterestMillis);
                            }
                            _tmpInterest = Converters.toBigDecimal(_tmpInterestValue);
                            _result.interest = _tmpInterest;
                            // Text columns keep SQL NULL as a null String. Note and tag both use
                            // this guard.
                            final String _tmpNote;
                            if (_cursor.isNull(_cursorIndexOfNote)) {
                                _tmpNote = null;
                            } else {
                                _tmpNote = _cursor.getString(_cursorIndexOfNote);
                            }
                            _result.note = _tmpNote;
                            final String _tmpTag;
                            if (_cursor.isNull(_cursorIndexOfTag)) {
                                _tmpTag = null;
                            } else {
                                _tmpTag = _cursor.getString(_cursorIndexOfTag);
                            }
                            _result.tag = _tmpTag;
                            // step is a primitive int read without a null check, like kind, width,
                            // height, stage, phase and cycle further down.
                            final int _tmpStep;
                            _tmpStep = _cursor.getInt(_cursorIndexOfStep);
                            _result.step = _tmpStep;
                            final java.math.BigDecimal _tmpSumAmount;
                            final Double _tmpSumAmountValue;
                            if (_cursor.isNull(_cursorIndexOfSumAmount)) {
                                _tmpSumAmountValue = null;
                            } else {
                                _tmpSumAmountValue = _cursor.getDouble(_cursorIndexOfSumAmount);
                            }
                            _tmpSumAmount = Converters.toBigDecimal(_tmpSumAmountValue);
                            _result.sumAmount = _tmpSumAmount;
                            final java.math.BigDecimal _tmpReserve;
                            final Double _tmpReserveValue;
                            if (_cursor.isNull(_cursorIndexOfReserve)) {
                                _tmpReserveValue = null;
                            } else {
                                _tmpReserveValue = _cursor.getDouble(_cursorIndexOfReserve);
                            }
                            _tmpReserve = Converters.toBigDecimal(_tmpReserveValue);
                            _result.reserve = _tmpReserve;
                            final boolean _tmpArchived;
                            final int _tmpArchivedValue;
                            _tmpArchivedValue = _cursor.getInt(_cursorIndexOfArchived);
                            _tmpArchived = _tmpArchivedValue != 0;
                            _result.archived = _tmpArchived;
                            final java.math.BigDecimal _tmpHighWater;
                            final Double _tmpHighWaterValue;
                            if (_cursor.isNull(_cursorIndexOfHighWater)) {
                                _tmpHighWaterValue = null;
                            } else {
                                _tmpHighWaterValue = _cursor.getDouble(_cursorIndexOfHighWater);
                            }
                            _tmpHighWater = Converters.toBigDecimal(_tmpHighWaterValue);
                            _result.highWater = _tmpHighWater;
                            final java.math.BigDecimal _tmpLowWater;
                            final Double _tmpLowWaterValue;
                            if (_cursor.isNull(_cursorIndexOfLowWater)) {
                                _tmpLowWaterValue = null;
                            } else {
                                _tmpLowWaterValue = _cursor.getDouble(_cursorIndexOfLowWater);
                            }
                            _tmpLowWater = Converters.toBigDecimal(_tmpLowWaterValue);
                            _result.lowWater = _tmpLowWater;
                            final java.math.BigDecimal _tmpRhsAmount;
                            final Double _tmpRhsAmountValue;
                            if (_cursor.isNull(_cursorIndexOfRhsAmount)) {
                                _tmpRhsAmountValue = null;
                            } else {
                                _tmpRhsAmountValue = _cursor.getDouble(_cursorIndexOfRhsAmount);
                            }
                            _tmpRhsAmount = Converters.toBigDecimal(_tmpRhsAmountValue);
                            _result.rhsAmount = _tmpRhsAmount;
                            // The value at position 17 is stored in the memo field of Summary, not
                            // in a field matching the local variable's name.
                            final String _tmpReference;
                            if (_cursor.isNull(_cursorIndexOfReference)) {
                                _tmpReference = null;
                            } else {
                                _tmpReference = _cursor.getString(_cursorIndexOfReference);
                            }
                            _result.memo = _tmpReference;
                            final java.util.Date _tmpClosedDate;
                            final Long _tmpClosedDateMillis;
                            if (_cursor.isNull(_cursorIndexOfClosedDate)) {
                                _tmpClosedDateMillis = null;
                            } else {
                                _tmpClosedDateMillis = _cursor.getLong(_cursorIndexOfClosedDate);
                            }
                            _tmpClosedDate = Converters.toDate(_tmpClosedDateMillis);
                            _result.closedDate = _tmpClosedDate;
                            final boolean _tmpStarred;
                            final int _tmpStarredValue;
                            _tmpStarredValue = _cursor.getInt(_cursorIndexOfStarred);
                            _tmpStarred = _tmpStarredValue != 0;
                            _result.starred = _tmpStarred;
                            final boolean _tmpHidden;
                            final int _tmpHiddenValue;
                            _tmpHiddenValue = _cursor.getInt(_cursorIndexOfHidden);
                            _tmpHidden = _tmpHiddenValue != 0;
                            _result.hidden = _tmpHidden;
                            final boolean _tmpPinned;
                            final int _tmpPinnedValue;
                            _tmpPinnedValue = _cursor.getInt(_cursorIndexOfPinned);
                            _tmpPinned = _tmpPinnedValue != 0;
                            _result.pinned = _tmpPinned;
                            final java.math.BigDecimal _tmpPenalty;
                            final Double _tmpPenaltyValue;
                            if (_cursor.isNull(_cursorIndexOfPenalty)) {
                                _tmpPenaltyValue = null;
                            } else {
                                _tmpPenaltyValue = _cursor.getDouble(_cursorIndexOfPenalty);
                            }
                            _tmpPenalty = Converters.toBigDecimal(_tmpPenaltyValue);
                            _result.penalty = _tmpPenalty;
                            final java.math.BigDecimal _tmpBudget;
                            final Double _tmpBudgetValue;
                            if (_cursor.isNull(_cursorIndexOfBudget)) {
                                _tmpBudgetValue = null;
                            } else {
                                _tmpBudgetValue = _cursor.getDouble(_cursorIndexOfBudget);
                            }
                            _tmpBudget = Converters.toBigDecimal(_tmpBudgetValue);
                            _result.budget = _tmpBudget;
                            final java.math.BigDecimal _tmpFloor;
                            final Double _tmpFloorValue;
                            if (_cursor.isNull(_cursorIndexOfFloor)) {
                                _tmpFloorValue = null;
                            } else {
                                _tmpFloorValue = _cursor.getDouble(_cursorIndexOfFloor);
                            }
                            _tmpFloor = Converters.toBigDecimal(_tmpFloorValue);
                            _result.floor = _tmpFloor;
                            final java.math.BigDecimal _tmpCeiling;
                            final Double _tmpCeilingValue;
                            if (_cursor.isNull(_cursorIndexOfCeiling)) {
                                _tmpCeilingValue = null;
                            } else {
                                _tmpCeilingValue = _cursor.getDouble(_cursorIndexOfCeiling);
                            }
                            _tmpCeiling = Converters.toBigDecimal(_tmpCeilingValue);
                            _result.ceiling = _tmpCeiling;
                            final java.util.Date _tmpStartDate;
                            final Long _tmpStartDateMillis;
                            if (_cursor.isNull(_cursorIndexOfStartDate)) {
                                _tmpStartDateMillis = null;
                            } else {
                                _tmpStartDateMillis = _cursor.getLong(_cursorIndexOfStartDate);
                            }
                            _tmpStartDate = Converters.toDate(_tmpStartDateMillis);
                            _result.startDate = _tmpStartDate;
                            // statusCode, minCount, score, rank, grade and maxCount are nullable
                            // Integers. Each is guarded by isNull so an absent value stays null
                            // rather than becoming zero.
                            final Integer _tmpStatusCode;
                            if (_cursor.isNull(_cursorIndexOfStatusCode)) {
                                _tmpStatusCode = null;
                            } else {
                                _tmpStatusCode = _cursor.getInt(_cursorIndexOfStatusCode);
                            }
                            _result.statusCode = _tmpStatusCode;
                            final Integer _tmpMinCount;
                            if (_cursor.isNull(_cursorIndexOfMinCount)) {
                                _tmpMinCount = null;
                            } else {
                                _tmpMinCount = _cursor.getInt(_cursorIndexOfMinCount);
                            }
                            _result.minCount = _tmpMinCount;
                            final Integer _tmpScore;
                            if (_cursor.isNull(_cursorIndexOfScore)) {
                                _tmpScore = null;
                            } else {
                                _tmpScore = _cursor.getInt(_cursorIndexOfScore);
                            }
                            _result.score = _tmpScore;
                            final Integer _tmpRank;
                            if (_cursor.isNull(_cursorIndexOfRank)) {
                                _tmpRank = null;
                            } else {
                                _tmpRank = _cursor.getInt(_cursorIndexOfRank);
                            }
                            _result.rank = _tmpRank;
                            final String _tmpTitle;
                            if (_cursor.isNull(_cursorIndexOfTitle)) {
                                _tmpTitle = null;
                            } else {
                                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                            }
                            _result.title = _tmpTitle;
                            final Integer _tmpGrade;
                            if (_cursor.isNull(_cursorIndexOfGrade)) {
                                _tmpGrade = null;
                            } else {
                                _tmpGrade = _cursor.getInt(_cursorIndexOfGrade);
                            }
                            _result.grade = _tmpGrade;
                            // kind is read as a plain int, so the query must not return NULL here
                            // for a meaningful value.
                            final int _tmpKind;
                            _tmpKind = _cursor.getInt(_cursorIndexOfKind);
                            _result.kind = _tmpKind;
                            final String _tmpLabel;
                            if (_cursor.isNull(_cursorIndexOfLabel)) {
                                _tmpLabel = null;
                            } else {
                                _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                            }
                            _result.label = _tmpLabel;
                            final boolean _tmpVisible;
                            final int _tmpVisibleValue;
                            _tmpVisibleValue = _cursor.getInt(_cursorIndexOfVisible);
                            _tmpVisible = _tmpVisibleValue != 0;
                            _result.visible = _tmpVisible;
                            // width and height are plain ints copied directly, with no range
                            // check; negative or zero values pass through unchanged.
                            final int _tmpWidth;
                            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                            _result.width = _tmpWidth;
                            final int _tmpHeight;
                            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                            _result.height = _tmpHeight;
                            final boolean _tmpEnabled;
                            final int _tmpEnabledValue;
                            _tmpEnabledValue = _cursor.getInt(_cursorIndexOfEnabled);
                            _tmpEnabled = _tmpEnabledValue != 0;
                            _result.enabled = _tmpEnabled;
                            final Integer _tmpMaxCount;
                            if (_cursor.isNull(_cursorIndexOfMaxCount)) {
                                _tmpMaxCount = null;
                            } else {
                                _tmpMaxCount = _cursor.getInt(_cursorIndexOfMaxCount);
                            }
                            _result.maxCount = _tmpMaxCount;
                            final int _tmpStage;
                            _tmpStage = _cursor.getInt(_cursorIndexOfStage);
                            _result.stage = _tmpStage;

                            final int _tmpPhase;
                            _tmpPhase = _cursor.getInt(_cursorIndexOfPhase);
                            _result.phase = _tmpPhase;
                            final int _tmpCycle;
                            _tmpCycle = _cursor.getInt(_cursorIndexOfCycle);
                            _result.cycle = _tmpCycle;

                            // midAmount and lhsAmount take the same Double-to-BigDecimal path as
                            // the other amounts, so a NULL column reaches the converter as null.
                            final java.math.BigDecimal _tmpMidAmount;
                            final Double _tmpMidAmountValue;
                            if (_cursor.isNull(_cursorIndexOfMidAmount)) {
                                _tmpMidAmountValue = null;
                            } else {
                                _tmpMidAmountValue = _cursor.getDouble(_cursorIndexOfMidAmount);
                            }
                            _tmpMidAmount = Converters.toBigDecimal(_tmpMidAmountValue);
                            _result.midAmount = _tmpMidAmount;

                            final java.math.BigDecimal _tmpLhsAmount;
                            final Double _tmpLhsAmountValue;
                            if (_cursor.isNull(_cursorIndexOfLhsAmount)) {
                                _tmpLhsAmountValue = null;
                            } else {
                                _tmpLhsAmountValue = _cursor.getDouble(_cursorIndexOfLhsAmount);
                            }
                            _tmpLhsAmount = Converters.toBigDecimal(_tmpLhsAmountValue);
                            _result.lhsAmount = _tmpLhsAmount;

                        } else {
                            // An empty result yields null rather than an empty Summary, so callers
                            // of type 0 must handle null.
                            _result = null;
                        }
                        // The return value is fixed before finally runs. The cursor is closed
                        // after mapping, but the query is deliberately kept for finalize().
                        return _result;
                    } finally {
                        // Closing here frees the cursor's window. The mapped Summary holds copied
                        // values, so it remains valid after the cursor is gone.
                        _cursor.close();
                    }
                }
            // Types 1 and 2 run the identical row-list mapping; the branch itself does not tell
            // them apart.
            case 1:
                return readEntities();
            case 2:
                return readEntities();
            // Reads a single scalar, for example a count or an aggregate, from the first column of
            // the first row.
            case 3:
            default:
                {
                    // Opens the cursor the same way as the other branches, with no cancellation
                    // signal.
                    final Cursor _cursor = DBUtil.query(dao.database, query, false, null);
                    try {
                        final Integer _result;
                        // Both conditions are needed. No rows yields null, and so does a NULL
                        // first column, as with MAX over an empty table. A count of 7 returns
                        // Integer 7. Only column 0 of the first row is inspected.
                        if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                            _result = _cursor.getInt(0);
                        } else {
                            _result = null;
                        }
                        return _result;
                    } finally {
                        // The cursor is closed before the query is released, so the query is not
                        // returned while its cursor is still in use.
                        _cursor.close();
                        // After this release the instance must not be called again. finalize()
                        // skips release for this type because it has already happened here.
                        query.release();
                    }
                }
        }
    }

    // Releases the query for type 0 only when the garbage collector finalizes this object. The
    // timing is up to the collector, so the query may stay held long after call() returns.
    @Override
    public void finalize() throws Throwable {
        // Only the single-row query keeps its RoomSQLiteQuery after call(); release it here.
        switch (queryType) {
            case 0:
                // Type 0 never releases the query in call(), so this is the only place its query
                // is released.
                query.release();
                break;
            default:
                // Types 1–3 have already released their query in call(), so this branch only
                // defers to Object's finalizer.
                super.finalize();
        }
    }

    // Maps every row of the query to a Summary, in cursor order, and returns the list as Object.
    // An empty result gives an empty list, never null. Types 1 and 2 both use it. The cursor is
    // closed and the query released in finally, so the instance cannot run its query again.
    private Object readEntities() {
        // Same cursor opening as in call(), run afresh each time this method is invoked.
        final Cursor _cursor = DBUtil.query(dao.database, query, false, null);

        try {
            // This positional layout must match the one in call() exactly. Changing the SELECT
            // column order or adding a column requires updating both blocks together, or one
            // result shape will read shifted values.
            final int _cursorIndexOfStartMillis = 0;
            final int _cursorIndexOfEndMillis = 1;
            final int _cursorIndexOfPeriodId = 2;
            final int _cursorIndexOfSeq = 3;
            final int _cursorIndexOfDueDate = 4;
            final int _cursorIndexOfPrincipal = 5;
            final int _cursorIndexOfLocked = 6;
            final int _cursorIndexOfInterestMillis = 7;
            final int _cursorIndexOfNote = 8;
            final int _cursorIndexOfTag = 9;
            final int _cursorIndexOfStep = 10;
            final int _cursorIndexOfSumAmount = 11;
            final int _cursorIndexOfReserve = 12;
            final int _cursorIndexOfArchived = 13;
            final int _cursorIndexOfHighWater = 14;
            final int _cursorIndexOfLowWater = 15;
            final int _cursorIndexOfRhsAmount = 16;
            final int _cursorIndexOfReference = 17;
            final int _cursorIndexOfClosedDate = 18;
            final int _cursorIndexOfStarred = 19;
            final int _cursorIndexOfHidden = 20;
            final int _cursorIndexOfPinned = 21;
            final int _cursorIndexOfPenalty = 22;
            final int _cursorIndexOfBudget = 23;
            final int _cursorIndexOfFloor = 24;
            final int _cursorIndexOfCeiling = 25;
            final int _cursorIndexOfStartDate = 26;
            final int _cursorIndexOfStatusCode = 27;
            final int _cursorIndexOfMinCount = 28;
            final int _cursorIndexOfScore = 29;
            final int _cursorIndexOfRank = 30;
            final int _cursorIndexOfTitle = 31;
            final int _cursorIndexOfGrade = 32;
            final int _cursorIndexOfKind = 33;
            final int _cursorIndexOfLabel = 34;
            final int _cursorIndexOfVisible = 35;
            final int _cursorIndexOfWidth = 36;
            final int _cursorIndexOfHeight = 37;
            final int _cursorIndexOfEnabled = 38;
            final int _cursorIndexOfMaxCount = 39;
            final int _cursorIndexOfStage = 40;

            final int _cursorIndexOfPhase = 41;
            final int _cursorIndexOfCycle = 42;
            final int _cursorIndexOfMidAmount = 43;
            final int _cursorIndexOfLhsAmount = 44;

            // Sized from getCount so the list does not grow while filling. A zero count gives an
            // empty list that is still returned.
            final List<Summary> _result = new ArrayList<Summary>(_cursor.getCount());
            // A fresh cursor starts before the first row, so the first moveToNext lands on row 0.
            // The loop ends after the last row, and no rows means no iterations.
            while (_cursor.moveToNext()) {
                final Summary _item;
                // A new Summary per row, so list elements never share state with each other.
                _item = new Summary();
                // startMillis and endMillis are read without a null check, as in the single-row
                // branch.
                final long _tmpStartMillis;
                _tmpStartMillis = _cursor.getLong(_cursorIndexOfStartMillis);
                _item.startMillis = _tmpStartMillis;
                final long _tmpEndMillis;
                _tmpEndMillis = _cursor.getLong(_cursorIndexOfEndMillis);
                _item.endMillis = _tmpEndMillis;
                // periodId and seq keep SQL NULL as a null Long through the isNull guard.
                final Long _tmpPeriodId;
                if (_cursor.isNull(_cursorIndexOfPeriodId)) {
                    _tmpPeriodId = null;
                } else {
                    _tmpPeriodId = _cursor.getLong(_cursorIndexOfPeriodId);
                }
                _item.periodId = _tmpPeriodId;
                final Long _tmpSeq;
                if (_cursor.isNull(_cursorIndexOfSeq)) {
                    _tmpSeq = null;
                } else {
                    _tmpSeq = _cursor.getLong(_cursorIndexOfSeq);
                }
                _item.seq = _tmpSeq;
                // dueDate, closedDate and startDate each go from a nullable millisecond Long
                // through Converters.toDate.
                final java.util.Date _tmpDueDate;
                final Long _tmpDueDateMillis;
                if (_cursor.isNull(_cursorIndexOfDueDate)) {
                    _tmpDueDateMillis = null;
                } else {
                    _tmpDueDateMillis = _cursor.getLong(_cursorIndexOfDueDate);
                }
                _tmpDueDate = Converters.toDate(_tmpDueDateMillis);
                _item.dueDate = _tmpDueDate;
                // principal, interest, sumAmount, reserve, highWater, lowWater, rhsAmount,
                // penalty, budget, floor, ceiling, midAmount and lhsAmount all pass through a
                // Double into Converters.toBigDecimal.
                final java.math.BigDecimal _tmpPrincipal;
                final Double _tmpPrincipalValue;
                if (_cursor.isNull(_cursorIndexOfPrincipal)) {
                    _tmpPrincipalValue = null;
                } else {
                    _tmpPrincipalValue = _cursor.getDouble(_cursorIndexOfPrincipal);
                }
                _tmpPrincipal = Converters.toBigDecimal(_tmpPrincipalValue);
                _item.principal = _tmpPrincipal;
                // locked, archived, starred, hidden, pinned, visible and enabled each treat any
                // non-zero integer as true and zero as false.
                final boolean _tmpLocked;
                final int _tmpLockedValue;
                _tmpLockedValue = _cursor.getInt(_cursorIndexOfLocked);
                _tmpLocked = _tmpLockedValue != 0;
                _item.locked = _tmpLocked;
                final java.math.BigDecimal _tmpInterest;
                final Double _tmpInterestValue;
                if (_cursor.isNull(_cursorIndexOfInterestMillis)) {
                    _tmpInterestValue = null;
                } else {
                    _tmpInterestValue = _cursor.getDouble(_cursorIndexOfInterestMillis);
                }
                _tmpInterest = Converters.toBigDecimal(_tmpInterestValue);
                _item.interest = _tmpInterest;
                final String _tmpNote;
                if (_cursor.isNull(_cursorIndexOfNote)) {
                    _tmpNote = null;
                } else {
                    _tmpNote = _cursor.getString(_cursorIndexOfNote);
                }
                _item.note = _tmpNote;
                final String _tmpTag;
                if (_cursor.isNull(_cursorIndexOfTag)) {
                    _tmpTag = null;
                } else {
                    _tmpTag = _cursor.getString(_cursorIndexOfTag);
                }
                _item.tag = _tmpTag;
                final int _tmpStep;
                _tmpStep = _cursor.getInt(_cursorIndexOfStep);
                _item.step = _tmpStep;
                final java.math.BigDecimal _tmpSumAmount;
                final Double _tmpSumAmountValue;
                if (_cursor.isNull(_cursorIndexOfSumAmount)) {
                    _tmpSumAmountValue = null;
                } else {
                    _tmpSumAmountValue = _cursor.getDouble(_cursorIndexOfSumAmount);
                }
                _tmpSumAmount = Converters.toBigDecimal(_tmpSumAmountValue);
                _item.sumAmount = _tmpSumAmount;
                final java.math.BigDecimal _tmpReserve;
                final Double _tmpReserveValue;
                if (_cursor.isNull(_cursorIndexOfReserve)) {
                    _tmpReserveValue = null;
                } else {
                    _tmpReserveValue = _cursor.getDouble(_cursorIndexOfReserve);
                }
                _tmpReserve = Converters.toBigDecimal(_tmpReserveValue);
                _item.reserve = _tmpReserve;
                final boolean _tmpArchived;
                final int _tmpArchivedValue;
                _tmpArchivedValue = _cursor.getInt(_cursorIndexOfArchived);
                _tmpArchived = _tmpArchivedValue != 0;
                _item.archived = _tmpArchived;
                final java.math.BigDecimal _tmpHighWater;
                final Double _tmpHighWaterValue;
                if (_cursor.isNull(_cursorIndexOfHighWater)) {
                    _tmpHighWaterValue = null;
                } else {
                    _tmpHighWaterValue = _cursor.getDouble(_cursorIndexOfHighWater);
                }
                _tmpHighWater = Converters.toBigDecimal(_tmpHighWaterValue);
                _item.highWater = _tmpHighWater;
                final java.math.BigDecimal _tmpLowWater;
                final Double _tmpLowWaterValue;
                if (_cursor.isNull(_cursorIndexOfLowWater)) {
                    _tmpLowWaterValue = null;
                } else {
                    _tmpLowWaterValue = _cursor.getDouble(_cursorIndexOfLowWater);
                }
                _tmpLowWater = Converters.toBigDecimal(_tmpLowWaterValue);
                _item.lowWater = _tmpLowWater;
                final java.math.BigDecimal _tmpRhsAmount;
                final Double _tmpRhsAmountValue;
                if (_cursor.isNull(_cursorIndexOfRhsAmount)) {
                    _tmpRhsAmountValue = null;
                } else {
                    _tmpRhsAmountValue = _cursor.getDouble(_cursorIndexOfRhsAmount);
                }
                _tmpRhsAmount = Converters.toBigDecimal(_tmpRhsAmountValue);
                _item.rhsAmount = _tmpRhsAmount;
                // Position 17 fills memo, matching the single-row mapping.
                final String _tmpReference;
                if (_cursor.isNull(_cursorIndexOfReference)) {
                    _tmpReference = null;
                } else {
                    _tmpReference = _cursor.getString(_cursorIndexOfReference);
                }
                _item.memo = _tmpReference;
                final java.util.Date _tmpClosedDate;
                final Long _tmpClosedDateMillis;
                if (_cursor.isNull(_cursorIndexOfClosedDate)) {
                    _tmpClosedDateMillis = null;
                } else {
                    _tmpClosedDateMillis = _cursor.getLong(_cursorIndexOfClosedDate);
                }
                _tmpClosedDate = Converters.toDate(_tmpClosedDateMillis);
                _item.closedDate = _tmpClosedDate;
                final boolean _tmpStarred;
                final int _tmpStarredValue;
                _tmpStarredValue = _cursor.getInt(_cursorIndexOfStarred);
                _tmpStarred = _tmpStarredValue != 0;
                _item.starred = _tmpStarred;
                final boolean _tmpHidden;
                final int _tmpHiddenValue;
                _tmpHiddenValue = _cursor.getInt(_cursorIndexOfHidden);
                _tmpHidden = _tmpHiddenValue != 0;
                _item.hidden = _tmpHidden;
                final boolean _tmpPinned;
                final int _tmpPinnedValue;
                _tmpPinnedValue = _cursor.getInt(_cursorIndexOfPinned);
                _tmpPinned = _tmpPinnedValue != 0;
                _item.pinned = _tmpPinned;
                final java.math.BigDecimal _tmpPenalty;
                final Double _tmpPenaltyValue;
                if (_cursor.isNull(_cursorIndexOfPenalty)) {
                    _tmpPenaltyValue = null;
                } else {
                    _tmpPenaltyValue = _cursor.getDouble(_cursorIndexOfPenalty);
                }
                _tmpPenalty = Converters.toBigDecimal(_tmpPenaltyValue);
                _item.penalty = _tmpPenalty;
                final java.math.BigDecimal _tmpBudget;
                final Double _tmpBudgetValue;
                if (_cursor.isNull(_cursorIndexOfBudget)) {
                    _tmpBudgetValue = null;
                } else {
                    _tmpBudgetValue = _cursor.getDouble(_cursorIndexOfBudget);
                }
                _tmpBudget = Converters.toBigDecimal(_tmpBudgetValue);
                _item.budget = _tmpBudget;
                final java.math.BigDecimal _tmpFloor;
                final Double _tmpFloorValue;
                if (_cursor.isNull(_cursorIndexOfFloor)) {
                    _tmpFloorValue = null;
                } else {
                    _tmpFloorValue = _cursor.getDouble(_cursorIndexOfFloor);
                }
                _tmpFloor = Converters.toBigDecimal(_tmpFloorValue);
                _item.floor = _tmpFloor;
                final java.math.BigDecimal _tmpCeiling;
                final Double _tmpCeilingValue;
                if (_cursor.isNull(_cursorIndexOfCeiling)) {
                    _tmpCeilingValue = null;
                } else {
                    _tmpCeilingValue = _cursor.getDouble(_cursorIndexOfCeiling);
                }
                _tmpCeiling = Converters.toBigDecimal(_tmpCeilingValue);
                _item.ceiling = _tmpCeiling;
                final java.util.Date _tmpStartDate;
                final Long _tmpStartDateMillis;
                if (_cursor.isNull(_cursorIndexOfStartDate)) {
                    _tmpStartDateMillis = null;
                } else {
                    _tmpStartDateMillis = _cursor.getLong(_cursorIndexOfStartDate);
                }
                _tmpStartDate = Converters.toDate(_tmpStartDateMillis);
                _item.startDate = _tmpStartDate;
                // statusCode, minCount, score, rank, grade and maxCount stay null when their
                // column is NULL; otherwise they hold the stored int.
                final Integer _tmpStatusCode;
                if (_cursor.isNull(_cursorIndexOfStatusCode)) {
                    _tmpStatusCode = null;
                } else {
                    _tmpStatusCode = _cursor.getInt(_cursorIndexOfStatusCode);
                }
                _item.statusCode = _tmpStatusCode;
                final Integer _tmpMinCount;
                if (_cursor.isNull(_cursorIndexOfMinCount)) {
                    _tmpMinCount = null;
                } else {
                    _tmpMinCount = _cursor.getInt(_cursorIndexOfMinCount);
                }
                _item.minCount = _tmpMinCount;
                final Integer _tmpScore;
                if (_cursor.isNull(_cursorIndexOfScore)) {
                    _tmpScore = null;
                } else {
                    _tmpScore = _cursor.getInt(_cursorIndexOfScore);
                }
                _item.score = _tmpScore;
                final Integer _tmpRank;
                if (_cursor.isNull(_cursorIndexOfRank)) {
                    _tmpRank = null;
                } else {
                    _tmpRank = _cursor.getInt(_cursorIndexOfRank);
                }
                _item.rank = _tmpRank;
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.title = _tmpTitle;
                final Integer _tmpGrade;
                if (_cursor.isNull(_cursorIndexOfGrade)) {
                    _tmpGrade = null;
                } else {
                    _tmpGrade = _cursor.getInt(_cursorIndexOfGrade);
                }
                _item.grade = _tmpGrade;
                // kind, width, height, stage, phase and cycle are primitive ints read directly.
                final int _tmpKind;
                _tmpKind = _cursor.getInt(_cursorIndexOfKind);
                _item.kind = _tmpKind;
                final String _tmpLabel;
                if (_cursor.isNull(_cursorIndexOfLabel)) {
                    _tmpLabel = null;
                } else {
                    _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                }
                _item.label = _tmpLabel;
                final boolean _tmpVisible;
                final int _tmpVisibleValue;
                _tmpVisibleValue = _cursor.getInt(_cursorIndexOfVisible);
                _tmpVisible = _tmpVisibleValue != 0;
                _item.visible = _tmpVisible;
                final int _tmpWidth;
                _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
                _item.width = _tmpWidth;
                final int _tmpHeight;
                _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
                _item.height = _tmpHeight;
                final boolean _tmpEnabled;
                final int _tmpEnabledValue;
                _tmpEnabledValue = _cursor.getInt(_cursorIndexOfEnabled);
                _tmpEnabled = _tmpEnabledValue != 0;
                _item.enabled = _tmpEnabled;
                final Integer _tmpMaxCount;
                if (_cursor.isNull(_cursorIndexOfMaxCount)) {
                    _tmpMaxCount = null;
                } else {
                    _tmpMaxCount = _cursor.getInt(_cursorIndexOfMaxCount);
                }
                _item.maxCount = _tmpMaxCount;
                final int _tmpStage;
                _tmpStage = _cursor.getInt(_cursorIndexOfStage);
                _item.stage = _tmpStage;
                final int _tmpPhase;
                _tmpPhase = _cursor.getInt(_cursorIndexOfPhase);
                _item.phase = _tmpPhase;
                final int _tmpCycle;
                _tmpCycle = _cursor.getInt(_cursorIndexOfCycle);
                _item.cycle = _tmpCycle;
                final java.math.BigDecimal _tmpMidAmount;
                final Double _tmpMidAmountValue;
                if (_cursor.isNull(_cursorIndexOfMidAmount)) {
                    _tmpMidAmountValue = null;
                } else {
                    _tmpMidAmountValue = _cursor.getDouble(_cursorIndexOfMidAmount);
                }
                _tmpMidAmount = Converters.toBigDecimal(_tmpMidAmountValue);
                _item.midAmount = _tmpMidAmount;
                final java.math.BigDecimal _tmpLhsAmount;
                final Double _tmpLhsAmountValue;
                if (_cursor.isNull(_cursorIndexOfLhsAmount)) {
                    _tmpLhsAmountValue = null;
                } else {
                    _tmpLhsAmountValue = _cursor.getDouble(_cursorIndexOfLhsAmount);
                }
                _tmpLhsAmount = Converters.toBigDecimal(_tmpLhsAmountValue);
                _item.lhsAmount = _tmpLhsAmount;
                // Items are appended in the order the cursor yields them, so the list keeps
                // whatever ORDER BY the query applies.
                _result.add(_item);
            }
            // The list is built fresh on each run and returned as Object. Callers cast it to a
            // List of Summary.
            return _result;
        } finally {
            // Runs even if mapping throws midway, so a failed row does not leave the cursor open.
            _cursor.close();
            // The query is released after the cursor closes. From here on it must not be bound or
            // run again by this instance.
            query.release();
        }
    }

}
