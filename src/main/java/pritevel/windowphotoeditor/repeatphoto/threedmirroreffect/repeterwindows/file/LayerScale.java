/*
 * Pairs a mutable scale with two WindowViewefftc references, owner and view.
 */
package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows.file;

/**
 * The zoom of one layer of the endless zoom.
 */
class LayerScale {
	final WindowViewefftc owner;
	final WindowViewefftc view;
	float scale;

	LayerScale(WindowViewefftc owner, WindowViewefftc view) {
		this.owner = owner;
		this.view = view;
	}
}
