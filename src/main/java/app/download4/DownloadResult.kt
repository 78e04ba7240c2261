/*
 * Mutable outcome of a download: a success flag, the task, an error and result strings, defaulting
 * to empty or false.
 */
package app.download4

import com.liulishuo.okdownload.DownloadTask

class DownloadResult(
  var success: Boolean = false,
  var fbUrl: String = "",
  var response: DownloadTask? = null,
  var error: Exception? = null,
  var extra: String? = "",
  var fileNameResult: String = ""
)
