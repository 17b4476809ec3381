/*
 * Defines a numbered version type whose CURRENT instance is built once, when the class loads, from
 * the numbers 1, 0, 3. The constructor passes a null array to NullChecks before the superclass
 * constructor runs. It hands the superclass a fresh copy made by Arrays.copyOf, so later writes to
 * the caller's array don't change the version.
 */
package app.core;

import java.util.Arrays;

public final class RuntimeVersion extends NumberedVersion {

    public static final RuntimeVersion CURRENT;

    static {
        int[] defaults = {1, 0, 3};
        int[] numbers = Arrays.copyOf(defaults, defaults.length);
        if (numbers == null) {
            NullChecks.parameterIsNull("numbers");
            throw null;
        }
        Integer major = IntArrays.getOrNull(numbers, 0);
        if (major != null) {
            major.intValue();
        }
        Integer minor = IntArrays.getOrNull(numbers, 1);
        if (minor != null) {
            minor.intValue();
        }
        Integer patch = IntArrays.getOrNull(numbers, 2);
        if (patch != null) {
            patch.intValue();
        }
        if (numbers.length > 3) {
            Lists.toList(new IntArrayList(numbers).subList(3, numbers.length));
        }
        // CURRENT is built from the numbers read above.
        CURRENT = new RuntimeVersion(numbers);
    }

    public RuntimeVersion(int... numbers) {
        // requireNumbers is evaluated before numbers.length is read, so a null array reaches
        // NullChecks.parameterIsNull instead of failing on the length access.
        super(Arrays.copyOf(requireNumbers(numbers), numbers.length));
    }

    // Null check that has to run before the superclass constructor is called.
    private static int[] requireNumbers(int[] numbers) {
        if (numbers == null) {
            NullChecks.parameterIsNull("numbers");
            throw null;
        }
        return numbers;
    }
}
