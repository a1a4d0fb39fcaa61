package com.kevin.wraprecyclerview;

public final class R {
	public static final class styleable {
		public static final int RecyclerView_android_descendantFocusability = 0x00000001;
		public static final int RecyclerView_android_orientation = 0x00000000;
		public static final int RecyclerView_layoutManager = 0x00000002;
		public static final int RecyclerView_reverseLayout = 0x00000004;
		public static final int RecyclerView_spanCount = 0x00000003;
		public static final int RecyclerView_stackFromEnd = 0x00000005;
		public static final int[] RecyclerView = { 0x010100c4, 0x010100f1,
				0x7f0101d7, 0x7f0101d8, 0x7f0101d9, 0x7f0101da };
	}

	public static final class id {
		public static final int item_touch_helper_previous_elevation = 0x7f0f0018;
	}

	public static final class dimen {
		public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0900ac;
		public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0900ad;
		public static final int item_touch_helper_swipe_escape_velocity = 0x7f0900ae;
	}

	public static final class attr {
		public static final int layoutManager = 0x7f0101d7;
		public static final int reverseLayout = 0x7f0101d9;
		public static final int spanCount = 0x7f0101d8;
		public static final int stackFromEnd = 0x7f0101da;
	}
}
