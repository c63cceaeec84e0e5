/*
 * When tapped, deletes the file at Mycrations.gifPath. On success it toasts, logs, runs a
 * ResultMediaScanner on that path and goes back with onBackPressed. A failed delete is only
 * logged, and when the file does not exist the tap does nothing.
 */
package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.File;

class DeleteResultClickListener implements View.OnClickListener
{
final Mycrations activity;
	DeleteResultClickListener(Mycrations gifResultActivity) 
	{
		super();
		this.activity = gifResultActivity;
	}

	@SuppressLint("ShowToast")
	@Override
	public void onClick(View v) 
	{
		File file = new File(activity.gifPath);
        if (file.exists()) 
        {
            boolean deleted = file.delete();
            if (deleted) 
            {
                Toast.makeText(activity.getApplicationContext(), "Animations Delete Succesfully..", Toast.LENGTH_SHORT).show();
                Log.e("-->", "file Deleted :" + activity.gifPath);
                // The scan starts after the delete, so the scanner sees the path already gone; the
                // null MIME type lets it judge by extension.
                new ResultMediaScanner(activity, activity.getApplicationContext(), new File(activity.gifPath), null);
                activity.onBackPressed();
            } 
            else 
            {
                Log.e("-->", "file not Deleted :" + activity.gifPath);
            }
        }
	}

}
