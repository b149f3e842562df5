/*
 * Holds a double clamped to min..max and snapped to the nearest step counted from min. The
 * constructor and JSON loading both write through setValue, and getFraction and setFraction
 * convert the value to and from 0..1.
 */
package com.example.myclient;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

public class SliderSetting extends Setting {
    private double value;
    private final double min;
    private final double max;
    private final double step;
    private final boolean integerOnly;

    public SliderSetting(String name, double value, double min, double max, double step) {
        this(name, value, min, max, step, false);
    }

    public SliderSetting(String name, double value, double min, double max, double step, boolean integerOnly) {
        super(name);
        this.min = min;
        this.max = max;
        this.step = step;
        this.integerOnly = integerOnly;
        setValue(value);
    }

    public double getValue() { return value; }
    public float getFloatValue() { return (float) value; }
    public int getIntValue() { return (int) Math.round(value); }

    public void setValue(double newValue) {
        // NaN and infinities become min.
        if (!Double.isFinite(newValue)) newValue = min;
        double v = Math.max(min, Math.min(max, newValue));
        // For example, with min 0.1, step 0.05 and input 0.43: (0.43 - 0.1) / 0.05 = 6.6, which
        // rounds to 7, giving 0.45.
        if (step > 0) v = min + Math.round((v - min) / step) * step;
        // Snapping can pass max when the range is not a whole number of steps. With min 0, max 1,
        // step 0.4 and input 1, it yields 1.2, so the value is clamped again.
        this.value = Math.max(min, Math.min(max, v));
    }

    public void setFraction(double fraction) {
        setValue(min + fraction * (max - min));
    }

    public double getFraction() {
        // Equal bounds would divide by zero.
        if (max == min) return 0;
        return (value - min) / (max - min);
    }

    public double getMin() { return min; }
    public double getMax() { return max; }
    /**
     * A step of zero or less reports one twentieth of the range, for example 0.25 for 0..5.
     */
    public double getStep() { return step > 0 ? step : (max - min) / 20.0; }
    public boolean isInteger() { return integerOnly; }

    @Override
    public JsonElement toJson() {
        return new JsonPrimitive(value);
    }

    @Override
    public void fromJson(JsonElement element) {
        if (element != null && element.isJsonPrimitive()) {
            setValue(element.getAsDouble());
        }
    }
}
