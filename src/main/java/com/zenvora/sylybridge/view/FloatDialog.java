/*
 * Shows a draggable floating button in a transparent dialog window without focus, kept at the left
 * or right screen edge. A drag moves the window by rewriting its layout params. On release, a
 * runnable slides the window 20 pixels per step to the nearer edge. Two seconds after it stops, a
 * second runnable swaps in a half-hidden edge icon. The touch listener, both runnables and dismiss
 * share the handler, the params and the belongLeft flag, and a new touch or dismiss cancels
 * pending runnables. A click opens an account activity inside a dynamically loaded plugin.
 */
package com.zenvora.sylybridge.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ryg.dynamicload.internal.DLIntent;
import com.ryg.dynamicload.internal.DLPluginManager;
import com.zenvora.sylybridge.utils.DisplayUtil;
import com.zenvora.sylybridge.utils.ResReflectUtil;

public class FloatDialog extends Dialog {

	private static volatile FloatDialog instance = null;
	/* 窗口布局参数 */
	private WindowManager.LayoutParams wmParams;
	/* 当前Window */
	private Window window;
	/* 当前所在的view */
	private View floatView;
	/* 按钮 */
	private ImageView iv_float;
	/* 判断按钮属于左边还是右边 */
	private boolean belongLeft = true;
	/**
	 * Tied to the looper of the thread that builds the dialog; every snap step and hide runs
	 * there.
	 */
	Handler handler = new Handler();

	/* Screen尺寸 */
	private int screenWidth;
	/* 状态栏高度 */
	private int mStatusBarHeight;

	private Context mContext;

	/**
	 * This is a double-checked lazy singleton, and volatile lets other threads see a fully built
	 * dialog. A caller with another context gets a new dialog built on it, so none is kept on a
	 * screen that is gone.
	 */
	public static FloatDialog getInstance(Context context) {
		if (instance == null || instance.mContext != context) {
			synchronized (FloatDialog.class) {
				if (instance == null || instance.mContext != context) {
					instance = new FloatDialog(context);
				}
			}
		}
		return instance;
	}

	private FloatDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	private FloatDialog(Context context, int theme) {
		super(context, theme);
	}

	public FloatDialog(Context context) {
		// The theme is found by name, and the context must be stored before initView, which
		// inflates with it.
		this(context, ResReflectUtil.getStyleId("yxsdk_float_style"));
		mContext = context;
		initView();
	}

	@Override
	public void dismiss() {
		// Cancelling both runnables first stops either from changing the window after it is gone.
		handler.removeCallbacks(moveRunnable);
		handler.removeCallbacks(hideRunnable);
		super.dismiss();
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		// A window feature must be requested before content is set, so this call has to stay ahead
		// of setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setCancelable(false);

		// 获取当前Dialog所在的窗体
		window = this.getWindow();
		floatView = View.inflate(mContext, ResReflectUtil.getLayoutId("yxsdk_btn"),null);
		// 设置悬浮窗布局
		window.setContentView(floatView);
		// 设置WindowManagerLayoutParams 参数
		wmParams = window.getAttributes();
		Point outSize = new Point();
		window.getWindowManager().getDefaultDisplay().getSize(outSize);
		/* 获取屏幕尺寸 */
		screenWidth = outSize.x;
		int screenHeight = outSize.y;
		mStatusBarHeight = DisplayUtil.getStatusBarHeight(mContext);

		window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
		/* 设置图片格式，效果为背景透明 */
		wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wmParams.format = PixelFormat.RGBA_8888;
		// Assignment replaces every other flag; not focusable leaves input focus with the window
		// behind.
		wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		wmParams.gravity = Gravity.LEFT | Gravity.TOP;
		wmParams.x = 0;
		// Starts at the left edge, one eighth down; a 1920-pixel-high screen gives y = 240.
		wmParams.y = screenHeight / 8;
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.setAttributes(wmParams);

		iv_float = (ImageView) floatView.findViewById(ResReflectUtil.getId("iv_btn"));
		iv_float.setImageResource(ResReflectUtil.getDrawableId("yxsdk_icon_float"));
		iv_float.setBackgroundColor(Color.TRANSPARENT);
		iv_float.setOnTouchListener(mTouchListener);
		iv_float.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DLIntent intent = new DLIntent("com.myyouxi.dynamicsdk",
						"com.myyouxi.dynamicsdk.ui.activity.AccountActivity");
				DLPluginManager.getInstance(mContext).startPluginActivity(mContext, intent);
			}
		});
		// Collapses the button to its edge icon two seconds after construction unless a touch
		// cancels it first.
		handler.postDelayed(hideRunnable, 2000);
	}

	/* 对悬浮图标的触碰监听器 */
	@SuppressLint("ClickableViewAccessibility")
	private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
		float startX;
		float startY;
		float lastX;
		float lastY;
		int x;
		int y;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: // 按下
				// A new touch cancels a running snap and the pending hide, and restores the full icon.
				handler.removeCallbacks(moveRunnable);
				handler.removeCallbacks(hideRunnable);
				iv_float.setImageResource(ResReflectUtil.getDrawableId("yxsdk_icon_float"));
				// Finger offset inside the button, so a drag keeps the grab point under the
				// finger.
				x = (int) event.getX();
				y = (int) event.getY();
				startX = event.getRawX();
				startY = event.getRawY();
				break;

			case MotionEvent.ACTION_MOVE: // 移动
				wmParams.x = (int) event.getRawX() - x;
				// Raw coordinates are screen-based: raw (500, 800), offset (30, 40) and a 60-pixel
				// status bar give x = 470, y = 700.
				wmParams.y = (int) event.getRawY() - y - mStatusBarHeight;
				window.setAttributes(wmParams);
				break;

			case MotionEvent.ACTION_UP: // up
				lastX = event.getRawX();
				lastY = event.getRawY();
				// The snap starts on every release, whether drag or tap.
				handler.post(moveRunnable);
				// 移动距离超过20视为拖动，消费事件不触发点击
				if (20.0 < Math.sqrt((lastX - startX) * (lastX - startX) + (lastY - startY) * (lastY - startY))) {
					return true;
				} else {
					return false;
				}
			}
			// Down and move return false so the view's own click tracking still sees the gesture.
			return false;
		}

	};

	private Runnable moveRunnable = new Runnable() {
		@Override
		public void run() {
			Point outSize = new Point();
			// Width is read again on each step, so the current display size is used.
			window.getWindowManager().getDefaultDisplay().getSize(outSize);
			/* 获取屏幕尺寸 */
			screenWidth = outSize.x;
			// At or left of the middle goes left: with width 1080, x = 540 moves left and 541
			// moves right. Each step re-posts itself until the edge.
			if (wmParams.x <= screenWidth / 2) {
				wmParams.x -= 20;
				if (wmParams.x <= 0) {
					handler.removeCallbacks(this);
					window.setAttributes(wmParams);
					belongLeft = true;
					handler.postDelayed(hideRunnable, 2000);
				} else {
					window.setAttributes(wmParams);
					handler.post(this);
				}
			} else {
				wmParams.x += 20;
				// With width 1080 and a 120-pixel view, the slide stops once x reaches 960.
				if (wmParams.x >= screenWidth - floatView.getMeasuredWidth()) {
					handler.removeCallbacks(this);
					wmParams.x = screenWidth;
					window.setAttributes(wmParams);
					belongLeft = false;
					handler.postDelayed(hideRunnable, 2000);
				} else {
					window.setAttributes(wmParams);
					handler.post(this);
				}
			}
		}
	};

	private Runnable hideRunnable = new Runnable() {

		@Override
		public void run() {
			// The cast holds only while the button's parent in the layout is a FrameLayout.
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) iv_float.getLayoutParams();
			// belongLeft is set by the last finished snap, so icon and gravity match that edge.
			if (belongLeft) {
				iv_float.setImageResource(ResReflectUtil.getDrawableId("yxsdk_icon_hide_btn_left"));
				layoutParams.gravity = Gravity.LEFT;
				iv_float.setLayoutParams(layoutParams);
			} else {
				iv_float.setImageResource(ResReflectUtil.getDrawableId("yxsdk_icon_hide_btn_right"));
				layoutParams.gravity = Gravity.RIGHT;
				iv_float.setLayoutParams(layoutParams);

			}
		}
	};
}
