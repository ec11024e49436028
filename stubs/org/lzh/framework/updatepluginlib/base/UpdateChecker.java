// Stand-in for the update plugin library (org.lzh.framework.updatepluginlib): decides whether to offer the update.
package org.lzh.framework.updatepluginlib.base;

import org.lzh.framework.updatepluginlib.model.Update;

public interface UpdateChecker {
    boolean check(Update update) throws Exception;
}
