/*
 * Sets the gpuImageView ratio to 0 when run, the counterpart of SetRatioOneRunnable; both fields
 * refer to one activity.
 */
package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows;

class SetRatioZeroRunnable implements Runnable 
{
	final Cameraacts activity;
final Cameraacts owner;

	
	SetRatioZeroRunnable(Cameraacts activity) 
	{
		owner = activity;
		this.activity = activity;
	}
	
    @Override
	public void run() 
    {
        activity.gpuImageView.setRatio(0f);
    }
};
