package unnamed;

/**
 * Told the path of the copy when VideoCopyTask has finished.
 */
public interface DownloadCallback {
    void onDownloaded(String filePath);
}
