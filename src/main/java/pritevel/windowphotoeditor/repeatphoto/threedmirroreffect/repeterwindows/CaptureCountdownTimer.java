/*
 * Runs the capture countdown on the camera screen. Each tick writes the whole seconds left into
 * countdownText. When time runs out, the text is hidden, reset to 0s and saveMedia is called. If
 * saveMedia throws, the error is logged, isSaving is cleared and a toast asks the user to try
 * again.
 */
package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

 class CaptureCountdownTimer extends CountDownTimer 
 {
     final Cameraacts activity;
final Cameraacts owner;

     CaptureCountdownTimer(Cameraacts owner, Cameraacts activity, long millisInFuture, long countDownInterval) 
     {
		super(millisInFuture, countDownInterval);
		this.owner = owner;
		this.activity = activity;
	}

	@Override
     public void onFinish() 
     {
         activity.countdownText.setVisibility(View.INVISIBLE);
         activity.countdownText.setText("0s");
         try 
         {
             activity.saveMedia();
         } catch (Exception e) 
         {
             // The countdown view stays hidden; the user is told, and the shutter works again.
             Log.e("DrosteCameraActivity", e.toString());
             activity.isSaving = false;
             Toast.makeText(activity, "Error , Please try Again", Toast.LENGTH_SHORT).show();
         }
     }
 
     @Override
     public void onTick(long millisUntilFinished) 
     {
         // Integer division drops the remainder, so 2900 ms left shows as 2s.
         activity.countdownText.setText(String.valueOf(millisUntilFinished / 1000) + "s");
     }
}
