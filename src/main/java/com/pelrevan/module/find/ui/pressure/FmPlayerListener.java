/*
 * Keeps the adapter's selected row in step with playback of a downloaded file. The row for the
 * file is selected once the player is prepared and cleared on completion or error. On error the
 * description is also shown and the file is deleted.
 */
package com.pelrevan.module.find.ui.pressure;

import com.pelrevan.utils.media.PlayerListener;
import com.pelrevan.utils.string.StringUtils;

import java.io.File;

final class FmPlayerListener implements PlayerListener {
    final FmDownloadListener parent;
    final String filePath;

    FmPlayerListener(FmDownloadListener parent, String filePath) {
        this.parent = parent;
        this.filePath = filePath;
    }

    @Override
    public void onPrepared() {
        // Selects by the path that the download listener was built with.
        parent.fragment.adapter.selectItemByFile(parent.filePath);
    }

    @Override
    public void onError(ErrorCode code, String desc) {
        parent.fragment.showToastText(desc);
        // Passing null clears the selection, so no row stays marked after a failed play.
        parent.fragment.adapter.selectItemByFile(null);
        try {
            if (!StringUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            parent.fragment.log.e("FindPressureMusicFragment#play onError=%s", desc);
        }
    }

    @Override
    public void onCompletion() {
        parent.fragment.adapter.selectItemByFile(null);
    }
}
