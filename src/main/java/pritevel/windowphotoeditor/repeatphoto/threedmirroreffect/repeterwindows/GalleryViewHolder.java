/*
 * Holds the three views found in one creationitem cell, so GalleryAdapter can rebind a recycled
 * cell without looking them up again.
 */
package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class GalleryViewHolder
{
	FrameLayout frameLayout;
	ImageView imageView;
	RelativeLayout relativeLayout;
	final Secmyrations activity;

	GalleryViewHolder(Secmyrations activity)
	{
		super();
		this.activity = activity;
	}
}
