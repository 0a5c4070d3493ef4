/* Stand-in for a renamed williamchart internal, kept only for the library class app/animation/ItemSlideAnimator.kt that nothing constructs; nothing behind it. */
package app.animation;

public abstract class ScreenTransition {
    public android.animation.TimeInterpolator interpolator;
    public abstract ScreenTransition animate(float totalWidth, java.util.List<app.screen.ScreenItem> items, app.tasks.TaskCallback positionXAt);
}
