// Stand-in for the update plugin library (org.lzh.framework.updatepluginlib): how an update is offered.
package org.lzh.framework.updatepluginlib.base;

import org.lzh.framework.updatepluginlib.model.Update;

public abstract class UpdateStrategy {
    /** true: ask the user first (a forced update cannot be declined); false: download at once. */
    public abstract boolean isShowUpdateDialog(Update update);
}
