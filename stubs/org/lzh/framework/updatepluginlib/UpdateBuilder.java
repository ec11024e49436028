// Stand-in for the update plugin library (org.lzh.framework.updatepluginlib): runs check worker, parser, checker and
// strategy, then hands download (DownloadManager) and install (package installer) to the host around the FileChecker hooks.
package org.lzh.framework.updatepluginlib;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.lzh.framework.updatepluginlib.base.CheckWorker;
import org.lzh.framework.updatepluginlib.base.FileChecker;
import org.lzh.framework.updatepluginlib.base.UpdateChecker;
import org.lzh.framework.updatepluginlib.base.UpdateStrategy;
import org.lzh.framework.updatepluginlib.impl.DefaultDownloadNotifier;
import org.lzh.framework.updatepluginlib.model.Update;

import java.io.File;

public class UpdateBuilder implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "UpdateBuilder";
    private final UpdateConfig config;
    private final Application app = ActivityThread.currentApplication();
    private Class<? extends CheckWorker> worker;
    private UpdateChecker checker;
    private UpdateStrategy strategy;
    private FileChecker fileChecker;
    private DefaultDownloadNotifier notifier;
    private Activity top;
    private Update pending;

    private UpdateBuilder(UpdateConfig config) {
        this.config = config;
    }

    public static UpdateBuilder create(UpdateConfig config) {
        return new UpdateBuilder(config);
    }

    public UpdateBuilder setCheckWorker(Class<? extends CheckWorker> worker) {
        this.worker = worker;
        return this;
    }

    public UpdateBuilder setUpdateChecker(UpdateChecker checker) {
        this.checker = checker;
        return this;
    }

    public UpdateBuilder setUpdateStrategy(UpdateStrategy strategy) {
        this.strategy = strategy;
        return this;
    }

    public UpdateBuilder setFileChecker(FileChecker fileChecker) {
        this.fileChecker = fileChecker;
        return this;
    }

    public UpdateBuilder setDownloadNotifier(DefaultDownloadNotifier notifier) {
        this.notifier = notifier;
        return this;
    }

    /**
     * Parts left unset on this builder stay null, with no fallback; the library's builder takes
     * defaults from its UpdateConfig instead.
     */
    public void check() {
        app.registerActivityLifecycleCallbacks(this);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                Update update = config.parser.parse(worker.newInstance().check(config.url));
                if (checker.check(update)) {
                    main.post(() -> offer(update));
                    return;
                }
            } catch (Exception e) {
                Log.e(TAG, "update check failed", e);
            }
            main.post(() -> app.unregisterActivityLifecycleCallbacks(this));
        }).start();
    }

    private void offer(Update update) {
        if (!strategy.isShowUpdateDialog(update)) {
            app.unregisterActivityLifecycleCallbacks(this);
            download(update);
            return;
        }
        pending = update;
        if (top == null) return; // shown when an activity resumes
        pending = null;
        app.unregisterActivityLifecycleCallbacks(this);
        AlertDialog.Builder dialog = new AlertDialog.Builder(top).setTitle(update.getVersionName())
                .setMessage(update.getUpdateContent()).setCancelable(!update.isForced())
                .setPositiveButton(android.R.string.ok, (d, w) -> download(update));
        if (!update.isForced()) dialog.setNegativeButton(android.R.string.cancel, null);
        dialog.show();
    }

    private void download(Update update) {
        File file = new File(app.getExternalFilesDir(null), "update_" + update.getVersionName() + ".apk");
        try {
            if (fileChecker.checkBeforeDownload(file)) {
                install(Uri.fromFile(file));
                return;
            }
        } catch (Exception e) {
            Log.e(TAG, "file check failed", e);
        }
        final DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(update.getUpdateUrl()))
                .setDestinationUri(Uri.fromFile(file));
        notifier.onDownloadStart(update, request);
        final long id = dm.enqueue(request);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != id) return;
                app.unregisterReceiver(this);
                try {
                    fileChecker.checkBeforeInstall();
                    install(dm.getUriForDownloadedFile(id));
                } catch (Exception e) {
                    Log.e(TAG, "update not installed", e);
                }
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED);
    }

    private void install(Uri apk) {
        app.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(apk, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        top = activity;
        if (pending != null) offer(pending);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (top == activity) top = null;
    }

    @Override public void onActivityCreated(Activity a, Bundle b) {}
    @Override public void onActivityStarted(Activity a) {}
    @Override public void onActivityStopped(Activity a) {}
    @Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
    @Override public void onActivityDestroyed(Activity a) {}
}
