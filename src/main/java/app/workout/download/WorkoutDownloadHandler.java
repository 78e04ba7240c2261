/*
 * Drives a workout download as a message-driven sequence on the looper it is given, posting
 * results to WorkoutRemoteConfig.handler. Message 0 checks the cache and network, starts a
 * ProgressController and either fetches the remote config or downloads at the known local version.
 * Message 1 resolves the remote version from config JSON and chooses between cache and download.
 * Message 3 fetches the zip from the server, and its success callback sends message 2, which
 * extracts it. Failures go through task.fail, and steps 1 and 2 return early once task.finished is
 * set.
 */
package app.workout.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;

import app.action.ActionLoader;
import api.ApiConfig;
import logging.CrashReporter;
import app.request.WorkoutFileRequest;
import app.request.WorkoutFileRequestImpl;
import app.training.NetworkChecker;
import app.training.ProgressController;
import app.training.WorkoutLogger;
import app.workout.WorkoutUtils;
import app.workout.config.WorkoutRemoteConfig;

public class WorkoutDownloadHandler extends Handler {

    /**
     * Shared by every step: it supplies params, context, the progress controller, the handler for
     * message 2 and the finished flag.
     */
    public final ProgressReporter task;

    public WorkoutDownloadHandler(ProgressReporter task, Looper looper) {
        super(looper);
        this.task = task;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // forceRefresh skips this shortcut; otherwise a cached workout ends the job here
            // without touching the network, and the finished check keeps a cancelled task from
            // receiving a late result.
            case 0: {
                //已有缓存且不强制刷新时，直接使用缓存
                if (!((ProgressReporter.DownloadParams) task.params).forceRefresh &&
                        ActionLoader.getInstance().hasCachedWorkout(task.context2, ((ProgressReporter.DownloadParams) task.params).id)) {
                    if (!task.finished) {
                        WorkoutRemoteConfig.handler.post(new CachedResultRunnable(task));
                    }
                    return;
                }

                //检查网络
                if (!NetworkChecker.isNetworkConnected(task.context2)) {
                    // Failing here returns before any progress controller exists, so there is
                    // nothing to stop.
                    task.fail("Network is error");
                    return;
                }
                //开始进入下载流程
                ProgressReporter.DownloadParams beginParams = (ProgressReporter.DownloadParams) task.params;
                long workoutId = beginParams.id;
                boolean silent = beginParams.isSilent();
                if (ActionLoader.getInstance().getEventLogger() != null) {
                    // Event values are the id plus an underscore, for example id 42 logs "42_";
                    // each begin logs two events, one overall and one split by silent or manual
                    // start.
                    ActionLoader.getInstance().getEventLogger().logEvent("WorkoutDownload_begin", workoutId + "_");
                    if (silent) {
                        ActionLoader.getInstance().getEventLogger().logEvent("workoutdownload_begin_silent", workoutId + "_");
                    } else {
                        ActionLoader.getInstance().getEventLogger().logEvent("workoutdownload_begin_manual", workoutId + "_");
                    }
                }
                // The controller reports through ProgressListenerImpl on
                // WorkoutRemoteConfig.handler and is stored on the task so later steps and the
                // server callback can update or stop it.
                ProgressController controller = new ProgressController(WorkoutRemoteConfig.handler, new ProgressListenerImpl(task));
                task.progress = controller;
                // The flags and the first tick are set under the controller's lock; the tick is
                // message 0 with arg1 1, delayed by 1000 ms, and it is dropped if the controller
                // has no handler.
                synchronized (controller) {
                    controller.isStopped = false;
                    controller.isSecondPass = true;
                    Message startMessage = new Message();
                    startMessage.what = 0;
                    startMessage.arg1 = 1;
                    Handler progressHandler = controller.handler;
                    if (progressHandler != null) {
                        progressHandler.sendMessageDelayed(startMessage, 1000L);
                    }
                }
                ProgressReporter.DownloadParams params = (ProgressReporter.DownloadParams) task.params;
                // For example, localVersion -1 takes the config-fetch path, while 0 or more
                // downloads that exact version without fetching config.
                if (params.localVersion < 0) {
                    //如果没本地版本信息，先拉取下来分析出具体的版本信息进行下一步操作
                    WorkoutRemoteConfig.fetchConfig(task.context2, true, new ConfigFetchCallback(task));
                } else {
                    //已经拿到了本地版本，可以直接开始下载
                    task.download(task.context2, params.id, params.localVersion);
                }
                break;
            }
            // Step 1: msg.obj is the config JSON. The progress controller is stopped before the
            // task.finished check, so a cancelled task does not leave it running.
            case 1: {
                //远程配置拉取成功
                ProgressController controller = task.progress;
                if (controller != null) {
                    controller.stop();
                }
                WorkoutUtils.log("onSuccess:" + msg.obj);
                // An exception from stopping the missed-download logger is printed and ignored so
                // the config result is still processed.
                try {
                    task.stopWorkoutMissedLogger();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (task.finished) {
                    return;
                }
                long workoutId = ((ProgressReporter.DownloadParams) task.params).id;
                String json = (String) msg.obj;
                int remoteVersion;
                // The shared remoteVersions map is replaced and read inside one block on
                // WorkoutRemoteConfig.class, so for any code locking the same class, the lookup
                // uses the map built from this JSON.
                synchronized (WorkoutRemoteConfig.class) {
                    WorkoutRemoteConfig.remoteVersions = WorkoutRemoteConfig.resolveVersions(task.context2, json);
                    if (WorkoutRemoteConfig.remoteVersions.containsKey(workoutId)) {
                        remoteVersion = WorkoutRemoteConfig.remoteVersions.get(workoutId);
                    } else {
                        // -1 marks an id absent from the config and sends the flow to the error
                        // branch below.
                        remoteVersion = -1;
                    }
                }

                if (remoteVersion >= 0) {
                    // The cache is used only when checkVersion is set, a cached copy exists and
                    // the remote version is not newer: remote 3 against local 3 uses the cache,
                    // while remote 4 against local 3 downloads version 4.
                    if (((ProgressReporter.DownloadParams) task.params).checkVersion
                            && ActionLoader.getInstance().hasCachedWorkout(task.context2, ((ProgressReporter.DownloadParams) task.params).id)
                            && remoteVersion <= (Integer) WorkoutRemoteConfig.getLocalVersions(task.context2).get(((ProgressReporter.DownloadParams) task.params).id)) {
                        //有缓存，并且本地版本号不小于远程版本号，直接告诉使用者，使用缓存
                        if (!task.finished) {
                            WorkoutRemoteConfig.handler.post(new CachedResultRunnable(task));
                        }
                        return;
                    }
                    task.download(task.context2, ((ProgressReporter.DownloadParams) task.params).id, remoteVersion);
                } else {
                    // The download error log and task.fail get the same message, with -1 passed
                    // where the zip error log passes the version.
                    String errMsg = "remoteconfig don't have workoutId:" + ((ProgressReporter.DownloadParams) task.params).id;
                    ProgressReporter.DownloadParams params = (ProgressReporter.DownloadParams) task.params;
                    WorkoutLogger.logDownloadError(params.id, -1, errMsg, params.isSilent());
                    task.fail(errMsg);
                }
                break;
            }
            // msg.obj is the downloaded zip File and arg1 its version, as sent by the server
            // success callback in case 3.
            case 2: {
                //下载完成，解压
                try {
                    task.stopWorkoutMissedLogger();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A task finished during the download stops here, and the downloaded file is not
                // extracted.
                if (task.finished) {
                    return;
                }
                try {
                    // Any exception here, including a failed cast of msg.obj, is logged as a zip
                    // error with the version and turned into task.fail.
                    ProgressReporter.extractZip(task, task.context2, ((ProgressReporter.DownloadParams) task.params).id, msg.arg1, (File) msg.obj);
                } catch (Exception e) {
                    String errMsg = "ZipThread error:" + e.getMessage();
                    WorkoutLogger.logZipError(((ProgressReporter.DownloadParams) task.params).id, msg.arg1, errMsg);
                    task.fail(errMsg);
                    e.printStackTrace();
                }
                break;
            }
            case 3: {
                //从服务器下载zip
                ProgressReporter.DownloadParams params = (ProgressReporter.DownloadParams) task.params;
                // msg.obj is the destination File and arg1 the version to fetch.
                long workoutId = params.id;
                boolean silent = params.isSilent();
                if (ActionLoader.getInstance().getEventLogger() != null) {
                    ActionLoader.getInstance().getEventLogger().logEvent("WorkoutDownload_server_begin", workoutId + "_");
                    if (silent) {
                        ActionLoader.getInstance().getEventLogger().logEvent("WorkoutDownload_server_begin_silent", workoutId + "_");
                    } else {
                        ActionLoader.getInstance().getEventLogger().logEvent("WorkoutDownload_server_begin_manual", workoutId + "_");
                    }
                }

                WorkoutFileRequest request = new WorkoutFileRequestImpl();

                request.file = (File) msg.obj;

                // version is final so the anonymous callbacks can capture it for their events and
                // for the message to step 2.
                final int version = msg.arg1;
                // ApiConfig.useTestServer chooses the server; the id parameter joins workout id
                // and version, for example id 42 with version 3 gives id=42_3, and the package
                // name and app version name are appended without encoding.
                String url = (ApiConfig.useTestServer ? "http://staging-host.example/api/" + ApiConfig.getApiVersion() + "/download" : "https://prod-host.example/api/" + ApiConfig.getApiVersion() + "/download")
                        + "?pkg=" + task.context2.getPackageName() + "&version=" + task.getVersionName(task.context2) + "&id=" + ((ProgressReporter.DownloadParams) task.params).id + "_" + version;
                request.url = url;
                request.callback = new WorkoutFileRequest.Callback() {

                    @Override
                    public void p(long rc, long tc) {
                        // rc is cast to float before dividing, so 512 of 2048 gives 0.25 rather
                        // than 0; a tc of 0 yields Infinity or NaN instead of throwing.
                        float progress = (float) rc / tc;
                        WorkoutUtils.log("onDownloadProgress from server: " + progress);
                        ProgressController controller = task.progress;
                        // Progress is dropped once no controller is stored on the task.
                        if (controller != null) {
                            controller.updateProgress(progress);
                        }
                    }

                    @Override
                    public void n(File data) {
                        ProgressReporter.DownloadParams params = (ProgressReporter.DownloadParams) task.params;
                        long workoutId = params.id;
                        int localVersion = version;
                        boolean silent = params.isSilent();
                        if (ActionLoader.getInstance().getEventLogger() != null) {
                            // Success event values join id and version, for example "42_3".
                            ActionLoader.getInstance().getEventLogger().logEvent("WorkoutDownload_server_success", workoutId + "_" + localVersion);
                            if (silent) {
                                ActionLoader.getInstance().getEventLogger().logEvent("WorkoutDownload_server_success_silent", workoutId + "_" + localVersion);
                            } else {
                                ActionLoader.getInstance().getEventLogger().logEvent("WorkoutDownload_server_success_manual", workoutId + "_" + localVersion);
                            }
                        }

                        WorkoutUtils.log("download workout from server success");
                        // The file goes to task.handler as message 2 with the same version, so
                        // extraction runs on that handler's looper; if task.handler is null,
                        // nothing follows and the task is neither extracted nor failed.
                        if (task.handler != null) {
                            Message message = new Message();
                            message.what = 2;
                            message.obj = data;
                            message.arg1 = version;
                            task.handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void o(Throwable throwable) {
                        // String concatenation turns a null throwable message into "null", so
                        // errMsg is never null.
                        String errMsg = "" + throwable.getMessage();

                        ProgressReporter.DownloadParams params = (ProgressReporter.DownloadParams) task.params;
                        long workoutId = params.id;
                        int localVersion = version;
                        boolean silent = params.isSilent();
                        if (ActionLoader.getInstance().getEventLogger() != null) {
                            // Error events append the message after a double underscore, for
                            // example "42_3__timeout".
                            ActionLoader.getInstance().getEventLogger().logEvent("WorkoutDownload_server_error", workoutId + "_" + localVersion + "__" + errMsg);
                            if (silent) {
                                ActionLoader.getInstance().getEventLogger().logEvent("WorkoutDownload_server_error_silent", workoutId + "_" + localVersion + "__" + errMsg);
                            } else {
                                ActionLoader.getInstance().getEventLogger().logEvent("WorkoutDownload_server_error_manual", workoutId + "_" + localVersion + "__" + errMsg);
                            }
                        }

                        // The throwable goes to the crash reporter before the task is failed with
                        // its message.
                        CrashReporter.logException(task.context2, throwable);
                        WorkoutUtils.log("download workout from server error");
                        task.fail(errMsg);
                    }
                };
                WorkoutUtils.log("download workout from server start");
                // The request starts only after its file, URL and callback are all set, and it
                // reports back through the three callback methods above.
                request.run();
                break;
            }
        }
    }



}
