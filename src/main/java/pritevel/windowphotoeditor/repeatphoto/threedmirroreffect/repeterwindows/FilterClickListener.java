/*
 * On tap, unless a save is running, moves DrosteSettings to its next filter and applies it to
 * gpuImageView. It then calls the filter's a method with center, recomputes isGifMode from the
 * filter id, and calls startTimer with 1 and the filter name.
 */
package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows;

import android.view.View;

import pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows.file.DrosteSettings;

class FilterClickListener implements View.OnClickListener
{
    final Cameraacts activity;
final Cameraacts owner;
 
    FilterClickListener(Cameraacts owner, Cameraacts activity) 
    {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public void onClick(View view) 
	{
		if(!activity.isSaving)
		{
			
			 activity.filter = (com.km.gpuimage.j) DrosteSettings.getNextFilter();
			 activity.gpuImageView.setFilter(activity.filter);
			 activity.filter.a(activity.center);
			 String currentFilter = DrosteSettings.getFilterName();
			 activity.isGifMode = activity.checkForGif(DrosteSettings.getFilterId());
			 activity.startTimer(1,currentFilter);
		}
	}
}
