/*
 * Reacts to changes in values that the expense edit fragment observes and writes the results into
 * its views. The index chosen at construction fixes which value an instance handles and how the
 * object passed to onChanged is cast. Indexes 0 to 4 cover the vehicle, the tank capacity check,
 * two dropdown lists and a settings map; any other index treats the value as a Balance and fills a
 * set of summary rows. Branches read the host's viewModel, binding and units fields directly, and
 * those calling requireContext throw if the fragment is detached.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.ArrayAdapter;

import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;

import app.databinding.TextTripleBinding;
import app.units.UnitRegistry;
import app.format.ValueFormatter;
import billing.Balance;
import dates.DateFormatter;
import de.garlavik.android.R;
import de.garlavik.android.ui.widget.FillingLevelView;
import app.model.IdNameItem;
import app.params.ParamValue;
import app.data.model.VehicleItem;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public final class VehicleUiObserver implements Observer {
    public final int index;
    public final ExpenseEditFragment host;

    public VehicleUiObserver(ExpenseEditFragment target, int type) {
        this.index = type;
        this.host = target;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.index) {
            case 0:
                VehicleItem vehicleItem = (VehicleItem) obj;
                ExpenseEditFragment expenseEditFragment = this.host;
                if (vehicleItem != null) {
                    ArrayList arrayList = new ArrayList();
                    // The primary fuel gets chip id 0 and, when the vehicle has a secondary fuel,
                    // that fuel gets id 1, so the selector holds one or two chips.
                    arrayList.add(new IdNameItem(0, vehicleItem.primaryFuelType, ValueFormatter.formatTypeName(expenseEditFragment.requireContext(), vehicleItem.primaryFuelType, 0).toString()));
                    if (vehicleItem.hasSecondaryFuel()) {
                        arrayList.add(new IdNameItem(1, vehicleItem.secondaryFuelType, ValueFormatter.formatTypeName(expenseEditFragment.requireContext(), vehicleItem.secondaryFuelType, 1).toString()));
                    }
                    expenseEditFragment.binding.chipSelector.setData(arrayList);
                    // The unit labels depend on the chosen tank; with no tank value yet, the
                    // filling-level view keeps its current labels.
                    if (expenseEditFragment.viewModel.tank.getValue() != null) {
                        FillingLevelView fillingLevelView = expenseEditFragment.binding.fillingLevelView;
                        Context requireContext = expenseEditFragment.requireContext();
                        String unitLabel = UnitRegistry.getInstance(requireContext).getUnitLabel(requireContext, R.array.unit_short_volume, vehicleItem.getCapacityUnit((Integer) expenseEditFragment.viewModel.tank.getValue()));
                        Context requireContext2 = expenseEditFragment.requireContext();
                        String capacityLabel = UnitRegistry.getInstance(requireContext2).getUnitLabel(requireContext2, R.array.unit_short_capacity, vehicleItem.getCapacityUnit((Integer) expenseEditFragment.viewModel.tank.getValue()));
                        fillingLevelView.binding.volumeUnit.setText(unitLabel);
                        fillingLevelView.binding.capacityUnit.setText(capacityLabel);
                    }
                }
                return;
            case 1:
                ExpenseEditFragment expenseEditFragment2 = this.host;
                // The error shows only when all four values are set, the capacity is not already
                // flagged invalid, and the quantity exceeds the capacity of the chosen tank.
                // Example: capacity 50 and quantity 55 give compareTo 1 and show the error;
                // quantity 50 gives 0 and clears it.
                if (expenseEditFragment2.viewModel.isTankCapaNotValid.getValue() != null && expenseEditFragment2.viewModel.quantity.getValue() != null && expenseEditFragment2.viewModel.vehicle.getValue() != null && expenseEditFragment2.viewModel.tank.getValue() != null
                        && !((Boolean) expenseEditFragment2.viewModel.isTankCapaNotValid.getValue()).booleanValue()
                        && ((BigDecimal) expenseEditFragment2.viewModel.quantity.getValue()).compareTo(((VehicleItem) expenseEditFragment2.viewModel.vehicle.getValue()).getCapacity((Integer) expenseEditFragment2.viewModel.tank.getValue())) > 0) {
                    // The message embeds the capacity formatted with the tank's capacity unit and
                    // the vehicle's precision.
                    expenseEditFragment2.binding.tertiaryLayout.inputLayout.setError(expenseEditFragment2.getResources().getString(R.string.vehicle_capacity_violation, expenseEditFragment2.units.formatWithUnit(((VehicleItem) expenseEditFragment2.viewModel.vehicle.getValue()).getCapacity((Integer) expenseEditFragment2.viewModel.tank.getValue()), ((VehicleItem) expenseEditFragment2.viewModel.vehicle.getValue()).getCapacityUnit((Integer) expenseEditFragment2.viewModel.tank.getValue()), Integer.valueOf(((VehicleItem) expenseEditFragment2.viewModel.vehicle.getValue()).precision), false)));
                } else {
                    // Any other combination, including missing values, turns the error off.
                    expenseEditFragment2.binding.tertiaryLayout.inputLayout.setErrorEnabled(false);
                }
                return;
            case 2:
                List list = (List) obj;
                ExpenseEditFragment expenseEditFragment3 = this.host;
                if (list != null) {
                    // Removes every null entry from the delivered list in place, so the adapter,
                    // which works on this same list, gets only real items.
                    list.removeAll(Collections.singleton(null));
                    expenseEditFragment3.binding.secondDropdown.setAdapter(new ArrayAdapter(expenseEditFragment3.requireContext(), android.R.layout.select_dialog_item, list));
                    return;
                }
                return;
            case 3:
                List list2 = (List) obj;
                ExpenseEditFragment expenseEditFragment4 = this.host;
                if (list2 != null) {
                    // Same in-place null removal as the other dropdown, done before this list gets
                    // its adapter.
                    list2.removeAll(Collections.singleton(null));
                    expenseEditFragment4.binding.dropdownField.setAdapter(new ArrayAdapter(expenseEditFragment4.requireContext(), android.R.layout.select_dialog_item, list2));
                    return;
                }
                return;
            case 4:
                HashMap<Integer, ParamValue> settings = (HashMap<Integer, ParamValue>) obj;
                // A null map is treated the same as a map without this key.
                ParamValue lastUnit = settings != null ? settings.get(11000) : null;
                // No setting (or no value) resets lastUnitId to null.
                this.host.lastUnitId = lastUnit != null && lastUnit.value != null ? Integer.valueOf(lastUnit.value) : null;
                return;
            default:
                Balance balance = (Balance) obj;
                ExpenseEditFragment expenseEditFragment5 = this.host;
                // A null balance leaves every summary row unchanged.
                if (balance != null) {
                    // bigDecimal2 ends up as the value shown in the current row and stays zero
                    // unless status 0 replaces it with the converted reference. string is the dash
                    // fallback used throughout, while string2 is a dash that some statuses replace
                    // with an explanation.
                    BigDecimal bigDecimal2 = BigDecimal.ZERO;
                    String string = expenseEditFragment5.getResources().getString(R.string.misc_dash);
                    String string2 = expenseEditFragment5.getResources().getString(R.string.misc_dash);
                    BigDecimal amountOriginal;
                    BigDecimal balanceIncoming;
                    BigDecimal bigDecimal3;
                    String string3;
                    CharSequence charSequence;
                    // A nonzero status up to 11 skips all figures: the amounts become zero and the
                    // expiry texts and price gap stay null. Status 0 or any status above 11
                    // computes them.
                    if (balance.computeStatus() != 0 && balance.computeStatus() <= 11) {
                        amountOriginal = bigDecimal2;
                        balanceIncoming = amountOriginal;
                        bigDecimal3 = null;
                        string3 = null;
                        charSequence = null;
                    } else {
                        // Expiry date text, formatted with the dash passed as the alternative.
                        string3 = ValueFormatter.formatDateOr(balance.expires, string).toString();
                        Date date = balance.expires;
                        // The duration from created to expires is shown only for a positive expiry
                        // time; otherwise the dash is used.
                        charSequence = date != null && date.getTime() > 0L
                                ? DateFormatter.formatDuration(expenseEditFragment5.getContext(), balance.expires.getTime(), balance.created.getTime(), 4, 2, false, false).toString()
                                : string;
                        // The paid flag picks which fields feed the figures: flag 0 uses the
                        // epsilon, start and end amounts, and any other flag uses price, gamma and
                        // delta.
                        if (balance.getPaidFlag() == 0) {
                            balanceIncoming = balance.epsilonAmount;
                        } else {
                            balanceIncoming = balance.price;
                        }
                        if (balance.computeStatus() == 0) {
                            BigDecimal totalGrossRef = expenseEditFragment5.units.convert(balance.status, balance.level, balance.getPaidFlag() == 0 ? balance.startAmount : balance.gammaAmount, balance.type, balance.getPaidFlag() == 0 ? balance.endAmount : balance.deltaAmount);
                            if (expenseEditFragment5.viewModel.pricePerUnit.getValue() != null && totalGrossRef != null && totalGrossRef.signum() == 1 && ((BigDecimal) expenseEditFragment5.viewModel.pricePerUnit.getValue()).signum() == 1) {
                                // Percentage gap between the entered price per unit and the
                                // converted reference, rounded to three decimals. Example: price
                                // 1.80 and reference 2.00 give 1 − 0.900 = 0.100, times 100 =
                                // 10.000; a higher price gives a negative value.
                                bigDecimal3 = BigDecimal.ONE.subtract(((BigDecimal) expenseEditFragment5.viewModel.pricePerUnit.getValue()).divide(totalGrossRef, 3, RoundingMode.HALF_UP)).multiply(BigDecimal.valueOf(100L));
                            } else {
                                bigDecimal3 = null;
                            }
                            // When the end (or delta) amount and betaAmount are both positive, the
                            // discount amount is start (or gamma) times beta divided by end (or
                            // delta) through divideSafe, for example 40 × 1.5 / 60 = 1.
                            if ((balance.getPaidFlag() == 0 ? balance.endAmount : balance.deltaAmount) != null && (balance.getPaidFlag() == 0 ? balance.endAmount : balance.deltaAmount).signum() > 0) {
                                BigDecimal amount = balance.betaAmount;
                                if (amount != null && amount.signum() > 0) {
                                    bigDecimal2 = UnitRegistry.divideSafe((balance.getPaidFlag() == 0 ? balance.startAmount : balance.gammaAmount).multiply(balance.betaAmount), balance.getPaidFlag() == 0 ? balance.endAmount : balance.deltaAmount);
                                }
                            }
                            // The discount amount is saved before bigDecimal2 is overwritten with
                            // the reference value shown in the current row.
                            amountOriginal = bigDecimal2;
                            bigDecimal2 = totalGrossRef;
                        } else {
                            // A status above 11 keeps a zero discount and no price gap, and
                            // bigDecimal2 stays zero.
                            amountOriginal = bigDecimal2;
                            bigDecimal3 = null;
                        }
                    }
                    BigDecimal limit = balance.maximum;
                    // Share of the maximum that has been used, as a percentage to three decimals,
                    // or null without a positive maximum. Example: alpha 30 and maximum 40 give
                    // 0.750, so 75.000.
                    BigDecimal balanceInitial = (limit != null && limit.signum() == 1) ? balance.alphaAmount.divide(balance.maximum, 3, RoundingMode.HALF_DOWN).multiply(BigDecimal.valueOf(100L)) : null;
                    String string4;
                    int iComputeStatus = balance.computeStatus();
                    // Statuses 1, 2, 10, 11 and 12 choose a header text that hides the detail
                    // rows. Statuses 13, 14 and 20 keep the rows but replace string2 with an
                    // explanation. Any other status shows the rows with dashes where values are
                    // missing. This switch must run before string2 is read below.
                    switch (iComputeStatus) {
                        case 1:
                            string4 = expenseEditFragment5.getResources().getString(R.string.preview_near_odometer);
                            break;
                        case 2:
                            string4 = expenseEditFragment5.getResources().getString(R.string.preview_date_exists);
                            break;
                        case 10:
                            string4 = expenseEditFragment5.getResources().getString(R.string.preview_first);
                            break;
                        case 11:
                            string4 = expenseEditFragment5.getResources().getString(R.string.preview_missed);
                            break;
                        case 12:
                            string4 = expenseEditFragment5.getResources().getString(R.string.preview_next_missed);
                            break;
                        case 13:
                            string2 = expenseEditFragment5.getResources().getString(R.string.preview_partial);
                            string4 = null;
                            break;
                        case 14:
                            string2 = expenseEditFragment5.getResources().getString(R.string.preview_no_next);
                            string4 = null;
                            break;
                        case 20:
                            string2 = expenseEditFragment5.getResources().getString(R.string.preview_incomplete);
                            string4 = null;
                            break;
                        default:
                            string4 = null;
                            break;
                    }
                    // Visibility 0 is View.VISIBLE and 8 is View.GONE, so a header text shows the
                    // header and hides each detail row.
                    expenseEditFragment5.binding.fifthHeader.getRoot().setVisibility(string4 != null ? 0 : 8);
                    expenseEditFragment5.binding.fifthHeader.setLabel(string4);
                    expenseEditFragment5.binding.sixthLayout.getRoot().setVisibility(string4 != null ? 8 : 0);
                    expenseEditFragment5.binding.sixthLayout.setTitle(ValueFormatter.getFormattedString(expenseEditFragment5.requireContext(), R.array.balance_starting, balance.level));
                    expenseEditFragment5.binding.sixthLayout.setSubtitle(string3);
                    expenseEditFragment5.binding.eighthLayout.getRoot().setVisibility(string4 != null ? 8 : 0);
                    expenseEditFragment5.binding.eighthLayout.setTitle(ValueFormatter.getFormattedString(expenseEditFragment5.requireContext(), R.array.balance_expires, balance.level));
                    expenseEditFragment5.binding.eighthLayout.setSubtitle(charSequence);
                    expenseEditFragment5.binding.ninthLayout.getRoot().setVisibility(string4 != null ? 8 : 0);
                    expenseEditFragment5.binding.ninthLayout.setTitle(ValueFormatter.getFormattedString(expenseEditFragment5.requireContext(), R.array.balance_current, balance.level));
                    // A positive current value is shown as a number with its conversion name as
                    // hint; otherwise string2 is shown with an empty hint.
                    expenseEditFragment5.binding.ninthLayout.setSubtitle(bigDecimal2 != null && bigDecimal2.signum() == 1 ? ValueFormatter.formatNumber(expenseEditFragment5.requireContext(), bigDecimal2) : string2);
                    expenseEditFragment5.binding.ninthLayout.setHint(bigDecimal2 != null && bigDecimal2.signum() == 1 ? expenseEditFragment5.units.getConversionName(balance.status) : "");
                    TextTripleBinding textTripleBinding = expenseEditFragment5.binding.ninthLayout;
                    Drawable drawable;
                    BigDecimal referenceValue;
                    // The arrow appears only when both the current value and the rate are
                    // positive; its icon depends on the unit and on how the current value compares
                    // with the rate.
                    if (bigDecimal2 != null && bigDecimal2.signum() == 1 && (referenceValue = balance.rate) != null && referenceValue.signum() == 1) {
                        Resources resources = expenseEditFragment5.getResources();
                        UnitRegistry unitRegistry = expenseEditFragment5.units;
                        int unitId = balance.status;
                        BigDecimal reference = balance.rate;
                        drawable = ResourcesCompat.getDrawable(resources, reference == null ? 0 : unitRegistry.getArrowIcon(unitId, bigDecimal2.compareTo(reference)), expenseEditFragment5.requireContext().getTheme());
                    } else {
                        drawable = null;
                    }
                    textTripleBinding.setIcon(drawable);
                    // The outflow row shows only when there is no header and the balance is
                    // inactive; for an active balance its texts keep their previous values.
                    expenseEditFragment5.binding.primaryLayout.getRoot().setVisibility((string4 == null && !balance.active) ? 0 : 8);
                    expenseEditFragment5.binding.primaryLayout.setTitle(expenseEditFragment5.getResources().getText(R.string.outflow));
                    if (!balance.active) {
                        // A positive gap gets a leading plus and the label red, and a zero or
                        // negative one gets the label green. With no gap the row shows the dash
                        // and an empty label.
                        expenseEditFragment5.binding.primaryLayout.setSubtitle(bigDecimal3 != null ? (bigDecimal3.signum() > 0 ? "+" : "") + ValueFormatter.formatPercentage(1, "", bigDecimal3) : string);
                        expenseEditFragment5.binding.primaryLayout.setLabel(bigDecimal3 != null ? bigDecimal3.signum() > 0 ? "red" : "green" : "");
                    }
                    expenseEditFragment5.binding.seventhLayout.getRoot().setVisibility(string4 != null ? 8 : 0);
                    expenseEditFragment5.binding.seventhLayout.setTitle(ValueFormatter.getFormattedString(expenseEditFragment5.requireContext(), R.array.balance_outgoing, balance.type));
                    // The incoming amount (epsilon or price) is formatted with its unit symbol as
                    // hint when positive; otherwise string2 is shown.
                    expenseEditFragment5.binding.seventhLayout.setSubtitle(balanceIncoming != null && balanceIncoming.signum() == 1 ? expenseEditFragment5.units.format2(balanceIncoming, false) : string2);
                    expenseEditFragment5.binding.seventhLayout.setHint(balanceIncoming != null && balanceIncoming.signum() == 1 ? expenseEditFragment5.units.getUnitSymbol(balance.type) : "");
                    expenseEditFragment5.binding.twelfthLayout.getRoot().setVisibility(string4 != null ? 8 : 0);
                    expenseEditFragment5.binding.twelfthLayout.setTitle(ValueFormatter.getFormattedString(expenseEditFragment5.requireContext(), R.array.balance_used, balance.level));
                    // The used share is formatted with the dash string passed alongside it.
                    expenseEditFragment5.binding.twelfthLayout.setSubtitle(ValueFormatter.formatPercentage(1, string, balanceInitial));
                    expenseEditFragment5.binding.tenthLayout.getRoot().setVisibility(string4 != null ? 8 : 0);
                    expenseEditFragment5.binding.tenthLayout.setTitle(expenseEditFragment5.getResources().getString(R.string.balance_discount_amount, expenseEditFragment5.units.getUnitName(balance.type)));
                    // The discount amount is shown only when positive, with a hint built from the
                    // balance type and code; otherwise the dash and an empty hint.
                    expenseEditFragment5.binding.tenthLayout.setSubtitle(amountOriginal != null && amountOriginal.signum() == 1 ? ValueFormatter.formatAmountWithCode(expenseEditFragment5.requireContext(), amountOriginal, null, null, "") : string);
                    TextTripleBinding textTripleBinding2 = expenseEditFragment5.binding.tenthLayout;
                    textTripleBinding2.setHint(amountOriginal == null || amountOriginal.signum() != 1 ? "" : ValueFormatter.formatWithUnit(expenseEditFragment5.requireContext(), balance.type, balance.code));
                    return;
                }
                return;
        }
    }
}
