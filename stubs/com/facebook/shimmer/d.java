/* Stand-in for a renamed williamchart internal, kept only for the library class app/animation/ItemSlideAnimator.kt that nothing constructs; nothing behind it. */
package com.facebook.shimmer;

public class d implements android.animation.ValueAnimator.AnimatorUpdateListener {
    public d(app.tasks.TaskCallback callback, int kind) {}
    public void onAnimationUpdate(android.animation.ValueAnimator animation) {}
}
