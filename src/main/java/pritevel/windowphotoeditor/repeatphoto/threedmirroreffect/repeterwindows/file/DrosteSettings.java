/*
 * Steps one shared index through the DrosteMode values, wrapping at both ends. It reports the
 * chosen mode's display name and id.
 */
package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.repeterwindows.file;

import com.km.gpuimage.j;
import com.km.gpuimage.k;

/**
 * The camera's effects, one for each DrosteMode, and which of them is chosen. Its id is its
 * index, -1 before the first is chosen.
 */
public class DrosteSettings {
	public static int selectedIndex = -1;
	private static final DrosteMode[] modes = DrosteMode.values();

	public static k getNextFilter() {
		selectedIndex = (selectedIndex + 1) % modes.length;
		return new j();
	}

	public static k getPreviousFilter() {
		// Adding the length keeps the remainder from going negative: with four modes, stepping
		// back from 0 gives (0 - 1 + 4) % 4 = 3.
		selectedIndex = (selectedIndex - 1 + modes.length) % modes.length;
		return new j();
	}

	public static DrosteMode getMode() {
		// A step must come first, because at -1 the array index is out of range.
		return modes[selectedIndex];
	}

	public static String getFilterName() {
		// Underscores become spaces, so DROSTE_SPIRAL reads DROSTE SPIRAL.
		return getMode().name().replace('_', ' ');
	}

	public static int getFilterId() {
		return selectedIndex;
	}
}
