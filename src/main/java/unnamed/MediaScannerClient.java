/*
 * Scans one file into the media store: the constructor connects, the connected callback starts the
 * scan, and completion disconnects, so creating an instance is all a caller does.
 */
package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

public class MediaScannerClient implements MediaScannerConnection.MediaScannerConnectionClient {

	private MediaScannerConnection connection;
	private File file;

	public MediaScannerClient(Context context, File file) {
			
		this.file = file;
		connection  = new MediaScannerConnection(context, this);
		connection.connect();
	}

	@Override
	public void onMediaScannerConnected() {

		connection.scanFile(file.getAbsolutePath(), null);
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {

		connection.disconnect();
	}
}
