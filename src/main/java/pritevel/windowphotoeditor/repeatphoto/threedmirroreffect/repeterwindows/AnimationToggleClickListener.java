package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows;

import android.view.View;

import pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.R;

/**
 * Toggles enabled and swaps the button image to match; every tap also hides the hint view.
 */
class AnimationToggleClickListener implements View.OnClickListener
{
    final Phoacts activity;
    
    AnimationToggleClickListener(Phoacts activity)
    {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) 
	{
		activity.hintView.setVisibility(View.GONE);
		if (activity.enabled) 
		{
			activity.animImage.setBackgroundResource(R.drawable.anmationsoff);
			activity.enabled = false;
		} 
		else
		{
			activity.animImage.setBackgroundResource(R.drawable.animtionson);
			activity.enabled = true;
		}
		// Refreshed after every toggle, whichever way the flag went.
		activity.windowView.toggleAnimating();		
	}
}
