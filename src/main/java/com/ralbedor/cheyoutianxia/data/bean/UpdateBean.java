/*
 * Carries an update check result in detail: version, download URL, download note, and needsUpdate,
 * which is held as a string rather than a boolean.
 */
package com.ralbedor.cheyoutianxia.data.bean;

import com.ralbedor.cheyoutianxia.net.BaseBean;

public class UpdateBean extends BaseBean {

    public DetailBean detail;

    public static class DetailBean {

        public String version;
        public String downUrl;
        public String downNote;
        public String needsUpdate;
    }
}
