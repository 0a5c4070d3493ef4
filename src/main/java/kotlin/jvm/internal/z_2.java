package kotlin.jvm.internal;

import reflect.KVariance;

// Maps variance ordinals to the branch numbers used when formatting type projections.
public abstract class z_2 {
    public static final int[] $SwitchMap$ka$p_2;

    static {
        // Sized to the variance count. Unfilled slots stay 0 and reach the default branch.
        int[] mapping = new int[KVariance.values().length];
        try {
            KVariance variance = KVariance.INVARIANT;
            // Ordinal 0 maps to bare text, ordinal 1 to "in ", and ordinal 2 to "out ".
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            KVariance variance = KVariance.INVARIANT;
            mapping[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            KVariance variance = KVariance.INVARIANT;
            mapping[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ka$p_2 = mapping;
    }
}
