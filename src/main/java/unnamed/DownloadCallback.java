package unnamed;

/**
 * Told the path of the copy when VideoCopyTask has finished, or null when the copy failed.
 */
public interface DownloadCallback {
    void onDownloaded(String filePath);
}
