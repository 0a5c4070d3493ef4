// Stand-in for Lottie's internal LottieDrawable under the renamed name f.w_2, read only by the
// library-internal cases kept in AnimationUpdateListener (kind 3) and TaskRunner (kind 2). Nothing
// in the app constructs it; the members are the ones those cases touch and do nothing.
package f;

import java.util.concurrent.Semaphore;

public class w_2 {
    /** The async-updates mode. */
    public a_2 L;
    /** The composition layer. */
    public Layer o;
    /** The value animator. */
    public final Animator b = new Animator();
    /** The draw lock. */
    public final Semaphore M = new Semaphore(1);

    public void invalidateSelf() {
    }

    public static class Layer {
        public void q(float progress) {
        }
    }

    public static class Animator {
        public float a() {
            return 0f;
        }
    }
}
