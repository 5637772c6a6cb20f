/*
 * Holds fixed tables of integer resource ids for Material Components widgets, one public array per
 * styleable name, with no methods and no instance state. Under the Android resource convention,
 * the position of an id within an array is the index used to read that attribute back from a
 * styled-attribute lookup, so positions matter as much as the values. Every array here lists its
 * ids in ascending order, and several arrays reuse the same ids at different positions.
 */
package com.google.android.material;

public abstract class R$styleable {
    /**
     * Twenty-four entries; its first five ids also open SideSheetBehavior_Layout, but the sixth
     * entries differ, so an index taken from one of these arrays cannot be used with the other.
     */
    public static final int[] BottomSheetBehavior_Layout = new int[]{
            16843039, 16843040, 16843840, 2130968662, 2130968689, 2130968690, 2130968691, 2130968692,
            2130968693, 2130968695, 2130968696, 2130968697, 2130968698, 2130969097, 2130969305,
            2130969306, 2130969307, 2130969443, 2130969445, 2130969446, 2130969450, 2130969534,
            2130969542, 2130969546
    };
    public static final int[] Carousel = new int[]{2130968744};
    /**
     * Forty-two entries: the id found at index 0 of MaterialShape, 2130969534, sits here at index
     * 37, so an index is only meaningful within its own array.
     */
    public static final int[] Chip = new int[]{
            16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968753,
            2130968754, 2130968758, 2130968759, 2130968762, 2130968763, 2130968764, 2130968766,
            2130968767, 2130968768, 2130968769, 2130968770, 2130968771, 2130968772, 2130968777,
            2130968778, 2130968779, 2130968781, 2130968790, 2130968791, 2130968792, 2130968793,
            2130968794, 2130968795, 2130968796, 2130968997, 2130969109, 2130969125, 2130969129,
            2130969510, 2130969534, 2130969542, 2130969552, 2130969709, 2130969719
    };
    public static final int[] ClockFaceView = new int[]{2130968786, 2130968789};
    /**
     * Shares its middle id, 2130969336, with the single entry of RadialViewGroup.
     */
    public static final int[] ClockHandView = new int[]{2130968787, 2130969336, 2130969533};
    public static final int[] ExtendedFloatingActionButton_Behavior_Layout = new int[]{2130968687, 2130968688};
    /**
     * Its one id is also index 0 of ExtendedFloatingActionButton_Behavior_Layout.
     */
    public static final int[] FloatingActionButton_Behavior_Layout = new int[]{2130968687};
    public static final int[] ForegroundLinearLayout = new int[]{16843017, 16843264, 2130969094};
    public static final int[] MaterialButton = new int[]{
            16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968662, 2130968663,
            2130968903, 2130968981, 2130969124, 2130969126, 2130969127, 2130969128, 2130969130,
            2130969131, 2130969510, 2130969534, 2130969542, 2130969613, 2130969614, 2130969765
    };
    public static final int[] MaterialButtonToggleGroup = new int[]{16842766, 2130968751, 2130969532, 2130969575};
    /**
     * These two ids recur, still adjacent and in this order, in BottomSheetBehavior_Layout, Chip,
     * MaterialButton, SideSheetBehavior_Layout, SnackbarLayout and TextInputLayout.
     */
    public static final int[] MaterialShape = new int[]{2130969534, 2130969542};
    public static final int[] MaterialTextAppearance = new int[]{16843958, 16844159, 2130969260};
    public static final int[] MaterialToolbar = new int[]{2130969279, 2130969281, 2130969423, 2130969622, 2130969751};
    public static final int[] RadialViewGroup = new int[]{2130969336};
    public static final int[] ScrollingViewBehavior_Layout = new int[]{2130968694};
    public static final int[] ShapeAppearance = new int[]{
            2130968898, 2130968899, 2130968900, 2130968901, 2130968902, 2130968904, 2130968905,
            2130968906, 2130968907, 2130968908
    };
    public static final int[] SideSheetBehavior_Layout = new int[]{
            16843039, 16843040, 16843840, 2130968662, 2130968689, 2130968897, 2130969534, 2130969542
    };
    public static final int[] SnackbarLayout = new int[]{
            16843039, 2130968611, 2130968632, 2130968659, 2130968662, 2130968663, 2130968981, 2130969356,
            2130969534, 2130969542
    };
    public static final int[] TextAppearance = new int[]{
            16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106,
            16843107, 16843108, 16843692, 16844165, 2130969081, 2130969090, 2130969669, 2130969718
    };
    public static final int[] TextInputEditText = new int[]{2130969713};
    /**
     * Largest table here; inserting an id anywhere but the end shifts the index of every later
     * entry, which changes what any stored index refers to.
     */
    public static final int[] TextInputLayout = new int[]{
            16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968707,
            2130968708, 2130968709, 2130968710, 2130968711, 2130968712, 2130968713, 2130968714,
            2130968715, 2130968716, 2130968717, 2130968909, 2130968910, 2130968911, 2130968912,
            2130968913, 2130968914, 2130968917, 2130968918, 2130968987, 2130968988, 2130968989,
            2130968990, 2130968991, 2130968992, 2130968993, 2130968994, 2130969000, 2130969001,
            2130969002, 2130969003, 2130969004, 2130969005, 2130969007, 2130969008, 2130969012,
            2130969104, 2130969105, 2130969106, 2130969107, 2130969115, 2130969116, 2130969117,
            2130969118, 2130969454, 2130969455, 2130969456, 2130969457, 2130969458, 2130969468,
            2130969469, 2130969470, 2130969484, 2130969485, 2130969486, 2130969534, 2130969542,
            2130969594, 2130969595, 2130969596, 2130969597, 2130969598, 2130969599, 2130969600,
            2130969626, 2130969627, 2130969628
    };
    public static final int[] ThemeEnforcement = new int[]{16842804, 2130968995, 2130968996};
}
