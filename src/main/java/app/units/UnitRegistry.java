/*
 * Loads unit, conversion, icon, symbol, label, prefix, format and description tables from parallel
 * Android resource arrays into integer-keyed SparseArrays, and offers conversion and formatting
 * helpers over them. getInstance lazily builds one shared registry, and the constructor fills
 * every table before any lookup can run. Conversion works in two steps. convertValue scales a
 * value by a stored composition factor from one unit to another. convert then feeds the numerator
 * and denominator units of a Conversion through convertValue, choosing which input applies by the
 * unit's type code, and combines them with the conversion's factor. Formatting picks either the
 * shared DecimalFormats or a per-mask FormatPattern, depending on that same type code.
 */
package app.units;

import com.google.common.primitives.Ints;
import android.content.Context;

import de.garlavik.android.R;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.SparseArray;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;

public final class UnitRegistry {
    /**
     * The six formats come from NumberFormat.getInstance for the default locale and get their
     * patterns only at the end of the constructor.
     */
    public final DecimalFormat plainFormat;
    public final DecimalFormat signedFormat;
    public final DecimalFormat rawFormat;
    public final DecimalFormat precisionFormat;
    public final DecimalFormat minorFormat;
    public final DecimalFormat majorFormat;
    /**
     * Holds the registry built by getInstance; it stays null until the first call.
     */
    public static UnitRegistry instance;
    /**
     * Maps unit id to a PrimaryUnit or DerivedUnit whose type is set during loading: 2 for primary
     * units, and 1, 3, 4 or 5 for the four derived groups in load order.
     */
    public final SparseArray units;
    /**
     * Maps conversion id to a Conversion naming its numerator and denominator unit ids and a
     * BigDecimal factor.
     */
    public final SparseArray conversions;
    public final SparseArray icons;
    public final SparseArray labels;
    /**
     * Filled from the prefix arrays, keyed by prefix id.
     */
    public final SparseArray fuelTypes;
    public final SparseArray symbols;
    public final SparseArray formats;
    public final SparseArray descriptions;
    public final int iconSize;
    public final int iconPadding;

    /**
     * Each group reads parallel arrays by the same index, so a shorter companion array throws
     * ArrayIndexOutOfBoundsException. Units must load before the composition rows, which look
     * their source units up.
     */
    public UnitRegistry(Context context) {
        units = new SparseArray();
        conversions = new SparseArray();
        icons = new SparseArray();
        labels = new SparseArray();
        fuelTypes = new SparseArray();
        symbols = new SparseArray();
        formats = new SparseArray();
        descriptions = new SparseArray();
        // The cast succeeds only when the locale's NumberFormat is a DecimalFormat; otherwise it
        // throws ClassCastException.
        plainFormat = (DecimalFormat) NumberFormat.getInstance();
        signedFormat = (DecimalFormat) NumberFormat.getInstance();
        rawFormat = (DecimalFormat) NumberFormat.getInstance();
        precisionFormat = (DecimalFormat) NumberFormat.getInstance();
        minorFormat = (DecimalFormat) NumberFormat.getInstance();
        majorFormat = (DecimalFormat) NumberFormat.getInstance();
        // Resources come from the application context, so the same tables load whichever Context
        // is passed in.
        Resources resources = context.getApplicationContext().getResources();
        int[] primaryUnitArray = resources.getIntArray(R.array.units_primary_ids);
        String[] primaryUnitSymbols = resources.getStringArray(R.array.units_primary_symbols);
        String[] primaryUnitNames = resources.getStringArray(R.array.units_primary_names);
        int primaryIndex = 0;
        // Equivalent to a for loop over the primary ids; it stops once primaryIndex reaches the id
        // count.
        while (true) {
            if (primaryIndex >= primaryUnitArray.length) {
                break;
            }
            int unitId = primaryUnitArray[primaryIndex];
            String name = primaryUnitNames[primaryIndex];
            String symbol = primaryUnitSymbols[primaryIndex];
            Unit unit = new PrimaryUnit(unitId, name, symbol);
            // Type 2 is the code that convert, formatWithUnit and getUnitLabel test for primary
            // units.
            unit.type = 2;
            units.put(unitId, unit);
            primaryIndex++;
        }
        int[] derivedUnitArray = resources.getIntArray(R.array.units_derived_composition_ids);
        String[] derivedUnitSymbols = resources.getStringArray(R.array.units_derived_composition_symbols);
        String[] derivedUnitNames = resources.getStringArray(R.array.units_derived_composition_names);
        for (int index = 0; index < derivedUnitArray.length; index++) {
            int unitId = derivedUnitArray[index];
            String name = derivedUnitNames[index];
            String symbol = derivedUnitSymbols[index];
            Unit unit = new DerivedUnit(unitId, name, symbol);
            unit.type = 1;
            // SparseArray.put replaces an existing key, so an id listed in two groups keeps the
            // type of the later group.
            units.put(unitId, unit);
        }
        int[] derivedUnitArray2 = resources.getIntArray(R.array.units_derived_force_ids);
        String[] derivedUnitSymbols2 = resources.getStringArray(R.array.units_derived_force_symbols);
        String[] derivedUnitNames2 = resources.getStringArray(R.array.units_derived_force_names);
        for (int index = 0; index < derivedUnitArray2.length; index++) {
            int unitId = derivedUnitArray2[index];
            String name = derivedUnitNames2[index];
            String symbol = derivedUnitSymbols2[index];
            Unit unit = new DerivedUnit(unitId, name, symbol);
            unit.type = 3;
            units.put(unitId, unit);
        }
        int[] derivedUnitArray3 = resources.getIntArray(R.array.units_derived_momentum_ids);
        String[] derivedUnitSymbols3 = resources.getStringArray(R.array.units_derived_momentum_symbols);
        String[] derivedUnitNames3 = resources.getStringArray(R.array.units_derived_momentum_names);
        for (int index = 0; index < derivedUnitArray3.length; index++) {
            int unitId = derivedUnitArray3[index];
            String name = derivedUnitNames3[index];
            String symbol = derivedUnitSymbols3[index];
            Unit unit = new DerivedUnit(unitId, name, symbol);
            unit.type = 4;
            units.put(unitId, unit);
        }
        int[] derivedUnitArray4 = resources.getIntArray(R.array.units_derived_energy_ids);
        String[] derivedUnitSymbols4 = resources.getStringArray(R.array.units_derived_energy_symbols);
        String[] derivedUnitNames4 = resources.getStringArray(R.array.units_derived_energy_names);
        for (int index = 0; index < derivedUnitArray4.length; index++) {
            int unitId = derivedUnitArray4[index];
            String name = derivedUnitNames4[index];
            String symbol = derivedUnitSymbols4[index];
            Unit unit = new DerivedUnit(unitId, name, symbol);
            unit.type = 5;
            units.put(unitId, unit);
        }

        // Each row i adds a factor from unit compIds[i] to unit compUnitIds[i], which convertValue
        // reads later. A source id missing from units makes get return null and throws here, and a
        // malformed factor string throws NumberFormatException.
        int[] compIds = resources.getIntArray(R.array.units_composition_ids);
        int[] compUnitIds = resources.getIntArray(R.array.units_composition_unit_ids);
        String[] compFactors = resources.getStringArray(R.array.units_composition_factors);
        for (int index = 0; index < compIds.length; index++) {
            SparseArray factors = ((Unit) units.get(compIds[index])).factors;
            int targetUnitId = compUnitIds[index];
            String factor = compFactors[index];
            factors.put(targetUnitId, new BigDecimal(factor));
        }

        int[] conversionArray = resources.getIntArray(R.array.units_conversion_ids);
        String[] conversionNames = resources.getStringArray(R.array.units_conversion_names);
        String[] conversionSymbols = resources.getStringArray(R.array.units_conversion_symbols);
        int[] conversionFromIds = resources.getIntArray(R.array.units_conversion_from_ids);
        int[] conversionToIds = resources.getIntArray(R.array.units_conversion_to_ids);
        String[] conversionFactors = resources.getStringArray(R.array.units_conversion_factors);
        for (int index = 0; index < conversionArray.length; index++) {
            int conversionId = conversionArray[index];
            int fromUnitId = conversionFromIds[index];
            int toUnitId = conversionToIds[index];
            String symbol = conversionSymbols[index];
            String name = conversionNames[index];
            // Conversion factors are parsed exactly from their strings, like the composition
            // factors above.
            BigDecimal factor = new BigDecimal(conversionFactors[index]);
            // SparseArray.append is fast for ascending keys and falls back to an ordinary insert
            // otherwise, so any id order still works.
            conversions.append(conversionId, new Conversion(conversionId, fromUnitId, toUnitId, symbol, name, factor));
        }

        TypedArray iconIds = resources.obtainTypedArray(R.array.units_icons_ids);
        TypedArray iconResources = resources.obtainTypedArray(R.array.units_icons);
        int length = iconIds.length();
        for (int index = 0; index < length; index++) {
            // Ids are stored as strings and parsed, so a non-numeric entry throws
            // NumberFormatException. getResourceId yields 0 where an entry is not a resource.
            icons.append(Integer.parseInt(iconIds.getString(index)), new UnitIcon(iconResources.getResourceId(index, 0)));
        }
        // TypedArrays must be recycled once read and must not be used afterwards.
        iconIds.recycle();
        iconResources.recycle();
        TypedArray symbolIds = resources.obtainTypedArray(R.array.units_symbol_images_ids);
        TypedArray symbolImages = resources.obtainTypedArray(R.array.units_symbol_images);
        TypedArray symbolFlips = resources.obtainTypedArray(R.array.units_symbol_images_flip);
        TypedArray symbolTops = resources.obtainTypedArray(R.array.units_symbol_images_top);
        int length2 = symbolIds.length();
        for (int index = 0; index < length2; index++) {
            // Flip and top resource ids default to 0 when an entry has no resource.
            symbols.append(Integer.parseInt(symbolIds.getString(index)), new StringResourceEntry(symbolImages.getString(index), symbolFlips.getResourceId(index, 0), symbolTops.getResourceId(index, 0)));
        }
        symbolIds.recycle();
        symbolImages.recycle();
        symbolFlips.recycle();
        symbolTops.recycle();
        TypedArray labelIds2 = resources.obtainTypedArray(R.array.units_labels_ids);
        TypedArray labels2 = resources.obtainTypedArray(R.array.units_labels);
        int labelCount = labelIds2.length();
        for (int labelIndex = 0; labelIndex < labelCount; labelIndex++) {
            // Ids read by getInt default to 0, so unreadable ids would all share key 0, and later
            // rows would go through append's insert path.
            labels.append(labelIds2.getInt(labelIndex, 0), new Label(labels2.getString(labelIndex)));
        }
        labelIds2.recycle();
        labels2.recycle();
        TypedArray prefixIds = resources.obtainTypedArray(R.array.units_prefixes_ids);
        TypedArray prefixSymbols = resources.obtainTypedArray(R.array.units_prefixes_symbols);
        TypedArray prefixMultipliers = resources.obtainTypedArray(R.array.units_prefixes_multipliers);
        TypedArray prefixImages = resources.obtainTypedArray(R.array.units_prefixes_images);
        int prefixCount = prefixIds.length();
        for (int prefixIndex = 0; prefixIndex < prefixCount; prefixIndex++) {
            int prefixId = prefixIds.getInt(prefixIndex, 0);
            String prefixSymbol = prefixSymbols.getString(prefixIndex);
            int prefixMultiplier = prefixMultipliers.getInt(prefixIndex, 0);
            prefixImages.getResourceId(prefixIndex, 0);
            // The multiplier is read as an int, defaulting to 0.
            fuelTypes.append(prefixId, new FuelType(prefixSymbol, prefixMultiplier));
        }
        prefixIds.recycle();
        prefixSymbols.recycle();
        prefixMultipliers.recycle();
        prefixImages.recycle();
        TypedArray formatIds = resources.obtainTypedArray(R.array.units_format_ids);
        TypedArray minorFormats = resources.obtainTypedArray(R.array.units_format_minor);
        TypedArray majorFormats = resources.obtainTypedArray(R.array.units_format_major);
        int formatCount = formatIds.length();
        for (int formatIndex = 0; formatIndex < formatCount; formatIndex++) {
            int formatId = formatIds.getInt(formatIndex, 0);
            formatIds.getInt(formatIndex, 0);
            // Each FormatPattern keeps its minor and major pattern strings, which
            // formatWithPattern chooses between.
            formats.append(formatId, new FormatPattern(formatId, minorFormats.getString(formatIndex), majorFormats.getString(formatIndex)));
        }
        formatIds.recycle();
        minorFormats.recycle();
        majorFormats.recycle();
        TypedArray descriptionIds = resources.obtainTypedArray(R.array.units_descriptions_ids);
        TypedArray descriptionNames = resources.obtainTypedArray(R.array.units_descriptions_names);
        int descCount = descriptionIds.length();
        for (int descIndex = 0; descIndex < descCount; descIndex++) {
            int descriptionId = descriptionIds.getInt(descIndex, 0);
            descriptionIds.getInt(descIndex, 0);
            descriptions.append(descriptionId, new Description(descriptionNames.getString(descIndex)));
        }
        descriptionIds.recycle();
        descriptionNames.recycle();
        // Patterns are applied here, after all tables are loaded, because the formats were created
        // untouched above.
        plainFormat.applyPattern(resources.getString(R.string.unit_pattern_plain));
        signedFormat.applyPattern(resources.getString(R.string.unit_pattern_signed));
        precisionFormat.applyPattern(resources.getString(R.string.unit_pattern_precision));
        rawFormat.applyPattern(resources.getString(R.string.unit_pattern_raw));
        minorFormat.applyPattern(resources.getString(R.string.unit_imperial_minor));
        majorFormat.applyPattern(resources.getString(R.string.unit_imperial_major));
        // getDimensionPixelSize converts the dimension resources to whole pixels for the device
        // density.
        iconSize = resources.getDimensionPixelSize(R.dimen.unit_icon_size);
        iconPadding = resources.getDimensionPixelSize(R.dimen.unit_icon_padding);
    }

    /**
     * Returns left with "/" and the unit's symbol appended, or left unchanged when unitId is
     * unknown. For example, "12.5" with a unit whose symbol is "km" gives "12.5/km".
     */
    public final String appendUnit(int unitId, String left) {
        StringBuilder sb = new StringBuilder(left);
        String substring = units.indexOfKey(unitId) >= 0 ? "/" + getUnitSymbol(unitId) : "";
        sb.append(substring);
        return sb.toString();
    }

    /**
     * Returns null unless both inputs are non-null and positive. The conversion id must exist, and
     * so must its units, or get returns null and the dereference throws. Types 1, 3 and 4 take
     * (secondaryUnitId, right); types 2 and 5 take (thirdUnitId, thirdNum).
     */
    public final BigDecimal convert(int unitId, int secondaryUnitId, BigDecimal right, int thirdUnitId, BigDecimal thirdNum) {
        if (right == null) {
            return null;
        }
        if (right.signum() <= 0) {
            return null;
        }
        if (thirdNum == null) {
            return null;
        }
        if (thirdNum.signum() <= 0) {
            return null;
        }
        int topUnitId = ((Conversion) conversions.get(unitId)).numeratorUnitId;
        int bottomUnitId = ((Conversion) conversions.get(unitId)).denominatorUnitId;
        // Both start at zero, so a type outside 1 to 5 leaves its side at zero.
        BigDecimal topValue = BigDecimal.ZERO;
        BigDecimal bigDecimal = BigDecimal.ZERO;
        int topUnitType = ((Unit) units.get(topUnitId)).type;
        switch (topUnitType) {
            case 1:
                topValue = convertValue(secondaryUnitId, topUnitId, right);
                break;
            case 2:
                topValue = convertValue(thirdUnitId, topUnitId, thirdNum);
                break;
            case 3:
            case 4:
                topValue = convertValue(secondaryUnitId, topUnitId, right);
                break;
            case 5:
                topValue = convertValue(thirdUnitId, topUnitId, thirdNum);
                break;
        }

        // The variable is reused for the denominator unit's type, with the same mapping as above.
        topUnitType = ((Unit) units.get(bottomUnitId)).type;
        switch (topUnitType) {
            case 1:
                bigDecimal = convertValue(secondaryUnitId, bottomUnitId, right);
                break;
            case 2:
                bigDecimal = convertValue(thirdUnitId, bottomUnitId, thirdNum);
                break;
            case 3:
            case 4:
                bigDecimal = convertValue(secondaryUnitId, bottomUnitId, right);
                break;
            case 5:
                bigDecimal = convertValue(thirdUnitId, bottomUnitId, thirdNum);
                break;
        }

        // convertValue returns zero when no factor links the units; this branch returns zero
        // instead of letting divide throw ArithmeticException.
        if (bigDecimal.signum() == 0) {
            return BigDecimal.ZERO;
        } else {
            // The result is numerator times factor divided by denominator, with scale set by
            // precisionFormat's maximum fraction digits and HALF_UP rounding. For example, 50
            // times factor 100 divided by 400 at 2 digits gives 12.50.
            return topValue.multiply(((Conversion) conversions.get(unitId)).factor).divide(bigDecimal, precisionFormat.getMaximumFractionDigits(), RoundingMode.HALF_UP);
        }
    }

    /**
     * Uses scale 3 with HALF_UP, so 2/3 gives 0.667 and a zero denominator gives zero instead of
     * throwing.
     */
    public static BigDecimal divideSafe(BigDecimal numerator, BigDecimal denominator) {
        return denominator.signum() == 0 ? BigDecimal.ZERO : numerator.divide(denominator, 3, RoundingMode.HALF_UP);
    }

    /**
     * A null value gives "". Otherwise signed chooses signedFormat over plainFormat.
     */
    public final String format2(BigDecimal value, boolean signed) {
        String result;
        if (value != null) {
            NumberFormat instance;
            if (signed) {
                instance = signedFormat;
            } else {
                instance = plainFormat;
            }
            result = instance.format(value);
        } else {
            result = "";
        }
        return result;
    }

    /**
     * unitType is looked up as a unit id. An unknown id yields the raw toString with no symbol.
     * Types 1, 3 and 4 format through the mask's pattern and all others through format2; the space
     * is added only when the symbol is non-null.
     */
    public final CharSequence formatWithUnit(BigDecimal value, int unitType, Integer unitMask, boolean signed) {
        if (value == null) {
            return "";
        } else if (units.indexOfKey(unitType) >= 0) {
            boolean isPlainType;
            isPlainType = false;
            // This check repeats the outer one, so isPlainType depends only on the stored type.
            if (units.indexOfKey(unitType) >= 0) {
                if (((Unit) units.get(unitType)).type != 1 && ((Unit) units.get(unitType)).type != 3 && ((Unit) units.get(unitType)).type != 4) {
                    isPlainType = false;
                } else {
                    isPlainType = true;
                }
            }

            CharSequence formattedValue;
            if (isPlainType) {
                formattedValue = formatWithPattern(value, unitMask, signed);
            } else {
                formattedValue = format2(value, signed);
            }

            return TextUtils.concat(
                    formattedValue,
                    ((Unit) units.get(unitType)).symbol != null ? " " : "",
                    ((Unit) units.get(unitType)).symbol);
        } else {
            return value.toString();
        }
    }

    /**
     * A null mask selects key 0. Here signed chooses the major pattern and unsigned the minor one,
     * each on a new DecimalFormat, so the shared fields of the same names are not changed.
     */
    public final String formatWithPattern(BigDecimal value, Integer mask, boolean signed) {
        FormatPattern patternData = getFormat(mask);
        String result;
        if (value != null) {
            // Throws NullPointerException when no FormatPattern exists for the mask, but only for
            // a non-null value.
            patternData.getClass();
            if (signed) {
                DecimalFormat majorFormat = (DecimalFormat) NumberFormat.getInstance();
                majorFormat.applyPattern(patternData.majorPattern);
                result = majorFormat.format(value);
            } else {
                DecimalFormat minorFormat = (DecimalFormat) NumberFormat.getInstance();
                minorFormat.applyPattern(patternData.minorPattern);
                result = minorFormat.format(value);
            }
        } else {
            result = "";
        }
        return result;
    }

    /**
     * Returns "" for an unknown conversion id.
     */
    public final String getConversionName(int id) {
        String name = "";
        if (conversions.indexOfKey(id) >= 0) {
            name = ((Conversion) conversions.get(id)).name;
        }
        return name;
    }

    /**
     * Gets the arrow drawable resource for a conversion.
     * @param conversionId Conversion id to get the drawable for.
     * @param arrowFlags Expected direction: 1 or -1, compared with the direction of the conversion.
     * @return The arrow drawable id.
     */
    public final int getArrowIcon(int conversionId, int arrowFlags) {
        // The direction is 1 when the numerator unit is a PrimaryUnit, -1 for any other unit, and
        // 0 when the conversion is unknown. With a primary numerator, flags 1 gives the metric up
        // arrow and -1 the metric down arrow. With another numerator, -1 gives the imperial down
        // arrow and 1 the imperial up arrow. Any other pair, such as flags 0 with a known
        // conversion, gives the flat arrow.
        int metricTypeFrom = 0;
        if (conversions.indexOfKey(conversionId) >= 0) {
            if (units.get(((Conversion) conversions.get(conversionId)).numeratorUnitId) instanceof PrimaryUnit) {
                metricTypeFrom = 1;
            } else {
                metricTypeFrom = -1;
            }
        }
        // Drawable resource ids of the arrow icons
        if (arrowFlags == metricTypeFrom) {
            if (metricTypeFrom == 1) {
                return R.drawable.ic_arrow_up_metric;
            } else {
                return R.drawable.ic_arrow_down_imperial;
            }
        } else if (arrowFlags * -1 == metricTypeFrom) {
            if (metricTypeFrom == 1) {
                return R.drawable.ic_arrow_down_metric;
            } else {
                return R.drawable.ic_arrow_up_imperial;
            }
        } else {
            return R.drawable.ic_arrow_flat;
        }
    }

    /**
     * Text colour for a value compared with its reference, by the same rule as getArrowIcon: red
     * when the sign follows the conversion's direction, green when it opposes it, 0 (keep) else.
     */
    public final int getComparisonColor(int conversionId, int sign) {
        // Direction is derived exactly as in getArrowIcon.
        int metricTypeFrom = 0;
        if (conversions.indexOfKey(conversionId) >= 0) {
            metricTypeFrom = units.get(((Conversion) conversions.get(conversionId)).numeratorUnitId) instanceof PrimaryUnit ? 1 : -1;
        }
        if (sign == 0 || metricTypeFrom == 0) return 0;
        // Any non-zero sign other than the direction, including values like 2, gets the second
        // colour. For example, a primary numerator (direction 1) with sign -1 returns 0xFF2E7D32.
        return sign == metricTypeFrom ? 0xFFC62828 : 0xFF2E7D32;
    }

    /**
     * Returns "" for an unknown unit id.
     */
    public final String getUnitName(int unitId) {
        String found = "";
        if (units.indexOfKey(unitId) >= 0) {
            found = ((Unit) units.get(unitId)).name;
        }
        return found;
    }

    /**
     * Returns "" for an unknown id.
     */
    public final String getUnitSymbol(int id) {
        String symbol = "";
        if (units.indexOfKey(id) >= 0) {
            symbol = ((Unit) units.get(id)).symbol;
        }
        return symbol;
    }

    /**
     * Maps the unit's type to an index into the caller's string array: types 1 and 2 go to 0,
     * types 3 and 5 to 1, and type 4 to 2. Unknown ids (-1) and other types also go to 0, so the
     * array needs three entries whenever type-4 units are passed.
     */
    public final String getUnitLabel(Context context, int array, int id) {
        int unitType = getUnitType(id);
        int index = 0;
        if (unitType != 1 && unitType != 2) {
            if (unitType == 3) {
                index = 1;
            } else if (unitType == 4) {
                index = 2;
            } else if (unitType == 5) {
                index = 1;
            }
        } else {
            index = 0;
        }
        return context.getResources().getStringArray(array)[index];
    }

    /**
     * The argument is a unit id. The method returns -1 for an unknown id, a value no loaded unit
     * uses.
     */
    public final int getUnitType(int thirdNum) {
        if (units.indexOfKey(thirdNum) < 0) {
            return -1;
        }
        return ((Unit) units.get(thirdNum)).type;
    }

    /**
     * Collects the units whose type is one of the given types, sorted.
     * @param types Unit types to return.
     * @return The units found.
     */
    public final ArrayList getUnitsOfType(int... types) {
        // A unit is added once for each listed type it matches, so a repeated type argument adds
        // it twice, and an empty argument list gives an empty list. Sorting uses Unit's natural
        // ordering.
        ArrayList result = new ArrayList();
        int i = 0;
        while (i < units.size()) {
            for (int type : types) {
                if (((Unit) units.valueAt(i)).type == type) {
                    result.add((Unit) units.valueAt(i));
                }
            }
            i++;
        }
        Collections.sort(result);
        return result;
    }

    /**
     * Copies unit ids in list order into an int array through Guava's Ints.toArray, so it lines up
     * index by index with namesOf on the same list.
     */
    public static int[] idsOf(ArrayList list) {
        ArrayList aList = new ArrayList();
        for (Unit unit : (ArrayList<Unit>) list) {
            aList.add(Integer.valueOf(unit.id));
        }
        return Ints.toArray(aList);
    }

    /**
     * A null mask reads key 0. An id with no entry returns null.
     */
    public final FormatPattern getFormat(Integer mask) {
        return (FormatPattern) formats.get(mask != null ? mask.intValue() : 0);
    }

    /**
     * Names come out in list order, parallel to idsOf.
     */
    public static String[] namesOf(ArrayList unitTypes) {
        ArrayList names = new ArrayList();
        for (Unit unit : (ArrayList<Unit>) unitTypes) {
            names.add(unit.name);
        }
        return (String[]) names.toArray(new String[0]);
    }

    /**
     * Returns the input unchanged when both ids are equal, the input times the source unit's
     * stored factor for the target when one exists, and zero otherwise, including for null input.
     * Factors are one-way: only the source unit's map is read, never an inverse. For example,
     * factor 1000 applied to 2.5 gives 2500.0.
     */
    public final BigDecimal convertValue(int secondaryUnitId, int primaryUnitId, BigDecimal right) {
        BigDecimal result = BigDecimal.ZERO;
        if (right == null) {
            return result;
        }
        if (secondaryUnitId == primaryUnitId) {
            return right;
        }
        if (units.indexOfKey(secondaryUnitId) >= 0 &&
                units.indexOfKey(primaryUnitId) >= 0 &&
                ((Unit) units.get(secondaryUnitId)).factors.indexOfKey(primaryUnitId) >= 0) {
            return right.multiply((BigDecimal) ((Unit) units.get(secondaryUnitId)).factors.get(primaryUnitId));
        }
        return result;
    }

    /**
     * Synchronized, so concurrent first calls build a single registry. Later calls ignore their
     * context and return the existing instance.
     */
    public static synchronized UnitRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new UnitRegistry(context);
        }
        return instance;
    }
}
