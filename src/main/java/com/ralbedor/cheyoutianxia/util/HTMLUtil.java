/*
 * Turns six HTML entities back into their characters with chained replacements.
 */
package com.ralbedor.cheyoutianxia.util;

public class HTMLUtil {

    /**
     * 把服务端转义过的标签还原，如 "&lt;p&gt;" -> "<p>"；&amp;最后还原，避免二次还原
     */
    public static String rollbackReplaceTag(String html) {
        // For example, "&amp;lt;" ends as "&lt;", because &amp; is replaced only after &lt; has
        // been handled.
        return html.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&nbsp;", " ").replace("&amp;", "&");
    }
}
