/*
 * Keeps PressureMusicFragment's play_iv icon in step with its AudioPlayer for one downloaded file:
 * anniu_zanting once playback is prepared, and bf after completion or an error. On error it also
 * shows the message and deletes the file at path. owner.owner is the music fragment.
 */
package com.pelrevan.module.find.ui.pressure;

import android.widget.ImageView;

import com.pelrevan.R;
import com.pelrevan.utils.media.PlayerListener;
import com.pelrevan.utils.string.StringUtils;

import java.io.File;

class PressureMusicPlayerListener implements PlayerListener {
    final MusicDownloadCallback owner;
    final String path;

    PressureMusicPlayerListener(MusicDownloadCallback owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void onPrepared() {
        ((ImageView) owner.owner.rootView.findViewById(R.id.play_iv)).setImageResource(R.mipmap.anniu_zanting);
    }

    @Override
    public void onCompletion() {
        ((ImageView) owner.owner.rootView.findViewById(R.id.play_iv))
                .setImageResource(R.mipmap.bf);
    }

    @Override
    public void onError(PlayerListener.ErrorCode code, String error) {
        owner.owner.showToastText(error);
        ((ImageView) owner.owner.rootView.findViewById(R.id.play_iv))
                .setImageResource(R.mipmap.bf);
        try {//因为出错需要删除文件
            // path is the file that was passed to play; a null or empty path skips the delete.
            if (!StringUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Only the player's error text is logged.
            PressureMusicFragment.log.e("FindPressureMusicFragment#play onError=%s", error);
        }
    }
}
