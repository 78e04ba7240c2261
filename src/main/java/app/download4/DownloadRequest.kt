/*
 * Holds a download's source URL and target file, plus an optional backup URL, name and priority.
 */
package app.download4

import java.io.File

class DownloadRequest(
  val url: String,
  val downloadFile: File,
  val backupUrl: String = "",
  val fileName: String = "",
  val priority: Int = 0
)
