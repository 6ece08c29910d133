/*
 * Scales layout sizes, margins, padding and text so that a design drawn for a 640 by 960 pixel
 * screen fits the actual display. initScreen must run first: it stores the screen size and derives
 * a width ratio, a height ratio and a font ratio in static fields, and until then every ratio is
 * 0, so scaled sizes come out 0. adaptViewGroup and adaptChildren walk a view tree and call
 * adaptView on each node. adaptView rewrites that view's layout params, padding and text size in
 * place, using one ratio chosen by the isHeight flag.
 */
package cn.garvanor.express.user.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TitleBarHelper {

	/**
	 * Pixel size of the default display, set only by initScreen.
	 */
	private static int screenWidth;
	private static int screenHeight;

	// 宽缩放比
	private static float widthScale;
	// 高缩放比
	private static float heightScale;
	// 文字缩放比
	private static float fontScale;

	/**
	 * Adds 0.5 before truncating to round to nearest: on a 720 pixel wide screen the ratio is
	 * 1.125, so 100 becomes (int) 113.0 = 113.
	 */
	public static int scaleWidth(float value) {
		return (int) (TitleBarHelper.widthScale * value + 0.5f);
	}

	/**
	 * 作为比例分辨率，以640宽度为基准
	 */
	public static void initScreen(Context context) {
		if (context != null) {
			WindowManager manager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			Display display = manager.getDefaultDisplay();

			Point point = new Point();
			getDisplaySize(display, point);

			screenWidth = point.x;
			screenHeight = point.y;
			// Design base is 640 by 960, so a 1080 by 1920 screen gives widthScale 1.6875 and
			// heightScale 2.0.
			TitleBarHelper.widthScale = screenWidth / 640.0f;
			TitleBarHelper.heightScale = screenHeight / 960.0f;

			DisplayMetrics metrics = context.getResources()
					.getDisplayMetrics();
			float density = metrics.density;
			// Font ratio is 2 divided by density, so it is about 0.667 on a density-3 display and
			// 1 on a density-2 display.
			TitleBarHelper.fontScale = 2.0f / density;
		}
	}

	/**
	 * 获得屏幕大小
	 */
	@SuppressLint("NewApi")
	public static void getDisplaySize(Display display, Point point) {
		// API 11 and later fill the point through getSize; older releases read the width and
		// height getters instead.
		if (Build.VERSION.SDK_INT >= 11) {
			display.getSize(point);
		} else {
			point.x = display.getWidth();
			point.y = display.getHeight();
		}
	}

	/**
	 * 适配所有参数
	 */
	public static void adaptView(View view, boolean isHeight) {
		// The view must already have layout params, such as after inflation into a parent, or this
		// dereference fails.
		LayoutParams params = view.getLayoutParams();
		int width = params.width;
		int height = params.height;

		// FILL_PARENT and WRAP_CONTENT are negative constants and are kept as-is; only explicit
		// pixel sizes are scaled. Width and height both use the one ratio chosen by isHeight, so a
		// square stays square.
		if (height != LayoutParams.FILL_PARENT
				&& height != LayoutParams.WRAP_CONTENT) {
			if (isHeight) {
				params.height = TitleBarHelper.scaleHeight(height);
			} else {
				params.height = TitleBarHelper.scaleWidth(height);
			}
		}

		if (width != LayoutParams.FILL_PARENT
				&& width != LayoutParams.WRAP_CONTENT) {
			if (isHeight) {
				params.width = TitleBarHelper.scaleHeight(width);
			} else {
				params.width = TitleBarHelper.scaleWidth(width);
			}
		}

		// Margins, padding and text are scaled only for these three params types; any other params
		// type gets only its width and height scaled.
		if (params instanceof RelativeLayout.LayoutParams
				|| params instanceof LinearLayout.LayoutParams
				|| params instanceof FrameLayout.LayoutParams) {

			if (params instanceof RelativeLayout.LayoutParams) {
				RelativeLayout.LayoutParams rParams = (RelativeLayout.LayoutParams) view
						.getLayoutParams();

				int marginLeft = rParams.leftMargin;
				// Each margin is scaled unless it equals -1, and the same rule repeats for all
				// four sides in each of the three branches.
				if (marginLeft != -1) {
					if (isHeight) {
						rParams.leftMargin = TitleBarHelper
								.scaleHeight(marginLeft);
					} else {
						rParams.leftMargin = TitleBarHelper
								.scaleWidth(marginLeft);
					}
				}

				int marginRight = rParams.rightMargin;
				if (marginRight != -1) {
					if (isHeight) {
						rParams.rightMargin = TitleBarHelper
								.scaleHeight(marginRight);
					} else {
						rParams.rightMargin = TitleBarHelper
								.scaleWidth(marginRight);
					}
				}
				int marginTop = rParams.topMargin;
				if (marginTop != -1) {
					if (isHeight) {
						rParams.topMargin = TitleBarHelper
								.scaleHeight(marginTop);
					} else {
						rParams.topMargin = TitleBarHelper
								.scaleWidth(marginTop);
					}
				}
				int marginBottom = rParams.bottomMargin;
				if (marginBottom != -1) {
					if (isHeight) {
						rParams.bottomMargin = TitleBarHelper
								.scaleHeight(marginBottom);
					} else {
						rParams.bottomMargin = TitleBarHelper
								.scaleWidth(marginBottom);
					}
				}
			} else if (params instanceof LinearLayout.LayoutParams) {
				LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) view
						.getLayoutParams();

				int marginLeft = lParams.leftMargin;
				if (marginLeft != -1) {
					if (isHeight) {
						lParams.leftMargin = TitleBarHelper
								.scaleHeight(marginLeft);
					} else {
						lParams.leftMargin = TitleBarHelper
								.scaleWidth(marginLeft);
					}
				}

				int marginRight = lParams.rightMargin;
				if (marginRight != -1) {
					if (isHeight) {
						lParams.rightMargin = TitleBarHelper
								.scaleHeight(marginRight);
					} else {
						lParams.rightMargin = TitleBarHelper
								.scaleWidth(marginRight);
					}
				}
				int marginTop = lParams.topMargin;
				if (marginTop != -1) {
					if (isHeight) {
						lParams.topMargin = TitleBarHelper
								.scaleHeight(marginTop);
					} else {
						lParams.topMargin = TitleBarHelper
								.scaleWidth(marginTop);
					}
				}
				int marginBottom = lParams.bottomMargin;
				if (marginBottom != -1) {
					if (isHeight) {
						lParams.bottomMargin = TitleBarHelper
								.scaleHeight(marginBottom);
					} else {
						lParams.bottomMargin = TitleBarHelper
								.scaleWidth(marginBottom);
					}
				}
			} else if (params instanceof FrameLayout.LayoutParams) {
				FrameLayout.LayoutParams fParams = (FrameLayout.LayoutParams) view
						.getLayoutParams();

				int marginLeft = fParams.leftMargin;
				if (marginLeft != -1) {
					if (isHeight) {
						fParams.leftMargin = TitleBarHelper
								.scaleHeight(marginLeft);
					} else {
						fParams.leftMargin = TitleBarHelper
								.scaleWidth(marginLeft);
					}
				}

				int marginRight = fParams.rightMargin;
				if (marginRight != -1) {
					if (isHeight) {
						fParams.rightMargin = TitleBarHelper
								.scaleHeight(marginRight);
					} else {
						fParams.rightMargin = TitleBarHelper
								.scaleWidth(marginRight);
					}
				}
				int marginTop = fParams.topMargin;
				if (marginTop != -1) {
					if (isHeight) {
						fParams.topMargin = TitleBarHelper
								.scaleHeight(marginTop);
					} else {
						fParams.topMargin = TitleBarHelper
								.scaleWidth(marginTop);
					}
				}
				int marginBottom = fParams.bottomMargin;
				if (marginBottom != -1) {
					if (isHeight) {
						fParams.bottomMargin = TitleBarHelper
								.scaleHeight(marginBottom);
					} else {
						fParams.bottomMargin = TitleBarHelper
								.scaleWidth(marginBottom);
					}
				}
			}

			// padding
			int padding = view.getPaddingLeft();
			// Padding is read from the view rather than from the params and uses the same ratio as
			// the margins.
			if (padding != -1) {
				if (isHeight) {
					padding = TitleBarHelper.scaleHeight(padding);
				} else {
					padding = TitleBarHelper.scaleWidth(padding);
				}
			}

			int paddingRight = view.getPaddingRight();
			if (paddingRight != -1) {
				if (isHeight) {
					paddingRight = TitleBarHelper.scaleHeight(paddingRight);
				} else {
					paddingRight = TitleBarHelper.scaleWidth(paddingRight);
				}
			}

			int paddingTop = view.getPaddingTop();
			if (paddingTop != -1) {
				if (isHeight) {
					paddingTop = TitleBarHelper.scaleHeight(paddingTop);
				} else {
					paddingTop = TitleBarHelper.scaleWidth(paddingTop);
				}
			}

			int paddingBottom = view.getPaddingBottom();
			if (paddingBottom != -1) {
				if (isHeight) {
					paddingBottom = TitleBarHelper.scaleHeight(paddingBottom);
				} else {
					paddingBottom = TitleBarHelper.scaleWidth(paddingBottom);
				}
			}

			// setPadding takes left, top, right, bottom, so the arguments are not in the order
			// they were computed.
			view.setPadding(padding, paddingTop, paddingRight, paddingBottom);

			// 是否是文字
			if (view instanceof EditText || view instanceof TextView) {
				TextView textView = (TextView) view;
				// getTextSize returns pixels, and the scaled value is set back in pixels so
				// density is not applied twice; calling adaptView twice on one view compounds
				// every scaling.
				float size = textView.getTextSize();
				if (isHeight) {
					scaleTextHeight(textView, size);
				} else {
					scaleText(textView, size);
				}
			}

		}
	}

	/**
	 * 遍历所有子节点设置动态宽高及字体,不包括父亲节点
	 */
	public static void adaptChildren(ViewGroup viewGroup) {
		// Uses the width ratio for every child.
		adaptChildren(viewGroup, false);
	}

	/**
	 * 遍历所有子节点设置动态宽高及字体,不包括父亲节点
	 */
	public static void adaptChildren(ViewGroup viewGroup, boolean isHeight) {
		int count = viewGroup.getChildCount();
		for (int i = 0; i < count; i++) {
			View v = viewGroup.getChildAt(i);
			// Nested groups go through adaptViewGroup, so they are adapted themselves along with
			// their descendants; only the top group given here is left untouched.
			if (v instanceof ViewGroup) {
				adaptViewGroup((ViewGroup) v, isHeight);
			} else {
				adaptView(v, isHeight);
			}
		}
	}

	/**
	 * 通过宽缩放比设置字体
	 */
	public static void scaleText(TextView textView, float size) {
		// Example: 24 pixel text, widthScale 1.125 and density 3 give 24 × 1.125 × 2/3 = 18
		// pixels.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * widthScale
				* fontScale);
	}

	public static int scaleHeight(float value) {
		return (int) (TitleBarHelper.heightScale * value + 0.5f);
	}

	/**
	 * 适配节点本身及其所有子节点
	 */
	public static void adaptViewGroup(ViewGroup viewGroup, boolean isHeight) {
		// A null group is ignored; the group is adapted before its children, so each node is
		// scaled once per call.
		if (viewGroup != null) {
			adaptView(viewGroup, isHeight);
			int count = viewGroup.getChildCount();
			if (count != 0) {
				for (int index = 0; index < count; index++) {
					View v = viewGroup.getChildAt(index);
					if (v instanceof ViewGroup) {
						adaptViewGroup((ViewGroup) v, isHeight);
					} else {
						adaptView(v, isHeight);
					}
				}
			}
		}
	}

	/**
	 * 通过高缩放比设置字体
	 */
	public static void scaleTextHeight(TextView textView, float size) {
		// Same as scaleText but with the height ratio, for layouts adapted with isHeight true.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * heightScale
				* fontScale);
	}

}
