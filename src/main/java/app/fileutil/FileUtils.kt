package app.fileutil

import app.util.AppUtils
import java.io.File

/** A download counts as complete when its file exists and is not empty. */
fun File.isDownloadComplete(): Boolean = AppUtils.isDownloadComplete(this)
