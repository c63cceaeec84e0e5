/*
 * Copies a view's laid-out width and height into Cameraacts.viewWidth and viewHeight each time
 * onLayoutSized is called, and stores nothing else.
 */
package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows;

import android.view.View;

import pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows.file.ViewSizeCallback;

class ViewSizeListener implements ViewSizeCallback
{
    final Cameraacts activity;
final Cameraacts owner;
 
    ViewSizeListener(Cameraacts owner, Cameraacts activity) 
    {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
    public void onLayoutSized(View view) 
    {
        activity.viewWidth = view.getWidth();
        activity.viewHeight = view.getHeight();
        
    }
}
