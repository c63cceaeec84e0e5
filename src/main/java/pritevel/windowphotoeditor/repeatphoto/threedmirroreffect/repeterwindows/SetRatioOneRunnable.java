/*
 * Sets the gpuImageView ratio to 1 when run; both fields hold the same activity.
 */
package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows;

class SetRatioOneRunnable implements Runnable 
{
	final Cameraacts activity;
final Cameraacts owner;
	
	SetRatioOneRunnable(Cameraacts activity) 
	{
		owner = activity;
		this.activity = activity;
	}
	
    @Override
	public void run() 
    {
    	activity.gpuImageView.setRatio(1f);
    }
};
