/*
 * Immutable holder of default image-request options: dispatcher, transition, precision, the
 * hardware and RGB565 flags, and the placeholder, error and fallback drawables. The main
 * constructor reads a bit mask that chooses, per option, between the argument and a default.
 * equals, hashCode and toString cover the same eight fields.
 */
package app.core;

import android.graphics.drawable.Drawable;

import coil.size.Precision;

public final class RequestDefaults {
    public final boolean allowHardware;
    public final boolean allowRgb565;
    public final Drawable error;
    public final Drawable fallback;
    public final ColorSpace2 dispatcher;
    public final Precision precision;
    public final Drawable placeholder;
    public final Transition2 transition;

    /**
     * Mask 255 sets all eight bits, so every null or false argument is replaced. The result is the
     * default dispatcher, no transition, automatic precision, hardware allowed, RGB565 off and no
     * drawables.
     */
    public RequestDefaults() {
        this(null, null, null, false, false, null, null, null, 255);
    }

    // A set mask bit picks the default; a clear bit keeps the passed dispatcher, transition, precision or drawable.
    public RequestDefaults(ColorSpace2 dispatcher, Transition2 transition, Precision precision, boolean allowHardware, boolean allowRgb565, Drawable placeholder, Drawable error, Drawable fallback, int i) {
        ColorSpace2 dispatcher4;
        // Bit 1 picks the default dispatcher. Without it the passed dispatcher is used, and a null
        // one makes the constructor throw.
        if ((i & 1) != 0) {
            dispatcher4 = DispatcherProvider.defaultDispatcher;
        } else {
            dispatcher4 = dispatcher;
        }
        // Bit 2 makes the transition null whatever is passed.
        int transitionFlag = i & 2;
        Precision AUTOMATIC;
        // Bit 4 works the same way for precision: without it, a null precision makes construction throw.
        if ((i & 4) != 0) {
            AUTOMATIC = Precision.AUTOMATIC;
        } else {
            AUTOMATIC = precision;
        }
        // Bit 8 forces allowHardware to true and bit 16 forces allowRgb565 to false; with those
        // bits clear, the passed booleans stay.
        if ((i & 8) != 0) allowHardware = true;
        if ((i & 16) != 0) allowRgb565 = false;
        // Bits 32, 64 and 128 null out the placeholder, error and fallback. For example, mask 96
        // (32 + 64) keeps only the passed fallback.
        int placeholderFlag = i & 32;
        int errorFlag = i & 64;
        int fallbackFlag = i & 128;
        // Both values must be set. For example, mask 254 with a null dispatcher throws for "dispatcher".
        if (dispatcher4 != null) {
            if (AUTOMATIC != null) {
                this.dispatcher = dispatcher4;
            this.transition = transitionFlag != 0 ? null : transition;
            this.precision = AUTOMATIC;
            this.allowHardware = allowHardware;
            this.allowRgb565 = allowRgb565;
            this.placeholder = placeholderFlag != 0 ? null : placeholder;
            this.error = errorFlag != 0 ? null : error;
            this.fallback = fallbackFlag != 0 ? null : fallback;
            } else {
                Intrinsics.throwParameterIsNullException("precision");
                throw null;
            }
        } else {
            Intrinsics.throwParameterIsNullException("dispatcher");
            throw null;
        }
    }

    @Override
    public boolean equals(Object object) {
        if (this != object) {
            if (object instanceof RequestDefaults) {
                RequestDefaults galleryIcon = (RequestDefaults)object;
                // Compares field by field with null-safe areEqual, so the dispatcher, transition
                // and drawables use their own equals.
                if (Intrinsics.areEqual(dispatcher, galleryIcon.dispatcher) && Intrinsics.areEqual(transition, galleryIcon.transition) && Intrinsics.areEqual(precision, galleryIcon.precision) && allowHardware == galleryIcon.allowHardware && allowRgb565 == galleryIcon.allowRgb565 && Intrinsics.areEqual(placeholder, galleryIcon.placeholder) && Intrinsics.areEqual(error, galleryIcon.error) && Intrinsics.areEqual(fallback, galleryIcon.fallback)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        ColorSpace2 dispatcher = this.dispatcher;
        int i = 0;
        // Uses a 31-multiplier hash over the fields in equals order, counting null as 0 and each
        // flag as 1 or 0. With all references null and only allowHardware true, the result is 31^4
        // = 923521.
        int hashCode = (dispatcher != null ? dispatcher.hashCode() : 0) * 31;
        Transition2 transition = this.transition;
        int hashCode2 = (hashCode + (transition != null ? transition.hashCode() : 0)) * 31;
        Precision precision = this.precision;
        int i3 = (hashCode2 + (precision != null ? precision.hashCode() : 0)) * 31;
        int i4 = (i3 + (this.allowHardware ? 1 : 0)) * 31;
        int i5 = (i4 + (this.allowRgb565 ? 1 : 0)) * 31;
        Drawable placeholder = this.placeholder;
        int hashCode3 = (i5 + (placeholder != null ? placeholder.hashCode() : 0)) * 31;
        Drawable error = this.error;
        int hashCode4 = (hashCode3 + (error != null ? error.hashCode() : 0)) * 31;
        Drawable fallback = this.fallback;
        return hashCode4 + (fallback != null ? fallback.hashCode() : i);
    }

    @Override
    public String toString() {
        // The text is labelled DefaultRequestOptions and lists all eight fields.
        StringBuilder sb = StringHelper.newBuilderWithString("DefaultRequestOptions(dispatcher=");
        sb.append(this.dispatcher);
        sb.append(", transition=");
        sb.append(this.transition);
        sb.append(", precision=");
        sb.append(this.precision);
        sb.append(", allowHardware=");
        sb.append(this.allowHardware);
        sb.append(", allowRgb565=");
        sb.append(this.allowRgb565);
        sb.append(", placeholder=");
        sb.append(this.placeholder);
        sb.append(", error=");
        sb.append(this.error);
        sb.append(", fallback=");
        sb.append(this.fallback);
        sb.append(")");
        return sb.toString();
    }
}
