/*
 * Shows a two-thumb fill-level slider from 0 to 100 percent, with quantity and percent labels for
 * each thumb and a quantity scale derived from a maximum. The end thumb's percent of
 * quantityMaxValue gives the end quantity, and subtracting quantityValue gives the start quantity.
 * Every slider change and every max or quantity update ends in updateLabels. updateLabels formats
 * through the ExpenseEditFragment reached via quantityListener when one is set, and falls back to
 * plain one-decimal text otherwise. User thumb moves are pushed to that fragment's view model
 * through fillingLevelListener. binding is only created outside edit mode, and every method that
 * uses it needs that inflation.
 */
package de.garlavik.android.ui.widget;

import de.garlavik.android.R;
import app.ui.listeners.CallbackDispatcher;
import app.ui.listeners.ExpenseEditFragment;

import app.scale.FillingLevelClickListener;
import app.scale.LevelValueSource;

import app.units.UnitRegistry;
import app.units.FormatPattern;

import app.database.query.CallbackAdapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.google.android.gms.internal.play_billing.q0_2;
import com.google.android.material.slider.RangeSlider;

import app.databinding.FillingLevelBinding;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

import app.data.model.VehicleItem;

import app.format.ValueFormatter;

import text.StringJoiner;

public class FillingLevelView extends LinearLayout implements RangeSlider.OnChangeListener {
    /**
     * Index of the start thumb in the slider's value list. It is also passed as the mark for the
     * start percent label.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Receives user thumb moves. onValueChange casts it to app.database.query.CallbackDispatcher
     * and needs an ExpenseEditFragment as its target.
     */
    public LevelValueSource fillingLevelListener;
    /**
     * When non-null, switches every formatter to the fragment's vehicle units. When null, text
     * falls back to plain numbers with one decimal.
     */
    public LevelValueSource quantityListener;
    public FillingLevelBinding binding;
    /**
     * The quantity that 100 on the slider maps to. Zero or less disables the quantity scale and
     * makes getQuantityValueEnd return zero.
     */
    public BigDecimal quantityMaxValue;
    /**
     * The amount taken off the end quantity to give the start quantity. Only a positive value has
     * an effect.
     */
    public BigDecimal quantityValue;

    public FillingLevelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Both quantities start at zero, before setQuantityMaxValue runs at the end of setup.
        this.quantityValue = BigDecimal.ZERO;
        this.quantityMaxValue = BigDecimal.ZERO;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (inflater != null) {
            // In the layout editor only the plain layout is inflated. binding stays null there, so
            // the slider is left unwired.
            if (this.isInEditMode()) {
                inflater.inflate(R.layout.layout_fillinglevel2, this);
            } else {
                binding = DataBindingUtil.inflate(inflater, R.layout.layout_fillinglevel2, this, true);
                binding.slider.addOnChangeListener(this);
                binding.slider.setLabelFormatter(new CallbackDispatcher(this, 10));
                // The range is 0 to 100 with thumbs at both ends, so a fresh view shows start 0
                // and end 100.
                binding.slider.setValueFrom(0f);
                binding.slider.setValueTo(100f);
                binding.slider.setValues(0f, 100f);
                Drawable thumb = q0_2.z(context, R.drawable.slider_thumb, R.attr.colorPrimary);
                Drawable innerThumb = q0_2.z(context, R.drawable.slider_thumb_start, R.attr.colorOnPrimary);
                Drawable activeThumb = q0_2.z(context, R.drawable.slider_thumb_end, R.attr.colorOnPrimary);
                // Each slider thumb is the outer thumb with a smaller drawable centered on top of it
                int deltaW = (thumb.getIntrinsicWidth() - innerThumb.getIntrinsicWidth()) / 2;
                // The insets are computed from innerThumb and reused for activeThumb. For example,
                // a 48 px outer thumb and a 24 px inner thumb give 12 px on each side.
                int deltaH = (thumb.getIntrinsicHeight() - innerThumb.getIntrinsicHeight()) / 2;
                LayerDrawable startLayerDrawable = new LayerDrawable(new Drawable[]{thumb, innerThumb});
                startLayerDrawable.setLayerInset(0, 0, 0, 0, 0);
                startLayerDrawable.setLayerInset(1, deltaW, deltaH, deltaW, deltaH);
                LayerDrawable endLayerDrawable = new LayerDrawable(new Drawable[]{thumb, activeThumb});
                endLayerDrawable.setLayerInset(0, 0, 0, 0, 0);
                endLayerDrawable.setLayerInset(1, deltaW, deltaH, deltaW, deltaH);
                binding.slider.setCustomThumbDrawablesForValues(startLayerDrawable, endLayerDrawable);
                // The thumb radius is half the outer drawable's minimum height.
                binding.slider.setThumbRadius(thumb.getMinimumHeight() / 2);
                // The four text views get click listeners with indexes 0 to 3, in this order:
                // start quantity, end quantity, start percent, end percent.
                binding.startQuantityView.setOnClickListener(new FillingLevelClickListener(this, 0));
                binding.endQuantityView.setOnClickListener(new FillingLevelClickListener(this, 1));
                binding.startPercentView.setOnClickListener(new FillingLevelClickListener(this, 2));
                binding.endPercentView.setOnClickListener(new FillingLevelClickListener(this, 3));
                // quantityValue is still zero at this point, so this label reads 0%. The scale
                // labels below are fixed quarters of 100.
                binding.label0.setText(this.quantityValue.setScale(0, RoundingMode.HALF_UP).toString() + "%");
                binding.label25.setText(BigDecimal.valueOf(25).setScale(0, RoundingMode.HALF_UP).toString() + "%");
                binding.label50.setText(BigDecimal.valueOf(50).setScale(0, RoundingMode.HALF_UP).toString() + "%");
                binding.label75.setText(BigDecimal.valueOf(75).setScale(0, RoundingMode.HALF_UP).toString() + "%");
                binding.label100.setText(BigDecimal.valueOf(100).setScale(0, RoundingMode.HALF_UP).toString() + "%");
                // Called with the zero max, this blanks the quantity scale, hides maxValueView and
                // fills the thumb labels through updateLabels.
                this.setQuantityMaxValue(this.quantityMaxValue);
            }
        }
    }

    /**
     * quantityMark 0 formats the start thumb and any other value the end thumb; this becomes the
     * boolean passed to formatPercent. The quantity listener must be a CallbackAdapter
     * whose target is an ExpenseEditFragment. Empty text is returned while the vehicle or tank
     * index is unset.
     */
    public final CharSequence formatFillingLabel(int quantityMark, BigDecimal value) {
        CharSequence sequence = "";
        if (value == null) {
            return "";
        } else {
            if (this.quantityListener != null) {
                // Rounded to two places before formatting, so 37.256 becomes 37.26.
                BigDecimal rounded = value.setScale(2, RoundingMode.HALF_UP);
                ExpenseEditFragment fragment = (ExpenseEditFragment) ((CallbackAdapter) this.quantityListener).target;
                if (fragment.viewModel.vehicle.getValue() != null && fragment.viewModel.tank.getValue() != null) {
                    Context context = fragment.getContext();
                    // The unit is looked up by tank index on the selected vehicle.
                    int tankUnit = ((VehicleItem) fragment.viewModel.vehicle.getValue()).getCapacityUnit((Integer) fragment.viewModel.tank.getValue());
                    if (rounded != null) {
                        if (quantityMark == 0) {
                            sequence = ValueFormatter.formatPercent(context, rounded, tankUnit, false, BigDecimal.valueOf(100L));
                        } else {
                            sequence = ValueFormatter.formatPercent(context, rounded, tankUnit, true, BigDecimal.valueOf(100L));
                        }
                    }
                }

                return sequence;
            } else {
                // Without a quantity listener, the percent gets one decimal with HALF_UP, so 37.25
                // gives 37.3%.
                String head = value.setScale(1, RoundingMode.HALF_UP).toString();
                return StringJoiner.concat(head, "%");
            }
        }
    }

    public final CharSequence formatQuantityWithUnit(BigDecimal value) {
        CharSequence sequence = "";
        if (value == null) {
            return "";
        } else {
            if (this.quantityListener != null) {
                // Rounded to the unit pattern's fraction digits first, and passes true as the last
                // flag. formatQuantity passes the value unrounded with false.
                BigDecimal rounded = this.roundToQuantityScale(value);
                ExpenseEditFragment fragment = (ExpenseEditFragment) ((CallbackAdapter) this.quantityListener).target;
                return fragment.viewModel.vehicle.getValue() != null && fragment.viewModel.tank.getValue() != null
                        ? fragment.units.formatWithUnit(rounded,
                        ((VehicleItem) fragment.viewModel.vehicle.getValue()).getCapacityUnit((Integer) fragment.viewModel.tank.getValue()),
                        Integer.valueOf(((VehicleItem) fragment.viewModel.vehicle.getValue()).precision), true) : sequence;
            } else {
                // The fallback rounds HALF_DOWN to one decimal, so 12.25 shows as 12.2 and 12.26
                // shows as 12.3.
                return value.setScale(1, RoundingMode.HALF_DOWN).toString();
            }
        }
    }

    public final CharSequence formatQuantity(BigDecimal value) {
        CharSequence sequence = "";
        if (value == null) {
            return "";
        } else {
            if (this.quantityListener != null) {
                ExpenseEditFragment fragment = (ExpenseEditFragment) ((CallbackAdapter) this.quantityListener).target;
                return fragment.viewModel.vehicle.getValue() != null && fragment.viewModel.tank.getValue() != null
                        ? fragment.units.formatWithUnit(value,
                        ((VehicleItem) fragment.viewModel.vehicle.getValue()).getCapacityUnit((Integer) fragment.viewModel.tank.getValue()),
                        Integer.valueOf(((VehicleItem) fragment.viewModel.vehicle.getValue()).precision), false) : sequence;
            } else {
                return value.setScale(1, RoundingMode.HALF_DOWN).toString();
            }
        }
    }

    public final BigDecimal roundToQuantityScale(BigDecimal value) {
        if (this.quantityListener != null) {
            ExpenseEditFragment fragment = (ExpenseEditFragment) ((CallbackAdapter) this.quantityListener).target;
            // Without a selected vehicle, the value comes back unchanged.
            if (fragment.viewModel.vehicle.getValue() != null) {
                // Round to as many fraction digits as the unit's display pattern allows
                FormatPattern format = UnitRegistry.getInstance(fragment.requireContext()).getFormat(((VehicleItem) fragment.viewModel.vehicle.getValue()).precision);
                DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getInstance();
                decimalFormat.applyPattern(format.minorPattern);
                // If the pattern allows two fraction digits, 12.345 becomes 12.35. A pattern with
                // none gives 12.
                value = value.setScale(decimalFormat.getMaximumFractionDigits(), RoundingMode.HALF_UP);
            }
        }

        return value;
    }

    public final void updateLabels() {
        BigDecimal fillingStartValue = BigDecimal.valueOf(this.getFillingValueStart());
        BigDecimal fillingEndValue = BigDecimal.valueOf(this.getFillingValueEnd());
        BigDecimal quantityStartValue = this.getQuantityValueStart();
        BigDecimal quantityEndValue = this.getQuantityValueEnd();
        CharSequence value;
        // Both thumbs at zero count as empty. All four texts then show the empty-level string, and
        // the icons keep their last visibility.
        if (fillingStartValue.signum() == 0 && fillingEndValue.signum() == 0) {
            value = this.getResources().getString(R.string.fill_level_empty);
            this.binding.startQuantityView.setText(value);
            this.binding.endQuantityView.setText(value);
            this.binding.startPercentView.setText(value);
            this.binding.endPercentView.setText(value);
        } else {
            this.binding.startQuantityView.setText(this.formatQuantityWithUnit(quantityStartValue));
            this.binding.endQuantityView.setText(this.formatQuantityWithUnit(quantityEndValue));
            // The start icon shows only when the start quantity, rounded to the unit scale, is
            // negative. That happens when quantityValue exceeds the end quantity.
            this.binding.startIcon.setVisibility(this.roundToQuantityScale(quantityStartValue).signum() == -1 ? VISIBLE : GONE);
            this.binding.endIcon.setVisibility(this.roundToQuantityScale(quantityStartValue).signum() == -1 ? VISIBLE : GONE);
            // The start label uses mark 0 and the end label mark 1. Empty results, such as when
            // the vehicle or tank is unset, clear the view.
            CharSequence value0 = this.formatFillingLabel(DEFAULT_INDEX, fillingStartValue);
            value = this.formatFillingLabel(1, fillingEndValue);
            this.binding.startPercentView.setText(TextUtils.isEmpty(value0) ? "" : value0);
            this.binding.endPercentView.setText(TextUtils.isEmpty(value) ? "" : value);
        }
    }

    public float getFillingValueEnd() {
        // Index 1 is the end thumb, since the slider is set up with exactly two values.
        List<Float> values = this.binding.slider.getValues();
        return (Float) values.get(1);
    }

    public float getFillingValueStart() {
        List<Float> values = this.binding.slider.getValues();
        return (Float) values.get(0);
    }

    @NonNull
    public BigDecimal getQuantityMaxValue() {
        return this.quantityMaxValue;
    }

    @NonNull
    public BigDecimal getQuantityValue() {
        return this.quantityValue;
    }

    @NonNull
    public BigDecimal getQuantityValueEnd() {
        if (this.quantityMaxValue != null && this.quantityMaxValue.signum() == 1) {
            BigDecimal fillingEnd = BigDecimal.valueOf(this.getFillingValueEnd());
            // Example: max 50 with the end thumb at 80 gives 50 × 80 / 100 = 40.000, kept to three
            // decimals with HALF_DOWN.
            return this.quantityMaxValue.multiply(fillingEnd).divide(BigDecimal.valueOf(100), 3, RoundingMode.HALF_DOWN);
        } else {
            return BigDecimal.ZERO;
        }
    }

    @NonNull
    public BigDecimal getQuantityValueStart() {
        // With an end quantity of 40.000 and quantityValue 15, the start is 25.000. A
        // quantityValue above the end quantity gives a negative start.
        return this.quantityValue.signum() == 1 ? this.getQuantityValueEnd().subtract(this.quantityValue) : BigDecimal.ZERO;
    }

    @Override
    public final void onValueChange(@NonNull RangeSlider slider, float value, boolean fromUser) {
        // Which thumb moved is found by matching value against each slot. When both thumbs sit on
        // the same value, both branches run.
        boolean showStart = slider.getValues().size() >= 1 && slider.getValues().get(0).floatValue() == value;
        boolean showEnd = slider.getValues().size() == 2 && slider.getValues().get(1).floatValue() == value;
        if (showStart && this.fillingLevelListener != null) {
            BigDecimal decimal = BigDecimal.valueOf(value);
            app.database.query.CallbackDispatcher adapter = (app.database.query.CallbackDispatcher) this.fillingLevelListener;
            // Only user drags reach the view model. Labels below are refreshed for programmatic
            // changes too.
            if (fromUser) {
                ((ExpenseEditFragment) adapter.target).viewModel.onTankStartLevelChanged(decimal);
            }
        }

        if (showEnd && this.fillingLevelListener != null) {
            BigDecimal decimal = BigDecimal.valueOf(value);
            app.database.query.CallbackDispatcher adapter = (app.database.query.CallbackDispatcher) this.fillingLevelListener;
            if (fromUser) {
                ((ExpenseEditFragment) adapter.target).viewModel.onTankEndLevelChanged(decimal);
            }
        }

        this.updateLabels();
    }

    public void setFillingValueEnd(float value) {
        // Clamped to the slider range, then the start thumb is pulled down if it lies above. For
        // example, [60, 90] with end 40 becomes [40, 40].
        value = Math.min(Math.max(value, this.binding.slider.getValueFrom()), this.binding.slider.getValueTo());
        List<Float> values = this.binding.slider.getValues();
        if ((values.get(DEFAULT_INDEX)) > value) {
            values.set(DEFAULT_INDEX, value);
        }

        values.set(1, value);
        // Writing back the edited list applies both slots together, so start never ends up above
        // end.
        this.binding.slider.setValues(values);
    }

    public void setFillingValueStart(float value) {
        // Clamped the same way, so 120 becomes 100. A start above the end thumb drags the end
        // along, so [10, 30] with start 50 becomes [50, 50].
        value = Math.min(Math.max(value, this.binding.slider.getValueFrom()), this.binding.slider.getValueTo());
        List<Float> values = this.binding.slider.getValues();
        values.set(DEFAULT_INDEX, value);
        if ((values.get(1)) < value) {
            values.set(1, value);
        }

        this.binding.slider.setValues(values);
    }

    public void setOnFillingLevelValueChangeListener(LevelValueSource listener) {
        this.fillingLevelListener = listener;
    }

    public void setOnQuantityValueListener(LevelValueSource listener) {
        this.quantityListener = listener;
    }

    public void setQuantityMaxValue(@Nullable BigDecimal quantityMax) {
        // Null is treated as zero, which hides the scale.
        if (quantityMax == null) {
            quantityMax = BigDecimal.ZERO;
        }

        this.quantityMaxValue = quantityMax;
        this.binding.quantityLabel0.setText(quantityMax.signum() == 1 ? this.formatQuantity(BigDecimal.ZERO) : null);
        // Scale labels sit at quarters of the max, so max 60 gives 0, 15, 30, 45 and 60. A max of
        // zero or less sets them all to null.
        this.binding.quantityLabel25.setText(quantityMax.signum() == 1 ? this.formatQuantity(quantityMax.multiply(BigDecimal.valueOf(0.25))) : null);
        this.binding.quantityLabel50.setText(quantityMax.signum() == 1 ? this.formatQuantity(quantityMax.multiply(BigDecimal.valueOf(0.5))) : null);
        this.binding.quantityLabel75.setText(quantityMax.signum() == 1 ? this.formatQuantity(quantityMax.multiply(BigDecimal.valueOf(0.75))) : null);
        this.binding.quantityLabelMax.setText(quantityMax.signum() == 1 ? this.formatQuantity(quantityMax) : null);
        // INVISIBLE rather than GONE keeps the view's space in the layout.
        this.binding.maxValueView.setVisibility(quantityMax.signum() == 1 ? VISIBLE : INVISIBLE);
        this.updateLabels();
    }

    public void setQuantityValue(@Nullable BigDecimal quantity) {
        // Null counts as zero, which leaves the start quantity at zero.
        this.quantityValue = quantity == null ? BigDecimal.ZERO : quantity;
        this.updateLabels();
    }
}
