/*
 * Static fields that hold the gallery screen's measured size and the text and drawables of its
 * promotion entries. Each promoted app is a group of five fields that share a number word. The
 * rating entry has a title, a description and two drawables, but no store name. All fields but
 * PACKAGE_NAME are plain mutable statics, so any screen may overwrite them and every reader sees
 * the change for the rest of the process.
 */
package pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.util;

import pritevel.windowphotoeditor.repeatphoto.threedmirroreffect.R;

/**
 * Settings of the gallery screen: its size once measured, the six promoted apps (url is the
 * store package name) and the "more" entry, which stands for this app.
 */
public class AppConstants {
    /**
     * The only final field; it holds this app's own package.
     */
    public static final String PACKAGE_NAME = "pritevel.windowphotoeditor.repeatphoto.threedmirroreffect";
    /**
     * Both are 0 until something stores a measured size.
     */
    public static int screenWidth;
    public static int screenHeight;

    public static String nameOne = "Photo Frames";
    public static String descOne = "Put your photos in frames.";
    /**
     * Although the field is named url, each of these holds a store package name, not a link.
     */
    public static String urlOne = "com.example.photoframes";
    /**
     * Drawable ids are ints from R, fixed at build time; the images load only where a screen uses
     * them.
     */
    public static int bannerOne = R.drawable.promobannerone;
    public static int iconOne = R.drawable.promoiconone;

    public static String nameTwo = "Collage Maker";
    public static String descTwo = "Lay several photos out on one page.";
    public static String urlTwo = "com.example.collagemaker";
    public static int bannerTwo = R.drawable.promobannertwo;
    public static int iconTwo = R.drawable.promoicontwo;

    public static String nameThree = "Mirror Photo";
    public static String descThree = "Mirror one half of a photo onto the other.";
    public static String urlThree = "com.example.mirrorphoto";
    public static int bannerThree = R.drawable.promobannerthree;
    public static int iconThree = R.drawable.promoiconthree;

    public static String nameFour = "Photo Blur";
    public static String descFour = "Blur the background of a photo.";
    public static String urlFour = "com.example.photoblur";
    public static int bannerFour = R.drawable.promobannerfour;
    public static int iconFour = R.drawable.promoiconfour;

    public static String nameFive = "Text on Photo";
    public static String descFive = "Write on your photos.";
    public static String urlFive = "com.example.textonphoto";
    public static int bannerFive = R.drawable.promobannerfive;
    public static int iconFive = R.drawable.promoiconfive;

    public static String nameSix = "Photo Sketch";
    public static String descSix = "Turn a photo into a pencil sketch.";
    public static String urlSix = "com.example.photosketch";
    public static int bannerSix = R.drawable.promobannersix;
    public static int iconSix = R.drawable.promoiconsix;

    /**
     * Unlike the six apps, this entry has no package field.
     */
    public static String moreTitle = "Rate this app";
    public static String moreDesc = "Tell us what you think of the window editor.";
    public static int moreBanner = R.drawable.promobannermore;
    /**
     * It reuses the app's own icon, since the entry stands for this app.
     */
    public static int moreIcon = R.drawable.appicon;
}
