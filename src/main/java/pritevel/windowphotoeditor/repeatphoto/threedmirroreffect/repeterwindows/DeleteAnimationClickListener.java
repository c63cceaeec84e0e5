/*
 * When tapped, deletes the file at Showactis.imagePath. On success it shows a toast, logs, starts
 * a ShowMediaScanner for the path so the media store is rescanned, and leaves the screen through
 * onBackPressed. If delete returns false it only logs; a missing file does nothing.
 */
package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.File;

class DeleteAnimationClickListener implements View.OnClickListener
{
final Showactis activity;

	DeleteAnimationClickListener(Showactis showactis)
	{
		super();
		this.activity = showactis;
	}

	@SuppressLint("ShowToast")
	@Override
	public void onClick(View v)
	{

		File file = new File(activity.imagePath);
        if (file.exists()) 
        {
            boolean deleted = file.delete();
            if (deleted) 
            {
                Toast.makeText(activity.getApplicationContext(), "Delete Animation Succesfully", Toast.LENGTH_SHORT).show();
                Log.e("-->", "file Deleted :" + activity.imagePath);
                // A null MIME type is passed, so the scanner works the type out from the file
                // extension.
                new ShowMediaScanner(activity, activity.getApplicationContext(), new File(activity.imagePath), null);
                activity.onBackPressed();
            } 
            else 
            {
                Log.e("-->", "file not Deleted :" + activity.imagePath);
            }
        }
		
	
	}

}
