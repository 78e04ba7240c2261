/*
 * Downloads one workout archive from Firebase Storage and reports its progress and outcome. start
 * runs a background handler thread and sends message 0 to WorkoutDownloadHandler. download starts
 * the storage fetch, a progress tick and a timeout timer; a storage success is sent to that
 * handler as message 2, and a failure or timeout as message 3, each carrying the target file and
 * the duration index. extractZip unpacks a fetched archive next to itself and hands over to
 * DownloadFinalizer. fail and the finalizer post the final callback to
 * WorkoutRemoteConfig.handler, and release then marks the reporter finished, stops everything and
 * notifies the download listener.
 */
package app.workout.download;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import app.action.ActionLoader;
import app.action.ActionLoader.ConfigCallback;
import logging.CrashReporter;
import app.fitness.helper.AppUtils;
import app.functions.Function0;
import app.training.CancelDownloadTask;
import app.training.ProgressController;
import app.training.WorkoutLogger;
import app.workout.WorkoutUtils;
import app.workout.config.WorkoutRemoteConfig;
import downloads.DownloadQueue.DownloadListener;
import explore.items.WorkoutDataManager;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageException;
import com.google.firebase.storage.StorageReference;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Timer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ProgressReporter extends BaseLoader {
	public HandlerThread thread;
	public Handler handler;
	public LoadCallback callback;
	/**
	 * release sets it and start clears it; fail and the finalizer post nothing while it is true.
	 */
	public boolean finished = false;
	public Context context2;
	public ProgressController progress;
	/**
	 * Receives onSuccess or onError on WorkoutRemoteConfig.handler; release sets it to null, so
	 * later posts find no listener.
	 */
	public ConfigCallback listener;
	public FileDownloadTask downloadTask;
	/**
	 * Kept so that stopWorkoutMissedLogger can cancel the timeout.
	 */
	public Timer timeoutTimer;

	public ProgressReporter(Context context, DownloadParams downloadParams, LoadCallback callback2) {
		super(context, downloadParams);
		this.context2 = context;
		this.callback = callback2;
		// The thread is only created here; start runs it and binds the handler to its looper, so
		// handler stays null until then.
		this.thread = new HandlerThread("download_thread:" + downloadParams.id);
	}

	public final void download(final Context context, final long workoutId, final int durationIndex) {
		try {
			final ProgressController progress = this.progress;
			if (progress != null) {
				synchronized (progress) {
					// The progress ticker is switched on and its first tick (what 1, arg1 1) is
					// queued one second later on the progress handler.
					progress.isTicking = true;
					Message message = new Message();
					message.what = 1;
					message.arg1 = 1;
					Handler progressHandler = progress.handler;
					if (progressHandler != null) {
						progressHandler.sendMessageDelayed(message, 1000L);
					}
				}
			}
			ActionLoader.getInstance();
			// The bucket URL is always empty here, so the default storage instance is used.
			String bucketUrl = null;
			if (!TextUtils.isEmpty(bucketUrl)) {
				FirebaseStorage.getInstance(bucketUrl);
				throw null;
			}
			StorageReference root = FirebaseStorage.getInstance().getReference();
			// Both the remote path and the local target file are derived from workoutId and
			// durationIndex.
			StorageReference reference = root.child(WorkoutDataManager.getPublicZipPath(workoutId, durationIndex));
			final File zipFile = WorkoutDataManager.getPetZipFile(context, workoutId, durationIndex);
			long timeout = AppUtils.timeoutMs;
			// Non-daemon timer that runs the task once after timeoutMs unless
			// stopWorkoutMissedLogger cancels it first; the callback logs a timeout and sends
			// message 3.
			timeoutTimer = new Timer("fb_timeout", false);
			timeoutTimer.schedule(new CancelDownloadTask(reference.getPath(), new Function0() {
				@Override
				public Object invoke() {
					DownloadParams params = (DownloadParams) ProgressReporter.this.params;
					WorkoutLogger.logDownloadError(params.id, durationIndex, "firebase timeout", params.isSilent());
					if (ProgressReporter.this.handler != null) {
						Message message = new Message();
						message.what = 3;
						message.obj = zipFile;
						message.arg1 = durationIndex;
						ProgressReporter.this.handler.sendMessage(message);
					}
					return null;
				}
			}), timeout);
			WorkoutUtils.log("Workout download update start...");
			this.downloadTask = reference.getFile(zipFile);
			this.downloadTask.addOnSuccessListener(new OnSuccessListener() {
				@Override
				public void onSuccess(Object obj) {
					FileDownloadTask.TaskSnapshot taskSnapshot = (FileDownloadTask.TaskSnapshot) obj;
					WorkoutUtils.log("Workout download update success");
					DownloadParams params = (DownloadParams) ProgressReporter.this.params;
					long id = params.id;
					int index = durationIndex;
					boolean isSilent = params.isSilent();
					// Success events are logged only when an event logger is set, and isSilent
					// selects the silent or the manual variant.
					if (ActionLoader.getInstance().eventLogger != null) {
						ActionLoader.getInstance().eventLogger.logEvent("WorkoutDownload_success", id + "_" + index);
						if (isSilent) {
							ActionLoader.getInstance().eventLogger.logEvent("WorkoutDownload_success_silent", id + "_" + index);
						} else {
							ActionLoader.getInstance().eventLogger.logEvent("WorkoutDownload_success_manual", id + "_" + index);
						}
					}
					if (ProgressReporter.this.handler != null) {
						Message message = new Message();
						message.what = 2;
						message.obj = zipFile;
						message.arg1 = durationIndex;
						ProgressReporter.this.handler.sendMessage(message);
					}
				}
			});
			this.downloadTask.addOnFailureListener(new OnFailureListener() {
				@Override
				public void onFailure(Exception exc) {
					// A StorageException with code -13040 is ignored, with no log or message; any
					// other failure is logged, reported and sent as message 3.
					if (!(exc instanceof StorageException) || ((StorageException) exc).getErrorCode() != -13040) {
						String message = exc.getMessage();
						WorkoutLogger.logDownloadError(workoutId, durationIndex, message, ((DownloadParams) ProgressReporter.this.params).isSilent());
						CrashReporter.logException(context, exc);
						WorkoutUtils.log("Workout download update error");
						if (ProgressReporter.this.handler != null) {
							Message message2 = new Message();
							message2.what = 3;
							message2.obj = zipFile;
							message2.arg1 = durationIndex;
							ProgressReporter.this.handler.sendMessage(message2);
						}
					}
				}
			});
			this.downloadTask.addOnProgressListener(new OnProgressListener() {
				@Override
				public void onProgress(Object obj) {
					FileDownloadTask.TaskSnapshot taskSnapshot = (FileDownloadTask.TaskSnapshot) obj;
					if (taskSnapshot != null) {
						// The fraction of bytes received, for example 512 of 2048 gives 0.25, is
						// passed to updateProgress.
						float fraction = (float) taskSnapshot.getBytesTransferred() / taskSnapshot.getTotalByteCount();
						ProgressController progress = ProgressReporter.this.progress;
						if (progress != null) {
							progress.updateProgress(fraction);
						}
					}
				}
			});
		} catch (Exception e) {
			// Errors while setting up the download are logged, reported and passed to fail(). No
			// what 3 is sent to the handler.
			e.printStackTrace();
			WorkoutLogger.logDownloadError(workoutId, durationIndex, "download:" + e.getMessage(), ((DownloadParams) params).isSilent());
			CrashReporter.logException(context, e);
			fail("download:" + e.getMessage());
		}
	}

	public final void fail(final String failureMessage) {
		// finished is checked when posting, not when the post runs; the posted task delivers
		// onError and then calls release.
		if (!this.finished) {
			WorkoutRemoteConfig.handler.post(new Runnable() {
				@Override
				public void run() {
					ConfigCallback listener = ProgressReporter.this.listener;
					if (listener != null) {
						listener.onError(failureMessage);
					}
					ProgressReporter.this.release();
				}
			});
		}
	}

	/** Stops the timer that reports a Firebase download as timed out. */
	public void stopWorkoutMissedLogger() {
		// Clearing the reference makes repeated calls do nothing.
		if (timeoutTimer != null) {
			timeoutTimer.cancel();
			timeoutTimer = null;
		}
	}

	/** The app's version name, sent with a server download. */
	public String getVersionName(Context context) {
		// Any failure in the lookup yields an empty string instead of an exception.
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public void release() {
		// From here on, fail and the finalizer no longer post results.
		this.finished = true;
		synchronized (ProgressReporter.class) {
		}
		try {
			// Only a task that exists and has not completed is cancelled.
			if (!(this.downloadTask == null || this.downloadTask.isComplete())) {
				this.downloadTask.cancel();
			}
			if (this.thread != null) {
				// With the field cleared, a later start does not start a thread again.
				this.thread.quit();
				this.thread = null;
			}
			// The download listener is told that this id is finished; an exception in these steps
			// is printed, and the listener field is still cleared afterwards.
			if (this.callback != null) {
				((DownloadListener) this.callback).onFinished(((DownloadParams) params).id);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.listener = null;
	}

	@Override
	public void start() {
		// Clearing finished lets a reporter that was released post results again.
		this.finished = false;
		if (this.thread != null) {
			this.thread.start();
			if (this.thread != null) {
				this.handler = new WorkoutDownloadHandler(this, this.thread.getLooper());
			}
		}
		if (this.handler != null) {
			this.handler.sendEmptyMessage(0);
		}
	}

	@Override
	public LoadParams getParams() {
		return (DownloadParams) params;
	}

	/**
	 * Parameters for one workout download, identified by id.
	 */
	public static class DownloadParams extends LoadParams {

		public long id;
		public int retryCount;
		public boolean visible;
		public boolean silent;
		/** Download even when a cached pack exists. */
		public boolean forceRefresh;
		/** Keep a cached pack only when its version is not older than the remote one. */
		public boolean checkVersion = true;
		/** The version to download; negative when unknown (the version list is fetched first). */
		public int localVersion = -1;

		public DownloadParams(long id, int retryCount, boolean visible, boolean silent) {
			this.id = id;
			this.retryCount = retryCount;
			this.visible = visible;
			this.silent = silent;
		}

		@Override
		public long getId() {
			return this.id;
		}

		/**
		 * True only when visible is set and silent is not.
		 */
		public boolean isSilent() {
			return visible && !silent;
		}
	}

	/**
	 * Unpacks the archive into its own directory, then sets the progress bar and runs
	 * DownloadFinalizer.finish. Any exception, including an entry that resolves outside that
	 * directory, is logged as a zip error and passed to fail.
	 */
	public static void extractZip(ProgressReporter reporter, Context context, long workoutId, int durationIndex, File file) {
		String zipPath = file.getAbsolutePath();
		String parentFolder = file.getParentFile().getAbsolutePath();
		DownloadFinalizer finalizer = new DownloadFinalizer(reporter, context, file, workoutId, durationIndex);

		try {
			ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath)));
			try {
				byte[] buffer = new byte[8192];
				// Each entry is resolved against the archive's folder; a directory entry uses its
				// own path, a file entry its parent, and that directory is created if it is
				// missing.
				for (ZipEntry ze; (ze = zis.getNextEntry()) != null;) {
					File f = new File(parentFolder, ze.getName());
					File parentDir = ze.isDirectory() ? f : f.getParentFile();
					if (!parentDir.isDirectory() && !parentDir.mkdirs()) {
						throw new FileNotFoundException("Failed to ensure directory: " + parentDir.getAbsolutePath());
					} else {
						String canonicalParent = (new File(parentFolder)).getCanonicalPath();
						// Canonical paths resolve entries such as ../x, and the target must equal
						// the folder or lie under it after a separator. Example: with the folder
						// /d/pack, /d/pack2/f is rejected because it does not start with /d/pack/.
						if (!f.getCanonicalPath().equals(canonicalParent) && !f.getCanonicalPath().startsWith(canonicalParent + File.separator)) {
							throw new Exception(String.format("Found Zip Path Traversal Vulnerability with %s", canonicalParent));
						}
						if (!ze.isDirectory()) {
							FileOutputStream fos = new FileOutputStream(f);
							try {
								int count;
								// Copies the current entry until read returns -1 at its end, at
								// most 8192 bytes per pass.
								while ((count = zis.read(buffer)) != -1) {
									fos.write(buffer, 0, count);
									fos.flush();
								}
							} finally {
								fos.close();
							}
						}
					}
				}
			}
			finally {
				// The stream is closed even when an entry fails.
				zis.close();
			}
			ProgressController progress = finalizer.owner.progress;
			if (progress != null) {
				// Unzipping covers the last 20 percent of the progress bar.
				float fraction = 100 / 100.0f;
				synchronized (progress) {
					// Ticking stops before the final value is set; with a fraction of 1.0 the
					// value is 1.0 * 20 + 100 - 20 = 100.
					progress.isStopped = true;
					progress.isTicking = false;
					if (!(fraction < 0.0f)) {
						progress.setProgress((int) (fraction * 20.0f + 100.0f - 20.0f));
					}
				}
			}
			finalizer.finish();
		} catch (Exception e) {
			// The same prefixed message is used for the zip error log and for fail.
			String message = "ZipThread error:" + e.getMessage();
			WorkoutLogger.logZipError(finalizer.workoutId, finalizer.durationIndex, message);
			finalizer.owner.fail(message);
		}
	}
}
