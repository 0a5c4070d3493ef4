/*
 * Holds the player view of an included video layout, looked up by id under the given root.
 */
package com.utils.antivirustoolkit.databinding;

import android.view.View;

import androidx.media3.ui.PlayerView;

import com.utils.antivirustoolkit.R;

/** Views of the included layout layout_calibration_video. */
public class VideoLayoutBinding {
    public final View root;
    public final PlayerView playerView;

    public VideoLayoutBinding(View root, PlayerView playerView) {
        this.root = root;
        this.playerView = playerView;
    }

    public static VideoLayoutBinding bind(View root) {
        // Gets null for playerView if the id is missing under root; nothing here checks for it.
        return new VideoLayoutBinding(root, root.findViewById(R.id.playerView));
    }
}
