package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows;

/**
 * Wraps setRatio(1f) in a Runnable so it can be queued for later.
 */
class SetRatioOneRunnable implements Runnable 
{
	final Cameraacts activity;
final Cameraacts owner;
	
	SetRatioOneRunnable(Cameraacts cameraactivity) 
	{
		owner = cameraactivity;
		this.activity = cameraactivity;
	}
	
    @Override
	public void run() 
    {
    	activity.gpuImageView.setRatio(1f);
    }
};
