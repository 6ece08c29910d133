/*
 * Custom ViewGroup with two children. The menu is laid out at the left edge, narrowed by
 * behindOffset, and the content is laid out over it at contentLeft. toggle and showContent move
 * contentLeft between 0 and menuWidth(). Touch handling tracks horizontal drags through checkDrag
 * and settles on release. contentLeft, menuShowing and dragging are shared between layout, drawing
 * and touch handling.
 */
package cn.garvanor.express.user.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import cn.garvanor.express.user.base.activity.utils.PressHoldHelper;

/**
 * 侧滑菜单：菜单（behind）在下，内容（above）在上；内容向右移开时露出左边的菜单。
 * 内容可以横向拖动，松手时停在打开或关闭的位置。录音中不拖动菜单。
 */
public class SlidingMenu extends ViewGroup {

	/**
	 * MARGIN opens only from a 20 dp strip at the left edge while the menu is closed; FULLSCREEN
	 * opens from anywhere; NONE turns off dragging entirely.
	 */
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	private View behind;
	private View content;
	private int behindOffset;
	private int shadowWidth;
	private Drawable shadowDrawable;
	private float fadeDegree;
	private int touchMode = TOUCHMODE_MARGIN;
	private PressHoldHelper pressHoldHelper;

	/* 内容左边缘当前的位置，0 为关闭 */
	private int contentLeft;
	private boolean menuShowing;
	private float downX, downY, lastX;
	private boolean dragging;
	private final int touchSlop;

	public SlidingMenu(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setWillNotDraw(false);
	}

	public void setMenu(View view) {
		if (behind != null) {
			removeView(behind);
		}
		behind = view;
		// Index 0 keeps the menu below the content, since later children draw on top.
		addView(behind, 0);
		behind.setVisibility(menuShowing ? VISIBLE : INVISIBLE);
	}

	public void setContent(View view) {
		if (content != null) {
			removeView(content);
		}
		content = view;
		addView(content);
	}

	public void setPressHoldHelper(PressHoldHelper pressHoldHelper) {
		this.pressHoldHelper = pressHoldHelper;
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
		invalidate();
	}

	public void setShadowDrawable(int resId) {
		shadowDrawable = getResources().getDrawable(resId);
		invalidate();
	}

	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		requestLayout();
	}

	public void setFadeDegree(float fadeDegree) {
		this.fadeDegree = fadeDegree;
	}

	public void setTouchModeAbove(int mode) {
		this.touchMode = mode;
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void showContent() {
		setMenuShowing(false);
	}

	public void toggle() {
		setMenuShowing(!menuShowing);
	}

	private void setMenuShowing(boolean showing) {
		menuShowing = showing;
		if (behind != null) {
			behind.setVisibility(showing ? VISIBLE : INVISIBLE);
		}
		moveContent(showing ? menuWidth() : 0);
	}

	private int menuWidth() {
		// With a 1080 px wide view and a 200 px behindOffset the menu is 880 px wide. The clamp
		// gives 0 before the first layout, when the width is still 0.
		return Math.max(getWidth() - behindOffset, 0);
	}

	private void moveContent(int left) {
		contentLeft = left;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		int h = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		if (behind != null) {
			behind.measure(MeasureSpec.makeMeasureSpec(Math.max(width - behindOffset, 0), MeasureSpec.EXACTLY), h);
		}
		if (content != null) {
			content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), h);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// During a drag, a relayout must not snap the content back to the open edge, so
		// contentLeft stays where the finger left it.
		if (menuShowing && !dragging) {
			contentLeft = menuWidth();
		}
		if (behind != null) {
			behind.layout(0, 0, behind.getMeasuredWidth(), behind.getMeasuredHeight());
		}
		if (content != null) {
			content.layout(contentLeft, 0, contentLeft + content.getMeasuredWidth(), content.getMeasuredHeight());
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (contentLeft <= 0) {
			return;
		}
		// 菜单未完全打开时变暗
		float closed = 1f - contentLeft / (float) Math.max(menuWidth(), 1);
		// Example: with an 880 px menu, content at 440 and fadeDegree 0.5, closed is 0.5 and alpha
		// is 63 over the exposed menu. Fully open, alpha drops to 0.
		int alpha = (int) (fadeDegree * closed * 255);
		if (alpha > 0) {
			canvas.save();
			canvas.clipRect(0, 0, contentLeft, getHeight());
			canvas.drawColor(Color.argb(alpha, 0, 0, 0));
			canvas.restore();
		}
		if (shadowDrawable != null && shadowWidth > 0) {
			shadowDrawable.setBounds(contentLeft - shadowWidth, 0, contentLeft, getHeight());
			shadowDrawable.draw(canvas);
		}
	}

	private boolean canDrag() {
		return touchMode != TOUCHMODE_NONE && (pressHoldHelper == null || !pressHoldHelper.isRecording());
	}

	/**
	 * 横向移动超过 touchSlop 时开始拖动
	 */
	private boolean checkDrag(MotionEvent ev) {
		float dx = ev.getX() - downX;
		// TOUCHMODE_MARGIN 只从左边缘拖出菜单
		boolean fromEdge = touchMode == TOUCHMODE_FULLSCREEN || menuShowing
				|| downX < 20 * getResources().getDisplayMetrics().density;
		// A drag starts only when horizontal travel exceeds both the touch slop and the vertical
		// travel, which leaves vertical scrolling to the content. Once started, it stays on until
		// release.
		if (!dragging && fromEdge && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
			dragging = true;
			// lastX is reset here so the first move applies only the motion after the slop.
			lastX = ev.getX();
			if (behind != null) {
				behind.setVisibility(VISIBLE);
			}
		}
		return dragging;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While recording is under way, touches pass straight through to the children.
		if (!canDrag()) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Down is intercepted only when the menu is open and the touch lands on the shifted
			// content, so onTouchEvent gets the up and closes the menu.
			downX = lastX = ev.getX();
			downY = ev.getY();
			dragging = false;
			// 菜单打开时点在内容上：关闭菜单
			return menuShowing && downX >= contentLeft;
		case MotionEvent.ACTION_MOVE:
			return checkDrag(ev);
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!canDrag()) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			return true;
		case MotionEvent.ACTION_MOVE:
			if (checkDrag(ev)) {
				// The content follows the finger by the change since the last event, clamped
				// between 0 and menuWidth().
				int left = contentLeft + (int) (ev.getX() - lastX);
				lastX = ev.getX();
				moveContent(Math.max(0, Math.min(left, menuWidth())));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// After a drag, release settles by position: with an 880 px menu, content at 441 opens
			// and content at 440 closes. A tap without a drag on an open menu closes it.
			if (dragging) {
				dragging = false;
				// 拖过一半打开，否则关闭
				setMenuShowing(contentLeft > menuWidth() / 2);
			} else if (menuShowing) {
				showContent();
			}
			return true;
		default:
			return true;
		}
	}
}
