// Stand-in for the update plugin library (org.lzh.framework.updatepluginlib): where and how to check.
package org.lzh.framework.updatepluginlib;

import org.lzh.framework.updatepluginlib.base.UpdateParser;

public class UpdateConfig {
    private static final UpdateConfig CONFIG = new UpdateConfig();
    String url;
    UpdateParser parser;

    public static UpdateConfig getConfig() {
        return CONFIG;
    }

    public UpdateConfig setUrl(String url) {
        this.url = url;
        return this;
    }

    public UpdateConfig setUpdateParser(UpdateParser parser) {
        this.parser = parser;
        return this;
    }
}
