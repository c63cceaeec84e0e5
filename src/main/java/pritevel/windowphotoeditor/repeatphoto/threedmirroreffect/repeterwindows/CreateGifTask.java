/*
 * Builds an animated GIF off the UI thread and then opens it in Showactis. onPreExecute sets
 * isSaving and shows a progress dialog. doInBackground runs createFrames, which takes ten bitmaps
 * from gpuImageView.b() with a 200 ms pause between them, scales each to 480 px on its longer
 * side, and hands them to GifBuilder.createGif. onPostExecute dismisses the dialog and starts
 * Showactis with lastPhotoPath, or shows an error toast when that path is null, then clears
 * isSaving.
 */
package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.R;
import pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.dialog.ProgressDialogHelper;
import pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows.file.GifBuilder;

 class CreateGifTask extends AsyncTask<Object, Integer, String>
{
    /**
     * Scaled frames gathered on the background thread; only createFrames adds to this list.
     */
    List<Bitmap> frames = new ArrayList<Bitmap>();
	private ProgressDialogHelper progressDialog;
final Cameraacts activity;
final Cameraacts owner;

	
	CreateGifTask(Cameraacts owner, Cameraacts activity)
	{
		this.owner = owner;
        this.activity = activity;
	}

	protected String createFrames(Object... params) 
	{
		try 
		{
			Bitmap defaultBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.appicon);
			for(int i=0;i<10;i++)	
			{
				Bitmap bitmap = activity.gpuImageView.b();
				float frameWidth = bitmap.getWidth();
				float frameHeight = bitmap.getHeight();
				// scale the longer side down to 480 px, keeping the aspect ratio
				if (frameHeight > frameWidth) 
				{
					// Example: a 720 x 1280 frame becomes 270 x 480, since 720 * (480 / 1280) =
					// 270.
					frameWidth = (int) (frameWidth * (480 / frameHeight));
					frameHeight = 480;
				} 
				else 
				{
					// Example: 1280 x 720 becomes 480 x 270, as 480 / 1280 * 720 = 270; a square
					// frame also takes this branch and becomes 480 x 480.
					frameHeight = (int) (480 / frameWidth * frameHeight);
					frameWidth = 480;
				}
				Bitmap resized = Bitmap.createScaledBitmap(bitmap, (int) frameWidth, (int) frameHeight, false);
				frames.add(resized);
				activity.sleepFor(200L);
			}
		}
		catch (InterruptedException e) 
		{
			e.printStackTrace();
		}
		// The success check in onGifSaved reads Cameraacts.lastPhotoPath, not the string returned
		// here.
		return GifBuilder.createGif(activity,150, 0, frames);
	}

	protected void onGifSaved(String s)
	{
		super.onPostExecute(s);
		// progressDialog is assigned only in onPreExecute, so this block runs only for a task
		// started through execute.
		if(progressDialog!=null)
		{
			progressDialog.dismiss();
			if(Cameraacts.lastPhotoPath!=null)
			{
				Intent intent=new Intent(activity,Showactis.class);
				intent.putExtra("gifPath", Cameraacts.lastPhotoPath);
				activity.startActivity(intent);
				owner.finish();
				owner.showAd();
			}
			else
			{
				Toast.makeText(activity, "Error , Please try Again", Toast.LENGTH_SHORT).show();
			}
			activity.isSaving = false;
		}
	}
    
    protected String runInBackground(Object... params)
    {
        return createFrames(params);
    }

    protected void handleGifResult(String res) 
    {
        super.onPostExecute(res);
        onGifSaved(res);
    }
    
	@Override
	protected String doInBackground(Object... params) 
	{
        return runInBackground(params);
	}

	@Override
	protected void onPostExecute(String s) 
	{
        handleGifResult(s);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		activity.isSaving = true;
		progressDialog = new ProgressDialogHelper(owner);
		progressDialog.setMessage("Save Animation's...");
		progressDialog.show();
	}
}
