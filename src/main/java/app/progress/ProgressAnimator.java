/*
 * Runs the shield step of the progress screen in two phases chosen by mode. In mode 0 it waits 600
 * ms, scales the shieldContainer view to full size over 300 ms, then runs a new instance with mode
 * 1 as the end action. Any other mode calls the fragment's onShieldAnimationEnd with the view.
 */
package app.progress;

import android.view.View;

import com.utils.antivirustoolkit.R;
import com.utils.antivirustoolkit.ui.progress.ProgressFragment;

public final class ProgressAnimator implements Runnable {
    public final ProgressFragment fragment;
    public final View view;
    public final int mode;
    public ProgressAnimator(ProgressFragment fragment, View view, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.view = view;
    }
    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // scale the shield up, then run again in the other mode
                view.findViewById(R.id.shieldContainer)
                        .animate()
                        .scaleX(1.0f)
                        .scaleY(1.0f)
                        .setDuration(300L)
                        .withEndAction(new ProgressAnimator(fragment, view, 1))
                        .setStartDelay(600L)
                        .start();
                break;
            default: {
                fragment.onShieldAnimationEnd(this.view);
                break;
            }
        }
    }
}
