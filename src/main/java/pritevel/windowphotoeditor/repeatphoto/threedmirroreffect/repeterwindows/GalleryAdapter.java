/*
 * Feeds a grid from Secmyrations.photoPaths: the count is the list size, and each cell is a
 * creationitem layout whose frame is a square one third of the screen width. Glide loads paths
 * containing .jpg as still bitmaps and all others as GIFs, and tapping a thumbnail opens it
 * through GalleryItemClickListener.
 */
package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import java.io.File;

import pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.R;

public class GalleryAdapter extends BaseAdapter
{
	final Secmyrations activity;
	int itemHeight;
	int itemWidth;
	private LayoutInflater inflater;
	
	public GalleryAdapter(Secmyrations activity)
	{
		super();
		this.activity = activity;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Set once here; example: a 1080 px wide display gives 360 x 360 cells, and any remainder
		// from the division is dropped.
		itemWidth = activity.getResources().getDisplayMetrics().widthPixels / 3;
		itemHeight = itemWidth;
	}

	@Override
	public int getCount()
	{
		return activity.photoPaths.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the position itself, not the path; callers read photoPaths directly.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
        GalleryViewHolder holder = null;
        // A view is inflated only when none is recycled. Its holder is stored as the tag, so
        // reused views skip findViewById and resizing.
        if (convertView == null) 
        {
        	holder = new GalleryViewHolder(activity);
        	convertView = inflater.inflate(R.layout.creationitem, parent, false);
            holder.imageView = convertView.findViewById(R.id.imgthumns);
            holder.relativeLayout= convertView.findViewById(R.id.relalytous);
            holder.frameLayout= convertView.findViewById(R.id.frmacontiosd);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, itemHeight);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            holder.frameLayout.setLayoutParams(layoutParams);
            convertView.setTag(holder);
        } 
        else 
        {
            holder = (GalleryViewHolder) convertView.getTag();
        }
        // This uses contains, not endsWith, so a path with .jpg anywhere in it is loaded as a
        // still image.
        if(activity.photoPaths.get(position).contains(".jpg"))
        {
        	Glide.with(activity.getApplicationContext()).load(Uri.fromFile(new File(activity.photoPaths.get(position)))).asBitmap().into(holder.imageView);
        }
        else
        {
        	Glide.with(activity.getApplicationContext()).load(Uri.fromFile(new File(activity.photoPaths.get(position)))).asGif().into(holder.imageView);
        }
        // A fresh listener is set on every bind, so a recycled view points at its new position.
        holder.imageView.setOnClickListener(new GalleryItemClickListener(this, position));
		return convertView;
	}
	
}
