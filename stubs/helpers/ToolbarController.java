// Stand-in for the Simple-Mobile-Tools activity whose top-bar colour animation is merged into
// AnimationUpdateListener kind 4 (a library-internal case). Nothing in the app constructs it.
package helpers;

import android.view.View;

public class ToolbarController {
    public View toolbar;

    public void updateToolbar(View toolbar, int color) {
    }
}
