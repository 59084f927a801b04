/*
 * Turns numbers, money, percentages, dates and unit ids into display text, and picks badge icons,
 * colours and feature flags from stored preferences. Most functions fetch the shared UnitRegistry
 * from the Context on each call and read its number formats and id-keyed tables. They check
 * indexOfKey before get, so an unknown id falls back to a default instead of reaching the cast. A
 * null input usually returns an empty string or a caller-supplied default before the registry is
 * touched. Several functions build on others: formatNumber and formatNumberWithUnit go through
 * formatValueOr, and formatSignedAmount wraps formatNumberWithUnit.
 */
@file:JvmName("ValueFormatter")

package app.format

import de.garlavik.android.R
import app.settings.PreferenceStore
import app.units.Conversion
import app.units.Description
import app.units.UnitIcon
import app.units.Label
import app.units.StringResourceEntry
import app.units.UnitRegistry
import text.StringJoiner
import datetime.DateFormatter

import android.content.Context
import android.text.TextUtils

import com.google.android.gms.auth.api.signin.GoogleSignIn

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Centralized formatting for values, units, dates, and currencies.
 */

// =========================================================================
// Custom unit helpers
// =========================================================================

fun getBadgeColor(context: Context, unitId: Int?): Int =
    unitId?.let {
        // Looks the id up in the registry's icons table; an unknown id or a null unitId both give
        // 0.
        val registry = UnitRegistry.getInstance(context)
        if (registry.icons.indexOfKey(it) >= 0) (registry.icons.get(it) as UnitIcon).color else 0
    } ?: 0

/**
 * compareTo rather than equals lets 100, 100.0 and 100.00 all pick badge_low. Any other non-zero
 * value, negatives included, picks badge_medium, and null or zero picks badge_high.
 */
fun getPercentIconRes(value: BigDecimal?): Int = when {
    value != null && value.compareTo(BigDecimal.valueOf(100)) == 0 -> R.drawable.badge_low
    value != null && value.signum() != 0 -> R.drawable.badge_medium
    else -> R.drawable.badge_high
}

fun getLevelIconRes(context: Context, unitId: Int?, defaultIcon: Int): Int {
    val registry = UnitRegistry.getInstance(context)
    // A null unitId falls back to defaultIcon, which is then also used as a key into symbols.
    val id = unitId ?: defaultIcon
    val symbols = registry.symbols

    return when {
        symbols.indexOfKey(id) >= 0 -> (symbols.get(id) as StringResourceEntry).iconRes
        // A unitId missing from the table still yields the default entry's icon; the result is 0
        // only when neither key is present.
        symbols.indexOfKey(defaultIcon) >= 0 -> (symbols.get(defaultIcon) as StringResourceEntry).iconRes
        else -> 0
    }
}

fun isFitnessEnabled(context: Context, preferences: PreferenceStore): Boolean {
    // All four must hold: sync on, a signed-in account, a non-null negative device limit, and
    // syncMode of at least 7.
    if (!preferences.isSyncEnabled) return false

    // Play services' sign-in store holds the signed-in account.
    val account = GoogleSignIn.getLastSignedInAccount(context)
    if (account == null || preferences.getDeviceLimit() == null) return false

    val deviceLimit = preferences.getDeviceLimit()!!
    return deviceLimit < 0 && preferences.syncMode >= 7
}

/**
 * Same shape as isFitnessEnabled, but it reads the notification flag, device max count and retry
 * count, and needs no signed-in account.
 */
fun isFitnessCapable(preferences: PreferenceStore): Boolean =
    preferences.isNotificationEnabled &&
            preferences.getDeviceMaxCount() != null &&
            preferences.getDeviceMaxCount()!! < 0 &&
            preferences.retryCount >= 7

// =========================================================================
// Currency formatting
// =========================================================================

fun formatCurrency(context: Context, value: BigDecimal?): CharSequence =
    formatCurrencyWithUnit(context, value, null)

fun formatCurrencyWithUnit(
    context: Context,
    value: BigDecimal?,
    unitName: String?,
): CharSequence {
    if (value == null) return ""

    val formatter = UnitRegistry.getInstance(context).minorFormat
    // Rounding with HALF_UP to the formatter's own fraction digits settles the rounding before
    // format runs; with two digits, 2.345 becomes 2.35.
    val scaled = value.setScale(formatter.maximumFractionDigits, RoundingMode.HALF_UP)
    val formatted = formatter.format(scaled)

    // A null or empty unitName adds nothing after the number.
    val suffix = if (TextUtils.isEmpty(unitName)) {
        ""
    } else {
        StringJoiner.join(" ", unitName)
    }

    return TextUtils.concat(formatted, suffix)
}

fun formatAmountWithCode(
    context: Context,
    value: BigDecimal?,
    unitName: String?,
    categoryId: Int?,
    defaultValue: String?,
): CharSequence? {
    // A null value returns defaultValue unchanged, which may itself be null.
    if (value == null) return defaultValue

    val registry = UnitRegistry.getInstance(context)
    val formatted = registry.majorFormat.format(value)

    // The unit label, after a space, is added only when both unitName and categoryId are present.
    val label = if (unitName != null && categoryId != null) {
        " " + registry.appendUnit(categoryId, unitName)
    } else {
        ""
    }

    return TextUtils.concat(formatted, label)
}

// =========================================================================
// Unit formatting
// =========================================================================

fun formatWithUnit(context: Context, value: Int?, unitClass: String?): String =
    if (unitClass == null) "" else UnitRegistry.getInstance(context).appendUnit(value!!, unitClass)

// =========================================================================
// Date formatting
// =========================================================================

fun formatDateRange(
    context: Context,
    startDate: Date?,
    endDate: Date?,
    flag: Boolean,
): CharSequence =
    if (startDate == null && endDate == null) {
        ""
    } else {
        // When only one bound is given, the missing one is now.
        DateFormatter.formatRange(
            context,
            startDate?.time ?: System.currentTimeMillis(),
            endDate?.time ?: System.currentTimeMillis(),
            4,
            2,
            flag,
            false,
        )
    }

fun formatDateShort(date: Date?): CharSequence = formatDateOr(date, "")

/**
 * Builds a new default-locale date formatter on each call; a null date gives defaultValue.
 */
fun formatDateOr(date: Date?, defaultValue: String): CharSequence =
    date?.let { DateFormat.getDateInstance(3).format(it) } ?: defaultValue

fun formatDateTime(date: Date?): String =
    date?.let {
        DateFormat.getDateTimeInstance(3, 3).format(it)
    } ?: ""

fun formatValueOr(
    context: Context,
    value: BigDecimal?,
    unitId: Int?,
    defaultValue: String,
    includeSymbol: Boolean,
): CharSequence =
    value?.let {
        // With a unit id the registry formats value and unit together, while without one format2
        // formats the bare number; either way a null value yields defaultValue.
        if (unitId != null) {
            UnitRegistry.getInstance(context).formatWithUnit(value, unitId, null, includeSymbol)
        } else {
            UnitRegistry.getInstance(context).format2(value, includeSymbol)
        }
    } ?: defaultValue

fun formatPercent(
    context: Context,
    percent: BigDecimal?,
    discountId: Int,
    flag: Boolean,
    initialValue: BigDecimal?,
): CharSequence {
    // percent takes priority; initialValue is used only when percent is null.
    val value = percent ?: initialValue

    // With flag set, compareTo treats 100 and 100.00 alike, and an exact hundred shows the
    // label_int entry chosen by discountId instead of a number.
    return if (flag && value!!.compareTo(BigDecimal.valueOf(100)) == 0) {
        getFormattedString(context, R.array.label_int, discountId)
    } else {
        // Otherwise the value gets two decimals and a percent sign, so 12.345 gives 12.35%.
        formatPercentage(2, "", value)
    }
}

fun formatMoney(context: Context, value: BigDecimal?): CharSequence =
    formatPrice(context, value, null, "")

fun formatPrice(
    context: Context,
    value: BigDecimal?,
    categoryId: Int?,
    defaultValue: String,
): CharSequence {
    // Zero and negative amounts are treated as missing
    val actual = if (value != null && value.signum() <= 0) null else value

    // Both branches use rawFormat; categoryId only decides whether a currency symbol follows.
    return actual?.let {
        if (categoryId != null) {
            val registry = UnitRegistry.getInstance(context)
            val formatted = registry.rawFormat.format(actual)
            val categories = registry.conversions

            // An unknown categoryId keeps the bare number instead of failing the lookup.
            if (categories.indexOfKey(categoryId) >= 0) {
                TextUtils.concat(formatted, " ", (categories.get(categoryId) as Conversion).symbol)
            } else {
                formatted
            }
        } else {
            UnitRegistry.getInstance(context).rawFormat.format(actual)
        }
    } ?: defaultValue
}

fun getCurrencyName(context: Context, currencyId: Int): String =
    UnitRegistry.getInstance(context).getConversionName(currencyId)

fun formatNumber(context: Context, value: BigDecimal?): CharSequence =
    formatValueOr(context, value, null, "", false)

fun formatNumberWithUnit(
    context: Context,
    value: BigDecimal?,
    unitId: Int?,
): CharSequence = formatValueOr(context, value, unitId, "", false)

fun formatSignedAmount(
    context: Context,
    value: BigDecimal?,
    categoryId: Int?,
): String =
    value?.let {
        val res: Int
        val valuename: String

        // Only a strictly positive value takes the positive string, while zero and negatives take
        // the negative one. Both pass the absolute value, so the sign comes from the resource: -5
        // is formatted as 5 inside value_unit_negative.
        if (it.signum() == 1) {
            res = R.string.value_unit_positive
            valuename = formatNumberWithUnit(context, it.abs(), categoryId).toString()
        } else {
            res = R.string.value_unit_negative
            valuename = formatNumberWithUnit(context, it.abs(), categoryId).toString()
        }

        context.resources.getString(res, valuename)
    } ?: ""

fun formatPercentage(
    scale: Int,
    defaultValue: String,
    percent: BigDecimal?,
): CharSequence =
    percent?.let {
        // HALF_UP on the BigDecimal means scale 2 turns 7.005 into 7.01%; a null percent gives
        // defaultValue.
        TextUtils.concat(
            it.setScale(scale, RoundingMode.HALF_UP).toString(),
            "%",
        )
    } ?: defaultValue

fun getLabel(context: Context, conversionId: Int?, defaultValue: String?): CharSequence? {
    if (conversionId == null) return defaultValue

    val labels = UnitRegistry.getInstance(context).labels
    // Because indexOfKey is checked first, an unknown id falls back to defaultValue just as a null
    // id does.
    val label = if (labels.indexOfKey(conversionId) >= 0) (labels.get(conversionId) as Label).name else null

    return label ?: defaultValue
}

fun getSortLabel(context: Context, conversionId: Int?, orderBy: Int): String {
    val registry = UnitRegistry.getInstance(context)
    val label = conversionId?.let {
        registry.labels.let { labels ->
            if (labels.indexOfKey(it) >= 0) (labels.get(it) as Label).name else null
        }
    }

    // Without a label, orderBy -1, 0 and 1 map to the argument strings 0, 1 and 2 for action_sort,
    // and any other order also gives 0.
    return label ?: context.resources.getString(
        R.string.action_sort,
        when (orderBy) {
            -1 -> 0.toString()
            0 -> 1.toString()
            1 -> 2.toString()
            else -> "0"
        },
    )
}

fun formatCustomNumber(
    context: Context,
    value: BigDecimal?,
    unitName: String?,
    categoryId: Int?,
    customId: Int?,
    fallbackPattern: String?,
): CharSequence? {
    if (value == null) return fallbackPattern

    val registry = UnitRegistry.getInstance(context)
    // A null customId reads the description stored under key 0.
    val customPattern = registry.descriptions.get(customId ?: 0) as Description
    // A fresh default-locale DecimalFormat is created here, so applyPattern changes no formatter
    // held by the registry.
    val format = NumberFormat.getInstance() as DecimalFormat

    format.applyPattern(customPattern.pattern)

    // As in formatAmountWithCode, the unit label needs both unitName and categoryId.
    val label = if (unitName != null && categoryId != null) {
        " " + registry.appendUnit(categoryId, unitName)
    } else {
        ""
    }

    return TextUtils.concat(format.format(value), label)
}

fun formatRelativeDate(context: Context, date: Date?, defaultValue: String?): CharSequence? {
    if (date == null) return defaultValue

    val now = Calendar.getInstance()
    // Yesterday is computed with add, so month and year boundaries roll over: on 1 January it
    // lands on 31 December of the prior year.
    val yesterday = Calendar.getInstance().apply { add(Calendar.DATE, -1) }
    val calendar = Calendar.getInstance().apply { time = date }

    return when {
        // Year and day-of-year are compared together, so the same calendar day in another year is
        // not taken as today.
        calendar.get(Calendar.YEAR) == now.get(Calendar.YEAR) &&
                calendar.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR) ->
            context.resources.getString(R.string.action_today)

        calendar.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR) &&
                calendar.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR) ->
            context.resources.getString(R.string.action_yesterday)

        else -> DateFormat.getDateInstance(3).format(calendar.time)
    }
}

fun formatTime(context: Context, date: Date?): String =
    date?.let {
        val locale = Locale.getDefault()
        // The skeleton Hm or hm lets the platform choose a locale-correct time pattern that
        // follows the device's 24-hour setting.
        val pattern = android.text.format.DateFormat.getBestDateTimePattern(
            locale,
            if (android.text.format.DateFormat.is24HourFormat(context)) {
                "Hm"
            } else {
                "hm"
            },
        )
        SimpleDateFormat(pattern, locale).format(Date(it.time))
    } ?: ""

fun getShortName(context: Context, categoryId: Int?): String =
    categoryId?.let {
        // Both name helpers return an empty string for a null categoryId without touching the
        // registry.
        UnitRegistry.getInstance(context).getUnitName(it)
    } ?: ""

fun getLongName(context: Context, categoryId: Int?): String =
    categoryId?.let {
        UnitRegistry.getInstance(context).getUnitSymbol(it)
    } ?: ""

fun getFormattedString(context: Context, unitId: Int, value: Int): String =
    UnitRegistry.getInstance(context).getUnitLabel(context, unitId, value)

fun formatNumberWithCode(
    context: Context,
    value: BigDecimal?,
    conversionId: Int?,
    patternId: Int?,
    flag: Boolean,
): CharSequence =
    value?.let {
        // A conversion id routes to formatWithUnit together with the pattern id, otherwise to
        // formatWithPattern; a null value gives an empty string.
        if (conversionId != null) {
            UnitRegistry.getInstance(context).formatWithUnit(
                value, conversionId, patternId,
                flag,
            )
        } else {
            UnitRegistry.getInstance(context).formatWithPattern(
                value,
                patternId,
                flag,
            )
        }
    } ?: ""

/**
 * Name of a tank's powertrain (the vehicle form's powertrain list: names R.array.vehicle_fueltype_names, ids
 * R.array.vehicle_fueltype_ids); a type missing from the list is named by its tank slot (1 or 2).
 */
@android.annotation.SuppressLint("ResourceType")
fun formatTypeName(context: Context, typeId: Int?, slot: Int): CharSequence {
    val ids = context.resources.getIntArray(R.array.vehicle_fueltype_ids)
    val names = context.resources.getStringArray(R.array.vehicle_fueltype_names)
    // ids and names are parallel arrays, and the position of typeId in ids selects the name.
    val index = if (typeId != null) ids.indexOf(typeId) else -1
    // The size check covers an ids array longer than names; for example, slot 0 falls back to 1.
    return if (index >= 0 && index < names.size) names[index] else (slot + 1).toString()
}

/** A consumption with its unit; a null value gives defaultValue (which may be null). */
fun formatConsumption(context: Context, value: BigDecimal?, unitId: Int, defaultValue: String?): CharSequence? =
    value?.let { formatValueOr(context, it, unitId, "", true) } ?: defaultValue

/** Text colour of a signed difference: red above zero, green below, 0 (keep) for zero or null. */
fun getSignColor(value: BigDecimal?): Int = when {
    value == null || value.signum() == 0 -> 0
    // The 0xFF alpha puts these literals beyond Int range, so they are Longs, and toInt turns them
    // into negative ARGB ints.
    value.signum() > 0 -> 0xFFC62828.toInt()
    else -> 0xFF2E7D32.toInt()
}

/**
 * Time from date to reference (now when null) in whole years and months, e.g. "3 y 2 m"; null for
 * a null date. shortForm is unused.
 */
fun formatRelativeDate(context: Context, date: Date?, reference: Date?, shortForm: Boolean): CharSequence? {
    if (date == null) return null
    val start = Calendar.getInstance().apply { time = date }
    // Calendar.getInstance starts at the current time, so a null reference measures up to now.
    val end = Calendar.getInstance().apply { if (reference != null) time = reference }
    // Month-of-year is zero-based on both sides, so the difference is unaffected. From the 15th of
    // month 3 to the 10th of month 5 three years later this gives 36 + 2 = 38, and the day check
    // below makes it 37, shown as 3 y 1 m.
    var months = (end.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12 + end.get(Calendar.MONTH) - start.get(Calendar.MONTH)
    // Drops the last month when the end day-of-month has not yet reached the start day.
    if (end.get(Calendar.DAY_OF_MONTH) < start.get(Calendar.DAY_OF_MONTH)) months--
    if (months < 0) months = 0
    // A date after the reference is clamped to zero months first, and then the total is split into
    // whole years and leftover months.
    return context.resources.getString(R.string.vinfo_years_months, months / 12, months % 12)
}

/** Title of a tank's figure: its powertrain name, with the unit name in brackets when given. */
fun intervalTitle(context: Context, typeId: Int?, unitName: String?): CharSequence =
    if (unitName.isNullOrEmpty()) formatTypeName(context, typeId, 0)
    else TextUtils.concat(formatTypeName(context, typeId, 0), " (", unitName, ")")
