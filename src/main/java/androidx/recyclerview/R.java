package androidx.recyclerview;

public final class R {
  private R() {}

  public static final class attr {
    /* Whether the RecyclerView should have fast scroller enabled
     */
    public static final int fastScrollEnabled=0x7f0401b9;

    /* Drawable for the fast scroller handle when oriented horizontally.
     */
    public static final int fastScrollHorizontalThumbDrawable=0x7f0401ba;

    /* Drawable for the fast scroller track when oriented horizontally.
     */
    public static final int fastScrollHorizontalTrackDrawable=0x7f0401bb;

    /* Drawable for the fast scroller handle when oriented vertically.
     */
    public static final int fastScrollVerticalThumbDrawable=0x7f0401bc;

    /* Drawable for the fast scroller track when oriented vertically.
     */
    public static final int fastScrollVerticalTrackDrawable=0x7f0401bd;

    /* Name of the layout manager to use for the RecyclerView.
     */
    public static final int layoutManager=0x7f040258;

    /* Whether the layout calculation should proceed from end to start (bottom to top on VERTICAL layouts, right to left on HORIZONTAL one)
     */
    public static final int reverseLayout=0x7f040385;

    /* Number of columns to use for a GridLayoutManager layout
     */
    public static final int spanCount=0x7f0403bf;

    /* Whether the layout calculation should start from the end or not.
     */
    public static final int stackFromEnd=0x7f0403ca;

    /* Theme attribute for the default RecyclerView style.
     */
    public static final int recyclerViewStyle=0x7f04037f;

    private attr() {}
  }

  public static final class dimen {
    public static final int fastscroll_default_thickness=0x7f07009d;

    public static final int fastscroll_margin=0x7f07009e;

    public static final int fastscroll_minimum_range=0x7f07009f;

    public static final int item_touch_helper_max_drag_scroll_per_frame=0x7f0700b4;

    public static final int item_touch_helper_swipe_escape_max_velocity=0x7f0700b5;

    public static final int item_touch_helper_swipe_escape_velocity=0x7f0700b6;

    private dimen() {}
  }

  public static final class id {
    public static final int item_touch_helper_previous_elevation=0x7f090131;

    private id() {}
  }

  public static final class styleable {
    /** Attributes that can be used with a RecyclerView.
         */
    public static final int[] RecyclerView={
      0x010100c4, 0x010100eb, 0x010100f1, 0x7f0401b9,
      0x7f0401ba, 0x7f0401bb, 0x7f0401bc, 0x7f0401bd,
      0x7f040258, 0x7f040385, 0x7f0403bf, 0x7f0403ca
    };

    /** Whether to clip the padding of the group.
     */
    public static final int RecyclerView_android_clipToPadding=1;

    /** Defines the relationship between the ViewGroup and its descendants when looking for a View to take focus.
     */
    public static final int RecyclerView_android_descendantFocusability=2;

    /** Defines the layout orientation of the container.
     */
    public static final int RecyclerView_android_orientation=0;

    /** Whether the RecyclerView should have fast scroller enabled
     */
    public static final int RecyclerView_fastScrollEnabled=3;

    /** Drawable for the fast scroller handle when oriented horizontally.
     */
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable=4;

    /** Drawable for the fast scroller track when oriented horizontally.
     */
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable=5;

    /** Drawable for the fast scroller handle when oriented vertically.
     */
    public static final int RecyclerView_fastScrollVerticalThumbDrawable=6;

    /** Drawable for the fast scroller track when oriented vertically.
     */
    public static final int RecyclerView_fastScrollVerticalTrackDrawable=7;

    /** Name of the layout manager to use for the RecyclerView.
     */
    public static final int RecyclerView_layoutManager=8;

    /** Whether the layout calculation should proceed from end to start (bottom to top on VERTICAL layouts, right to left on HORIZONTAL one)
     */
    public static final int RecyclerView_reverseLayout=9;

    /** Number of columns to use for a GridLayoutManager layout
     */
    public static final int RecyclerView_spanCount=10;

    /** Whether the layout calculation should start from the end or not.
     */
    public static final int RecyclerView_stackFromEnd=11;

    private styleable() {}
  }
}
