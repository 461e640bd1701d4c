/*
 * Declares what a video player's control overlay must offer: showing with or without a timeout,
 * hiding, a visibility check, an anchor view, an enabled flag, and binding to a
 * MediaPlayerControl.
 */
package com.torlevio.student_client.ijk;

import android.view.View;
import android.widget.MediaController;

public interface IMediaController {

    void hide();

    boolean isShowing();

    void setAnchorView(View view);

    void setEnabled(boolean enabled);

    void setMediaPlayer(MediaController.MediaPlayerControl player);

    void show(int timeOut);

    void show();

    void showOnce(View view);
}
