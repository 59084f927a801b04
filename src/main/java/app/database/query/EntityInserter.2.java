package app.database.query;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.convert.Converters;
import billing.Subscription;
import de.garlavik.android.data.room.database.GarlavikDatabase_Impl;
import de.garlavik.android.data.room.entities.cache.LogbookCache;

/**
 * Room insertion adapter for two tables. kind picks both the SQL in createQuery and the branch in
 * bind, so each branch's parameter indices must follow that query's column list in the same order.
 */
public final class EntityInserter extends EntityInsertionAdapter {
    // 0 inserts LogbookCache rows into `ctl`, any other value Subscription rows into `tl`
    public final int kind;
    public final CacheRebuilder owner;

    /**
     * kind is fixed for the instance's lifetime, so one adapter only ever writes to one table.
     */
    public EntityInserter(final CacheRebuilder owner, final GarlavikDatabase_Impl garlavikDatabase_Impl, final int kind) {
        super(garlavikDatabase_Impl);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void bind(final SupportSQLiteStatement supportSQLiteStatement, final Object o) {
        final int kind = this.kind;
        // Every conversion is null-checked before binding because bindDouble and bindLong take
        // primitives, and unboxing a null Double or Long would throw NullPointerException.
        if (kind == 0) {
            final LogbookCache cache = (LogbookCache)o;
            supportSQLiteStatement.bindLong(1, cache.getId());
            final Converters valueCache = this.owner.valueCache;
            final Double double1 = Converters.toDouble(cache.getCacheDistance());
            if (double1 == null) {
                supportSQLiteStatement.bindNull(2);
            } else {
                supportSQLiteStatement.bindDouble(2, double1);
            }
            final Double double2 = Converters.toDouble(cache.getCacheFuelCostsPerVolume());
            if (double2 == null) {
                supportSQLiteStatement.bindNull(3);
            } else {
                supportSQLiteStatement.bindDouble(3, double2);
            }
            final Double double3 = Converters.toDouble(cache.getCacheFuelCostsPerVolumeMovingAvg());
            if (double3 == null) {
                supportSQLiteStatement.bindNull(4);
            } else {
                supportSQLiteStatement.bindDouble(4, double3);
            }
            final Double double4 = Converters.toDouble(cache.getCacheFuelCostsPerVolumeMovingAvgWithoutZero());
            if (double4 == null) {
                supportSQLiteStatement.bindNull(5);
            } else {
                supportSQLiteStatement.bindDouble(5, double4);
            }
            final Double double5 = Converters.toDouble(cache.getCacheFuelCostsPerDistance());
            if (double5 == null) {
                supportSQLiteStatement.bindNull(6);
            } else {
                supportSQLiteStatement.bindDouble(6, double5);
            }
            final Double double6 = Converters.toDouble(cache.getCacheFuelCostsPerDistanceMovingAvg());
            if (double6 == null) {
                supportSQLiteStatement.bindNull(7);
            } else {
                supportSQLiteStatement.bindDouble(7, double6);
            }
            final Double double7 = Converters.toDouble(cache.getCacheFuelConsumption());
            if (double7 == null) {
                supportSQLiteStatement.bindNull(8);
            } else {
                supportSQLiteStatement.bindDouble(8, double7);
            }
            final Double double8 = Converters.toDouble(cache.getCacheFuelConsumptionMovingAvg());
            if (double8 == null) {
                supportSQLiteStatement.bindNull(9);
            } else {
                supportSQLiteStatement.bindDouble(9, double8);
            }
            final Double double9 = Converters.toDouble(cache.getCacheFuelConsumptionBCMovingAvg());
            if (double9 == null) {
                supportSQLiteStatement.bindNull(10);
            } else {
                supportSQLiteStatement.bindDouble(10, double9);
            }
            // The previous date is bound as the long from Converters.toMillis; by position it
            // lands in column cl11.
            final Long millis = Converters.toMillis(cache.getCacheDatePrevious());
            if (millis == null) {
                supportSQLiteStatement.bindNull(11);
            } else {
                supportSQLiteStatement.bindLong(11, millis);
            }
            final Double double10 = Converters.toDouble(cache.getCacheCostsPerDistanceMovingAvg());
            if (double10 == null) {
                supportSQLiteStatement.bindNull(12);
            } else {
                supportSQLiteStatement.bindDouble(12, double10);
            }
            // The fill-up result is stored as an integer in column cl19.
            if (cache.getCacheFillupResult() == null) {
                supportSQLiteStatement.bindNull(13);
            } else {
                supportSQLiteStatement.bindLong(13, cache.getCacheFillupResult().intValue());
            }
        } else {
            final Subscription subscription = (Subscription)o;
            final Long planId = subscription.planId;
            if (planId == null) {
                supportSQLiteStatement.bindNull(1);
            } else {
                supportSQLiteStatement.bindLong(1, planId);
            }
            final String uuid = subscription.uuid;
            if (uuid == null) {
                supportSQLiteStatement.bindNull(2);
            } else {
                supportSQLiteStatement.bindString(2, uuid);
            }
            // Index 3 feeds nullif(?, 0) for column `_lid`, so a startTime of 0 is stored as NULL
            // rather than 0.
            supportSQLiteStatement.bindLong(3, subscription.startTime);
            // Booleans are stored as 1 or 0 because SQLite has no boolean type.
            supportSQLiteStatement.bindLong(4, subscription.trial ? 1L : 0L);
            supportSQLiteStatement.bindLong(5, subscription.term);
            final Long cycles = subscription.cycles;
            if (cycles == null) {
                supportSQLiteStatement.bindNull(6);
            } else {
                supportSQLiteStatement.bindLong(6, cycles);
            }
            final Long renewals = subscription.renewals;
            if (renewals == null) {
                supportSQLiteStatement.bindNull(7);
            } else {
                supportSQLiteStatement.bindLong(7, renewals);
            }
            final Integer slot = subscription.slot;
            if (slot == null) {
                supportSQLiteStatement.bindNull(8);
            } else {
                supportSQLiteStatement.bindLong(8, slot.intValue());
            }
            final Converters valueCache2 = this.owner.valueCache;
            final Long millis2 = Converters.toMillis(subscription.expires);
            if (millis2 == null) {
                supportSQLiteStatement.bindNull(9);
            } else {
                supportSQLiteStatement.bindLong(9, millis2);
            }
            final Double double11 = Converters.toDouble(subscription.cost);
            if (double11 == null) {
                supportSQLiteStatement.bindNull(10);
            } else {
                supportSQLiteStatement.bindDouble(10, double11);
            }
            supportSQLiteStatement.bindLong(11, subscription.autoRenew ? 1L : 0L);
            final Double double12 = Converters.toDouble(subscription.creditAmount);
            if (double12 == null) {
                supportSQLiteStatement.bindNull(12);
            } else {
                supportSQLiteStatement.bindDouble(12, double12);
            }
            final String tierName = subscription.tierName;
            if (tierName == null) {
                supportSQLiteStatement.bindNull(13);
            } else {
                supportSQLiteStatement.bindString(13, tierName);
            }
            final String region = subscription.region;
            if (region == null) {
                supportSQLiteStatement.bindNull(14);
            } else {
                supportSQLiteStatement.bindString(14, region);
            }
        }
    }

    @Override
    public final String createQuery() {
        // Every nonzero kind takes the default branch. INSERT OR REPLACE deletes an existing row
        // that conflicts on a unique key and inserts the new one instead of failing.
        switch (kind) {
            default: {
                return "INSERT OR REPLACE INTO `tl` (`l0`,`l9`,`_lid`,`l7`,`vid`,`cid`,`rlid`,`l40`,`l10`,`l11`,`l14`,`l12`,`l13`,`l23`) VALUES (?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }
            case 0: {
                return "INSERT OR REPLACE INTO `ctl` (`_clid`,`cl12`,`cl10`,`cl15`,`cl21`,`cl17`,`cl18`,`cl13`,`cl14`,`cl20`,`cl11`,`cl16`,`cl19`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        }
    }
}
