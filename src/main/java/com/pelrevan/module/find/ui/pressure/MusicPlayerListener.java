/*
 * Keeps the music list's highlighted row in step with playback. onPrepared selects the row
 * matching the download listener's path, while onCompletion and onError clear the selection by
 * passing null. onError also shows the message and deletes the file at this listener's own path,
 * so a file that failed to play is not kept.
 */
package com.pelrevan.module.find.ui.pressure;

import com.pelrevan.utils.media.PlayerListener;
import com.pelrevan.utils.string.StringUtils;

import java.io.File;

class MusicPlayerListener implements PlayerListener {
    final MusicDownloadListener owner;
    final String path;

    MusicPlayerListener(MusicDownloadListener owner, final String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void onPrepared() {
        owner.owner.adapter.selectByFile(owner.path);
    }

    @Override
    public void onError(final PlayerListener.ErrorCode errorCode, final String strError) {
        owner.owner.showToastText(strError);
        owner.owner.adapter.selectByFile(null);
        try {
            if (!StringUtils.isEmpty(path)) {
                final File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
            PressureMusicListFragment.log.e("FindPressureMusicFragment#play onError=%s", strError);
        }
    }

    @Override
    public void onCompletion() {
        owner.owner.adapter.selectByFile(null);
    }
}
