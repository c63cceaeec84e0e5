/*
 * Rescans one file for Showactis through a MediaScannerConnection. The constructor stores the
 * absolute path and MIME type and connects at once; onMediaScannerConnected starts the scan, and
 * onScanCompleted closes the connection, so each instance handles one scan.
 */
package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

final class ShowMediaScanner implements MediaScannerConnection.MediaScannerConnectionClient
{
    private MediaScannerConnection scanner;
    private String filePath,mimeType;
    final Showactis activity;
	
    public ShowMediaScanner(Showactis showactis,Context context, File file, final String mimeType) 
    {
		this.activity = showactis;
		this.filePath = file.getAbsolutePath();
		this.mimeType = mimeType;
        this.scanner = new MediaScannerConnection(context, this);
        scanner.connect();
    }

    @Override
	public void onMediaScannerConnected() 
    {
        scanner.scanFile(filePath, mimeType);
    }

    @Override
	public void onScanCompleted(String path, Uri uri) 
    {
        scanner.disconnect();
    }
}
