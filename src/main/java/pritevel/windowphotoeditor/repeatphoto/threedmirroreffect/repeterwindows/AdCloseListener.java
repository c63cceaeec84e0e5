package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows;

import com.google.android.gms.ads.AdListener;

/**
 * Asks for the next ad through loadInterstitial once the ad is dismissed.
 */
class AdCloseListener extends AdListener
{
final Phoacts activity;
  AdCloseListener(Phoacts activity)
  {
	super();
	this.activity = activity;
}

	@Override
	public void onAdClosed() 
	{
		activity.loadInterstitial();
	}
}
