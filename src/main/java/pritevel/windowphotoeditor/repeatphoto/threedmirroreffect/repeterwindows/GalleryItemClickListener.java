/*
 * Opens the tapped gallery item. It stores the path as Secmyrations.shareUri, starts Mycrations
 * with the path under gifPath, then finishes the gallery and calls showAd.
 */
package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class GalleryItemClickListener implements View.OnClickListener
{
    private final int position;
     final GalleryAdapter adapter;

    GalleryItemClickListener(GalleryAdapter creationAdapter, int position)
    {
        super();
        this.adapter = creationAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
    	// Uri.parse of a bare file path gives a Uri with no scheme, unlike Uri.fromFile used in
    	// the adapter.
    	Secmyrations.shareUri=Uri.parse(adapter.activity.photoPaths.get(position));
    	Intent intent=new Intent(adapter.activity.getApplicationContext(),Mycrations.class);
		intent.putExtra("gifPath", adapter.activity.photoPaths.get(position));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		adapter.activity.startActivity(intent);
		adapter.activity.finish();
		adapter.activity.showAd();
    }
}
