// Stand-in for the update plugin library (org.lzh.framework.updatepluginlib): fetches the update reply.
package org.lzh.framework.updatepluginlib.base;

public abstract class CheckWorker {
    /** Runs on a background thread; returns the reply body of the request to url. */
    public abstract String check(String url) throws Exception;
}
