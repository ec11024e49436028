// Stand-in for the update plugin library (org.lzh.framework.updatepluginlib): what the server offers.
package org.lzh.framework.updatepluginlib.model;

/**
 * This stub keeps four fields; the library's Update also has others, such as versionCode.
 */
public class Update {
    private String updateContent, updateUrl, versionName;
    private boolean forced;

    public String getUpdateContent() { return updateContent; }
    public void setUpdateContent(String updateContent) { this.updateContent = updateContent; }
    public String getUpdateUrl() { return updateUrl; }
    public void setUpdateUrl(String updateUrl) { this.updateUrl = updateUrl; }
    public String getVersionName() { return versionName; }
    public void setVersionName(String versionName) { this.versionName = versionName; }
    public boolean isForced() { return forced; }
    public void setForced(boolean forced) { this.forced = forced; }
}
