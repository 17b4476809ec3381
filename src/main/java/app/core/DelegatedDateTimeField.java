/*
 * Wraps a supported DateTimeField and forwards leniency, the value bounds, both duration fields
 * and set to it. The field type goes up to BaseDateField, and subclasses supply the rest.
 */
package app.core;

import org.joda.time.DateTimeFieldType;

public abstract class DelegatedDateTimeField extends BaseDateField {

    /**
     * Final and assigned only after both checks pass, so it is never null or unsupported once
     * construction ends.
     */
    public final DateTimeField field;

    public DelegatedDateTimeField(DateTimeField field, DateTimeFieldType fieldType) {
        super(fieldType);
        if (field == null) {
            throw new IllegalArgumentException("The field must not be null");
        }
        // Rejecting an unsupported field here lets every forwarding method below call it without a
        // check.
        if (!field.isSupported()) {
            throw new IllegalArgumentException("The field must be supported");
        }
        this.field = field;
    }

    @Override
    public boolean isLenient() {
        return field.isLenient();
    }

    @Override
    public int getMinimumValue() {
        return field.getMinimumValue();
    }

    @Override
    public int getMaximumValue() {
        return field.getMaximumValue();
    }

    @Override
    public RangeUnit getRangeDurationField() {
        return field.getRangeDurationField();
    }

    @Override
    public RangeUnit getDurationField() {
        return field.getDurationField();
    }

    @Override
    public long set(long instant, int value) {
        return field.set(instant, value);
    }
}
