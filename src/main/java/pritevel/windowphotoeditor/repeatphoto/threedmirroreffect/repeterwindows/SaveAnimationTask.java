package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.dialog.ProgressDialogHelper;

/**
 * Saves the current frame as a JPEG on a background thread, then opens it in Showactis or says
 * that it failed; isSaving stays true for the whole run.
 */
class SaveAnimationTask extends AsyncTask<Object, Integer, String>
{
	private ProgressDialogHelper progressDialog;
	/**
	 * Set on the UI thread in onPreExecute and read later by saveFrame on the background thread;
	 * null means there is nothing to save.
	 */
	Bitmap frameBitmap;
final Cameraacts activity;
final Cameraacts cameraActivity;
	
	SaveAnimationTask(Cameraacts activity, Cameraacts cameraActivity)
	{
        this.activity = activity;
		this.cameraActivity = cameraActivity;
	}

	protected String saveFrame(Object... params) 
	{
		// A failed save leaves no path, so onSaveFinished opens nothing.
		Cameraacts.lastPhotoPath = null;
		if(frameBitmap == null)
		{
			return null;
		}
		// Draws frameBitmap onto a new ARGB_8888 bitmap of the same size; this copy is what gets
		// compressed.
		Bitmap bitmap = Bitmap.createBitmap(frameBitmap.getWidth(), frameBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bitmap);
		c.drawBitmap(frameBitmap, 0, 0, null);
		// If the directory cannot be created, opening the FileOutputStream below throws, and the
		// catch returns null.
		File f = activity.getOutputDirectory();
		if(!f.exists())
		{
			f.mkdirs();
		}
		final File resultFile = new File(f, System.currentTimeMillis() + ".jpg");
	    try 
        {
	        final OutputStream fos = new FileOutputStream(resultFile);	
	        try
	        {
	            // Quality 90 on the 0 to 100 JPEG scale. compress returns false when a write fails.
	            if(!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos))
	            {
	                throw new IOException("JPEG not written");
	            }
	            fos.flush();
	        }
	        finally
	        {
	            // Closing in finally releases the file even when compress or flush throws.
	            fos.close();
	        }
	        // The broadcast is sent only after the file is fully written and closed, so the
	        // scanner sees the finished JPEG.
	        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
	        mediaScanIntent.setData(Uri.fromFile(resultFile));
	        cameraActivity.sendBroadcast(mediaScanIntent);
        }
        catch (Exception e) 
        {
            e.printStackTrace();
            // Removes any partial file, so a failed save leaves nothing on disk.
            resultFile.delete();
            return null;
        }
       // lastPhotoPath is set only on success; onSaveFinished checks it rather than the returned
       // string.
       Cameraacts.lastPhotoPath = resultFile.getPath();
       return resultFile.getPath();
	}

	protected void onSaveFinished(String s)
	{
		super.onPostExecute(s);
		// progressDialog is assigned only in onPreExecute, so this block runs only for tasks
		// started with execute.
		if(progressDialog!=null)
		{
			progressDialog.dismiss();
			if(Cameraacts.lastPhotoPath!=null)
			{
				Intent intent=new Intent(cameraActivity,Showactis.class);
				intent.putExtra("gifPath", Cameraacts.lastPhotoPath);
				cameraActivity.startActivity(intent);
				// Unlike CreateGifTask, this path does not finish the camera activity.
				activity.showAd();
			}
			else
			{
				Toast.makeText(cameraActivity, "Error , Please try Again", Toast.LENGTH_SHORT).show();
			}
			// Cleared after either outcome, so the filter taps, which check isSaving, respond
			// again.
			cameraActivity.isSaving = false;
		}
		
	}
    protected void handleResult(String res)
    {
        super.onPostExecute(res);
        onSaveFinished(res);
    }
    protected String saveInBackground(Object... params)
    {
        return saveFrame(params);
    }
	

	/**
	 * Runs saveFrame on the worker thread through saveInBackground; the result goes on to
	 * onPostExecute and then to handleResult.
	 */
	@Override
	protected String doInBackground(Object... params) 
	{
        return saveInBackground(params);
	}

	@Override
	protected void onPostExecute(String s) 
	{
        handleResult(s);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		// Set before the bitmap is taken, so both filter listeners ignore taps from this point on.
		cameraActivity.isSaving = true;
		progressDialog = new ProgressDialogHelper(activity);
		progressDialog.setMessage("Save Animation's...");
		progressDialog.show();
		try {
			// If grabbing the frame throws, only a verbose log is written and frameBitmap stays
			// null, so nothing is saved.
			frameBitmap = cameraActivity.gpuImageView.b();
		} catch (Throwable e) {
            Log.v("DrosteCameraActivity", "Error while creating watermarked camera image", e);
		}
	}

}
