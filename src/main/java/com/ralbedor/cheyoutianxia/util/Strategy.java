/*
 * Update strategy that always returns true from isShowUpdateDialog, so a dialog appears for every
 * update found.
 */
package com.ralbedor.cheyoutianxia.util;

import org.lzh.framework.updatepluginlib.base.UpdateStrategy;
import org.lzh.framework.updatepluginlib.model.Update;

/**
 * 更新策略：有新版本时总是先弹窗询问，强制更新的弹窗不能取消
 */
public class Strategy extends UpdateStrategy {

    @Override
    public boolean isShowUpdateDialog(Update update) {
        return true;
    }
}
