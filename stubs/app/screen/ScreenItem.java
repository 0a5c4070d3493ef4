/* Stand-in for a renamed williamchart internal, kept only for the library class app/animation/ItemSlideAnimator.kt that nothing constructs; nothing behind it. */
package app.screen;

public class ScreenItem {
    public float positionY;
}
