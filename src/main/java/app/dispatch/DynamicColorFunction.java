package app.dispatch;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

/**
 * Maps a selector fixed at construction to one color lookup, so a single class can serve as many
 * distinct Function instances.
 */
public final class DynamicColorFunction implements Function {
    public final int selector;

    public DynamicColorFunction(int i) {
        this.selector = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object input) {
        // Input is cast per case; a mismatched input type throws ClassCastException only when
        // apply runs, not at construction.
        switch (this.selector) {
            // Only selector 0 takes a String; every other selector expects a DynamicScheme.
            case 0:
                return com.mbridge.msdk.config.dynamic.binddata.wrapper.a_2.b((String) input);
            case 1:
                return MaterialDynamicColors.n1((DynamicScheme) input);
            case 2:
                return MaterialDynamicColors.b2((DynamicScheme) input);
            case 3:
                return MaterialDynamicColors.N((DynamicScheme) input);
            case 4:
                return MaterialDynamicColors.l((DynamicScheme) input);
            case 5:
                return MaterialDynamicColors.n((DynamicScheme) input);
            case 6:
                return MaterialDynamicColors.n0((DynamicScheme) input);
            case 7:
                return MaterialDynamicColors.s((DynamicScheme) input);
            case 8:
                return MaterialDynamicColors.e((DynamicScheme) input);
            case 9:
                return MaterialDynamicColors.G((DynamicScheme) input);
            case 10:
                return MaterialDynamicColors.b0((DynamicScheme) input);
            case 11:
                return MaterialDynamicColors.e0((DynamicScheme) input);
            case 12:
                return MaterialDynamicColors.F0((DynamicScheme) input);
            case 13:
                return MaterialDynamicColors.i((DynamicScheme) input);
            case 14:
                return MaterialDynamicColors.E0((DynamicScheme) input);
            case 15:
                return MaterialDynamicColors.e2((DynamicScheme) input);
            case 16:
                return MaterialDynamicColors.C0((DynamicScheme) input);
            case 17:
                return MaterialDynamicColors.V((DynamicScheme) input);
            case 18:
                return MaterialDynamicColors.a2((DynamicScheme) input);
            case 19:
                return MaterialDynamicColors.r0((DynamicScheme) input);
            case 20:
                return MaterialDynamicColors.p((DynamicScheme) input);
            case 21:
                return MaterialDynamicColors.t1((DynamicScheme) input);
            case 22:
                return MaterialDynamicColors.T1((DynamicScheme) input);
            case 23:
                return MaterialDynamicColors.g0((DynamicScheme) input);
            case 24:
                return MaterialDynamicColors.z0((DynamicScheme) input);
            case 25:
                return MaterialDynamicColors.Y((DynamicScheme) input);
            case 26:
                return MaterialDynamicColors.W0((DynamicScheme) input);
            case 27:
                return MaterialDynamicColors.I((DynamicScheme) input);
            case 28:
                return MaterialDynamicColors.H((DynamicScheme) input);
            // Catches every selector not listed above, including negatives and values above 28, so
            // they all resolve to w.
            default:
                return MaterialDynamicColors.w((DynamicScheme) input);
        }
    }
}
