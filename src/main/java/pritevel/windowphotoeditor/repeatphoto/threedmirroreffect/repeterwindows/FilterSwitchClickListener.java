/*
 * The backward counterpart of FilterClickListener. Unless isSaving is set, it takes
 * DrosteSettings.getPreviousFilter, installs it on gpuImageView and passes center to the filter's
 * a method. It then sets isGifMode from checkForGif on the filter id and starts the timer with 1
 * and the filter name.
 */
package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows;

import android.view.View;

import pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows.file.DrosteSettings;

class FilterSwitchClickListener implements View.OnClickListener 
{
    final Cameraacts activity;
final Cameraacts owner;
 
    FilterSwitchClickListener(Cameraacts activity) 
    {
		owner = activity;
        this.activity = activity;
	}

    @Override
    public void onClick(View v) 
    {
		if(!activity.isSaving)
		{
			
			com.km.gpuimage.j filter = (com.km.gpuimage.j) DrosteSettings.getPreviousFilter();
			activity.isGifMode = activity.checkForGif(DrosteSettings.getFilterId());
			activity.filter = filter;
			activity.gpuImageView.setFilter(activity.filter);
			activity.filter.a(activity.center);
			String currentFilter = DrosteSettings.getFilterName();
			activity.isGifMode = activity.checkForGif(DrosteSettings.getFilterId());
			activity.startTimer(1,currentFilter);
		}
	}
}
