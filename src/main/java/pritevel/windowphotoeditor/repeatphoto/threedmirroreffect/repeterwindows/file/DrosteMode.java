/*
 * Names four Droste variants: square or spiral, each static or moving.
 */
package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows.file;

public enum DrosteMode {
	DROSTE_SQUARE, DROSTE_SPIRAL, DROSTE_SQUARE_MOVING, DROSTE_SPIRAL_MOVING
}
