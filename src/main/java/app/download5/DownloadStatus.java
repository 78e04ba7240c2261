/*
 * Names the outcomes a download task can end with, from completion to busy and pre-allocation
 * failures.
 */
package app.download5;

public enum DownloadStatus {
    COMPLETED,
    ERROR,
    CANCELED,
    FILE_BUSY,
    SAME_TASK_BUSY,
    PRE_ALLOCATE_FAILED
}
