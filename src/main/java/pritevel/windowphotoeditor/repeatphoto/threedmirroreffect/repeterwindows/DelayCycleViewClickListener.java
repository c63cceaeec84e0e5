/*
 * On each tap, steps timerSeconds from 0 to 3, 5, 10 and back to 0, writing the new value with an
 * s suffix into hintText and keeping it visible. A value outside those four is reset to 0 and the
 * hint is hidden.
 */
package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows;

import android.view.View;

class DelayCycleViewClickListener implements View.OnClickListener
{
final Cameraacts activity;
final Cameraacts owner;
 
    DelayCycleViewClickListener(Cameraacts activity)
    {
		owner = activity;
		this.activity = activity;
	}

	@Override
    public void onClick(View view) 
    {
        // Example: starting at 7, a tap falls to default and sets 0 with the hint hidden; the next
        // tap shows 3s.
        switch (activity.timerSeconds) 
        {
        case 0:
        	activity.hintText.setVisibility(View.VISIBLE);
        	activity.timerSeconds = 3;
        	activity.hintText.setText("3s");
            break;
        case 3:
        	activity.hintText.setVisibility(View.VISIBLE);
        	activity.timerSeconds = 5;
        	activity.hintText.setText("5s");
            break;
        case 5:
        	activity.hintText.setVisibility(View.VISIBLE);
        	activity.timerSeconds = 10;
        	activity.hintText.setText("10s");
            break;
        case 10:
        	activity.hintText.setVisibility(View.VISIBLE);
        	activity.timerSeconds = 0;
        	activity.hintText.setText("0s");
            break;
        default:
        	activity.hintText.setVisibility(View.INVISIBLE);
        	activity.timerSeconds = 0;
        	activity.hintText.setText("0s");
            break;
        }
    }
}
