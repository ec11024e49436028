// Stand-in for the update plugin library (org.lzh.framework.updatepluginlib): hooks around the host's download and install.
package org.lzh.framework.updatepluginlib.base;

import java.io.File;

public abstract class FileChecker {
    /** The apk file the update is downloaded to. */
    protected File file;

    /** true when file already holds the update, so the download is skipped. */
    protected abstract boolean onCheckBeforeDownload() throws Exception;

    /** Throws to stop the install. */
    protected abstract void onCheckBeforeInstall() throws Exception;

    public boolean checkBeforeDownload(File file) throws Exception {
        this.file = file;
        return onCheckBeforeDownload();
    }

    public void checkBeforeInstall() throws Exception {
        onCheckBeforeInstall();
    }
}
