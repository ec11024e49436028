// Stand-in for the update plugin library (org.lzh.framework.updatepluginlib): shows the download in the notification bar.
package org.lzh.framework.updatepluginlib.impl;

import android.app.DownloadManager;

import org.lzh.framework.updatepluginlib.model.Update;

public class DefaultDownloadNotifier {
    public void onDownloadStart(Update update, DownloadManager.Request request) {
        request.setTitle(update.getVersionName())
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
    }
}
