// Stand-in for Lottie's AsyncUpdates under the renamed name f.a_2 (read by AnimationUpdateListener
// kind 3, a library-internal case).
package f;

public enum a_2 {
    AUTOMATIC,
    ENABLED,
    DISABLED
}
