/*
 * Keeps countdownText set to one fixed string for the timer's length, rather than counting
 * seconds. It sets the shutter and camera-switch buttons to the same two drawables on every tick
 * and again at the end. onFinish then hides the text and resets it to 0s.
 */
package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows;

import android.os.CountDownTimer;
import android.view.View;

import pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.R;

class PreviewCountdownTimer extends CountDownTimer 
{
    final Cameraacts activity;
    final String tickText;
final Cameraacts owner;
 
    PreviewCountdownTimer(Cameraacts owner, Cameraacts activity, long millisInFuture, long countDownInterval, String text) 
    {
		super(millisInFuture, countDownInterval);
		this.owner = owner;		
		this.activity = activity;
		// Shown unchanged on every tick.
		tickText = text;
	}

	@Override
    public void onFinish() 
    {
        activity.countdownText.setVisibility(View.INVISIBLE);
        activity.shutterButton.setImageResource(R.drawable.bacllefts);
        activity.cameraSwitchButton.setImageResource(R.drawable.rightarrows);
        activity.countdownText.setText("0s");
    }

    @Override
    public void onTick(long millisUntilFinished) 
    {
        activity.shutterButton.setImageResource(R.drawable.bacllefts);
        activity.cameraSwitchButton.setImageResource(R.drawable.rightarrows);
        activity.countdownText.setText(this.tickText);
    }
}
