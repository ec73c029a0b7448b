/*
 * Holds one process-wide FaceUnity session: it sets up the renderer with a license, creates a data
 * factory bound to it, and keeps the default face-beauty model so JSON settings can be written to
 * and read from it. The same instance builds and removes a full-screen menu overlay on the current
 * activity and reports show and hide to one listener. Turning beauty on or off is delegated to one
 * of five beauty managers, chosen by the "type" string captured at initialization. initFaceUnity
 * must run before setBeauty, getBeauty or menu binding take effect, and reInitFaceUnity replays
 * the last license and parameters.
 */
package cn.alralio.fubeauty.faceunity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.alralio.fubeauty.livepusher.LivePusherBeautyManager;
import cn.alralio.fubeauty.rongcloud.RongCloudBeautyManager;
import cn.alralio.fubeauty.trtc.TRTCBeautyManager;
import cn.alralio.fubeauty.txugc.TXUGCBeautyManager;
import cn.alralio.fubeauty.zego.ZegoBeautyManager;

import com.alibaba.fastjson.JSONObject;
import com.faceunity.core.enumeration.CameraFacingEnum;
import com.faceunity.core.model.facebeauty.FaceBeauty;
import com.faceunity.nama.FURenderer;
import com.faceunity.nama.authpack;
import com.faceunity.nama.data.FaceUnityDataFactory;
import com.faceunity.nama.ui.FaceUnityView;

public class FaceUnityManager {
	/**
	 * Created lazily by getInstance; all module calls share this one object.
	 */
	private static FaceUnityManager instance = null;
	/**
	 * Non-null marks the engine as initialized: initFaceUnity skips renderer setup while it is
	 * set, and unInitFaceUnity clears it.
	 */
	private FaceUnityDataFactory mFaceUnityDataFactory = null;
	/**
	 * Full-screen overlay added to the activity root; non-null while the menu is shown.
	 */
	private FrameLayout mContainner = null;
	private FaceUnityView mFaceUnityView = null;
	/**
	 * Model edited by setBeauty and read by getBeauty; both have no effect while it is null.
	 */
	private FaceBeauty mFaceBeauty = null;

	/**
	 * Overwritten only by an initialization that finds no data factory; unmatched values route to
	 * TRTC in setBeautyEnable.
	 */
	private String mType = TYPE_TRTC; // 类型
	public static final String TYPE_TXUGC = "txugc";
	public static final String TYPE_LIVE_PUSHER = "livepusher";
	public static final String TYPE_TRTC = "trtc";
	public static final String TYPE_ZEGO = "zego";
	public static final String TYPE_RONG_CLOUD = "rongcloud";

	/**
	 * Kept together with mParams so reInitFaceUnity can repeat the last initialization.
	 */
	private String mAuthpack = null; // 授权码
	private JSONObject mParams = null; // 参数项

	private OnEventListener mEventListener = null;

	/**
	 * 事件监听器
	 */
	public interface OnEventListener {
		/**
		 * 显示美颜菜单视图回调
		 */
		void onShowBeautyMenuView();

		/**
		 * 隐藏美颜菜单视图回调
		 */
		void onHideBeautyMenuView();
	}

	private FaceUnityManager() {
	}

	public static FaceUnityManager getInstance() {
		// The lock is taken only while no instance exists, and the second check stops two threads
		// that both saw null from each creating one.
		if (instance == null) {
			synchronized (FaceUnityManager.class) {
				if (instance == null) {
					instance = new FaceUnityManager();
				}
			}
		}
		return instance;
	}

	/**
	 * 初始化FaceUnity
	 */
	public void initFaceUnity(Context context, String authPack,
			JSONObject params) {
		// Stored before the guard, so a repeat call with new values still updates what
		// reInitFaceUnity replays, even though setup itself is skipped.
		mAuthpack = authPack;
		mParams = params;

		if (mFaceUnityDataFactory == null) {
			// A non-empty string is treated as a Base64-encoded license and decoded before setup;
			// null or empty uses the license bundled in authpack.
			if (!TextUtils.isEmpty(mAuthpack)) {
				FURenderer.getInstance().setup(context,
						Base64.decode(mAuthpack, Base64.DEFAULT));
			} else {
				FURenderer.getInstance().setup(context, authpack.A());
			}

			// The type is read only here, so changing it later needs unInitFaceUnity first, which
			// clears the factory and lets this block run again.
			if (params != null && params.containsKey("type")) {
				mType = params.getString("type");
			}

			mFaceUnityDataFactory = new FaceUnityDataFactory(0);
			mFaceUnityDataFactory.bindCurrentRenderer();
		}

		// The default face-beauty model is cached once and reused by later calls.
		if (mFaceBeauty == null && mFaceUnityDataFactory != null
				&& mFaceUnityDataFactory.mBodyBeautyDataFactory != null) {
			mFaceBeauty = mFaceUnityDataFactory.mFaceBeautyDataFactory.defaultFaceBeauty;
		}
	}

	/**
	 * 重新初始化FaceUnity
	 */
	public void reInitFaceUnity(Context context) {
		// With no earlier init both stored values are null, so this falls back to the bundled
		// license and keeps the current type.
		initFaceUnity(context, mAuthpack, mParams);
	}

	/**
	 * 销毁FaceUnity
	 */
	public void unInitFaceUnity(Context context) {
		// 隐藏美颜视图
		hideBeautyMenuView();

		// 释放FaceUnity
		mFaceUnityDataFactory = null;
		// Clearing the factory makes the next initFaceUnity run full renderer setup again;
		// mFaceBeauty, mType and the stored license are left as they are.
		FURenderer.getInstance().release();
	}

	/**
	 * 设置是否开启美颜
	 */
	public void setBeautyEnable(Context context, boolean enable) {
		// Comparison ignores case, so a type of "Zego" picks the Zego branch; a null or unknown
		// type falls through to TRTC.
		if (TYPE_TXUGC.equalsIgnoreCase(mType)) {
			TXUGCBeautyManager.getInstance()
					.setBeautyEnable(context, enable);
		} else if (TYPE_LIVE_PUSHER.equalsIgnoreCase(mType)) {
			LivePusherBeautyManager.getInstance().setBeautyEnable(context,
					enable);
		} else if (TYPE_ZEGO.equalsIgnoreCase(mType)) {
			ZegoBeautyManager.getInstance()
					.setBeautyEnable(context, enable);
		} else if (TYPE_RONG_CLOUD.equalsIgnoreCase(mType)) {
			RongCloudBeautyManager.getInstance().setBeautyEnable(context,
					enable);
		} else {
			TRTCBeautyManager.getInstance().setBeautyEnable(context,
					enable);
		}
	}

	/**
	 * 设置美颜事件监听器
	 */
	public void setEventListener(OnEventListener eventListener) {
		// Replaces any previous listener; passing null stops the callbacks.
		mEventListener = eventListener;
	}

	/**
	 * 显示美颜视图
	 */
	public void showBeautyMenuView(Activity context, boolean clickHide) {
		// 初始化美颜视图
		if (this.mContainner == null) {
			// This whole block runs only when no overlay exists, so clickHide and the show
			// callback apply only to the first call after a hide.
			mContainner = new FrameLayout(context);
			mContainner
					.setLayoutParams(new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT,
							FrameLayout.LayoutParams.MATCH_PARENT));
			// The overlay goes onto the first child of the content frame, above the page's own
			// views.
			ViewGroup rootView = getRootView(context);
			rootView.addView(mContainner);

			// With clickHide, tapping the overlay area hides the whole menu.
			if (clickHide) {
				mContainner.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						hideBeautyMenuView();
					}
				});
			}

			// 美颜View
			mFaceUnityView = new FaceUnityView(context);
			FrameLayout.LayoutParams layout_params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			// The panel spans the full width and wraps its height, pinned to the bottom of the
			// full-screen overlay.
			layout_params.gravity = Gravity.BOTTOM;
			mFaceUnityView.setLayoutParams(layout_params);
			mContainner.addView(mFaceUnityView);

			// 显示美颜菜单回调
			if (mEventListener != null) {
				// Fires only when the overlay is newly built, not on repeat calls.
				mEventListener.onShowBeautyMenuView();
			}
		}

		// 绑定数据
		if (mFaceUnityView != null && mFaceUnityDataFactory != null) {
			// Runs on every call, including when the overlay already exists, so a repeat call
			// rebinds the current factory; before initialization the panel is shown unbound.
			mFaceUnityView.bindDataFactory(mFaceUnityDataFactory);
		}
	}

	/**
	 * 隐藏美颜视图
	 */
	public void hideBeautyMenuView() {
		// Removing the overlay and clearing the field lets the next show call rebuild everything;
		// the hide callback fires only if an overlay was actually attached.
		if (mContainner != null) {
			((ViewGroup) mContainner.getParent()).removeView(mContainner);
			mContainner = null;

			// 隐藏美颜菜单回调
			if (mEventListener != null) {
				mEventListener.onHideBeautyMenuView();
			}
		}
		// The panel reference is cleared even when no overlay existed.
		mFaceUnityView = null;
	}

	/**
	 * 切换前置/后置摄像头
	 */
	public void switchCamera(boolean isFront) {
		// true selects the front camera and false the back one.
		FURenderer.getInstance().setCameraFacing(
				isFront ? CameraFacingEnum.CAMERA_FRONT
						: CameraFacingEnum.CAMERA_BACK);
	}

	/**
	 * 设置美颜
	 */
	public void setBeauty(JSONObject params) {
		// Only keys present in params are applied, and absent keys keep their current value; for
		// {"blurIntensity": 4.2, "filterName": "x"} only blur and filter change. Nothing happens
		// before initialization or for null params.
		if (mFaceBeauty != null && params != null) {
			if (params.containsKey("filterName")) {
				mFaceBeauty.setFilterName(params.getString("filterName"));
			}
			if (params.containsKey("filterIntensity")) {
				// A key present with a null value sets the intensity to 0, since getDoubleValue
				// returns 0 for null.
				mFaceBeauty.setFilterIntensity(params
						.getDoubleValue("filterIntensity"));
			}
			if (params.containsKey("blurIntensity")) {
				mFaceBeauty.setBlurIntensity(params
						.getDoubleValue("blurIntensity"));
			}
			if (params.containsKey("colorIntensity")) {
				mFaceBeauty.setColorIntensity(params
						.getDoubleValue("colorIntensity"));
			}
			if (params.containsKey("redIntensity")) {
				mFaceBeauty.setRedIntensity(params
						.getDoubleValue("redIntensity"));
			}
			if (params.containsKey("sharpenIntensity")) {
				mFaceBeauty.setSharpenIntensity(params
						.getDoubleValue("sharpenIntensity"));
			}
			if (params.containsKey("faceThreeIntensity")) {
				mFaceBeauty.setFaceThreeIntensity(params
						.getDoubleValue("faceThreeIntensity"));
			}
			if (params.containsKey("eyeBrightIntensity")) {
				mFaceBeauty.setEyeBrightIntensity(params
						.getDoubleValue("eyeBrightIntensity"));
			}
			if (params.containsKey("toothIntensity")) {
				mFaceBeauty.setToothIntensity(params
						.getDoubleValue("toothIntensity"));
			}
			if (params.containsKey("removePouchIntensity")) {
				mFaceBeauty.setRemovePouchIntensity(params
						.getDoubleValue("removePouchIntensity"));
			}
			if (params.containsKey("removeLawPatternIntensity")) {
				mFaceBeauty.setRemoveLawPatternIntensity(params
						.getDoubleValue("removeLawPatternIntensity"));
			}
			if (params.containsKey("cheekThinningIntensity")) {
				mFaceBeauty.setCheekThinningIntensity(params
						.getDoubleValue("cheekThinningIntensity"));
			}
			if (params.containsKey("cheekVIntensity")) {
				mFaceBeauty.setCheekVIntensity(params
						.getDoubleValue("cheekVIntensity"));
			}
			if (params.containsKey("cheekNarrowIntensity")) {
				mFaceBeauty.setCheekNarrowIntensity(params
						.getDoubleValue("cheekNarrowIntensity"));
			}
			if (params.containsKey("cheekShortIntensity")) {
				mFaceBeauty.setCheekShortIntensity(params
						.getDoubleValue("cheekShortIntensity"));
			}
			if (params.containsKey("cheekSmallIntensity")) {
				mFaceBeauty.setCheekSmallIntensity(params
						.getDoubleValue("cheekSmallIntensity"));
			}
			if (params.containsKey("cheekBonesIntensity")) {
				mFaceBeauty.setCheekBonesIntensity(params
						.getDoubleValue("cheekBonesIntensity"));
			}
			if (params.containsKey("lowerJawIntensity")) {
				mFaceBeauty.setLowerJawIntensity(params
						.getDoubleValue("lowerJawIntensity"));
			}
			if (params.containsKey("eyeEnlargingIntensity")) {
				mFaceBeauty.setEyeEnlargingIntensity(params
						.getDoubleValue("eyeEnlargingIntensity"));
			}
			if (params.containsKey("eyeCircleIntensity")) {
				mFaceBeauty.setEyeCircleIntensity(params
						.getDoubleValue("eyeCircleIntensity"));
			}
			if (params.containsKey("chinIntensity")) {
				mFaceBeauty.setChinIntensity(params
						.getDoubleValue("chinIntensity"));
			}
			if (params.containsKey("forHeadIntensity")) {
				mFaceBeauty.setForHeadIntensity(params
						.getDoubleValue("forHeadIntensity"));
			}
			if (params.containsKey("noseIntensity")) {
				mFaceBeauty.setNoseIntensity(params
						.getDoubleValue("noseIntensity"));
			}
			if (params.containsKey("mouthIntensity")) {
				mFaceBeauty.setMouthIntensity(params
						.getDoubleValue("mouthIntensity"));
			}
			if (params.containsKey("lipThickIntensity")) {
				mFaceBeauty.setLipThickIntensity(params
						.getDoubleValue("lipThickIntensity"));
			}
			if (params.containsKey("eyeHeightIntensity")) {
				mFaceBeauty.setEyeHeightIntensity(params
						.getDoubleValue("eyeHeightIntensity"));
			}
			if (params.containsKey("canthusIntensity")) {
				mFaceBeauty.setCanthusIntensity(params
						.getDoubleValue("canthusIntensity"));
			}
			if (params.containsKey("eyeLidIntensity")) {
				mFaceBeauty.setEyeLidIntensity(params
						.getDoubleValue("eyeLidIntensity"));
			}
			if (params.containsKey("eyeSpaceIntensity")) {
				mFaceBeauty.setEyeSpaceIntensity(params
						.getDoubleValue("eyeSpaceIntensity"));
			}
			if (params.containsKey("eyeRotateIntensity")) {
				mFaceBeauty.setEyeRotateIntensity(params
						.getDoubleValue("eyeRotateIntensity"));
			}
			if (params.containsKey("longNoseIntensity")) {
				mFaceBeauty.setLongNoseIntensity(params
						.getDoubleValue("longNoseIntensity"));
			}
			if (params.containsKey("philtrumIntensity")) {
				mFaceBeauty.setPhiltrumIntensity(params
						.getDoubleValue("philtrumIntensity"));
			}
			if (params.containsKey("smileIntensity")) {
				mFaceBeauty.setSmileIntensity(params
						.getDoubleValue("smileIntensity"));
			}
			if (params.containsKey("browHeightIntensity")) {
				mFaceBeauty.setBrowHeightIntensity(params
						.getDoubleValue("browHeightIntensity"));
			}
			if (params.containsKey("browSpaceIntensity")) {
				mFaceBeauty.setBrowSpaceIntensity(params
						.getDoubleValue("browSpaceIntensity"));
			}
			if (params.containsKey("browThickIntensity")) {
				mFaceBeauty.setBrowThickIntensity(params
						.getDoubleValue("browThickIntensity"));
			}
		}
	}

	/**
	 * 获取美颜
	 */
	public JSONObject getBeauty() {
		// Uses the same key names setBeauty reads, so the result can be passed back to restore the
		// settings; before initialization an empty object is returned.
		JSONObject params = new JSONObject();
		if (mFaceBeauty != null) {
			params.put("filterName", mFaceBeauty.getFilterName());
			params.put("filterIntensity", mFaceBeauty.getFilterIntensity());
			params.put("blurIntensity", mFaceBeauty.getBlurIntensity());
			params.put("colorIntensity", mFaceBeauty.getColorIntensity());
			params.put("redIntensity", mFaceBeauty.getRedIntensity());
			params.put("sharpenIntensity", mFaceBeauty.getSharpenIntensity());
			params.put("faceThreeIntensity",
					mFaceBeauty.getFaceThreeIntensity());
			params.put("eyeBrightIntensity",
					mFaceBeauty.getEyeBrightIntensity());
			params.put("toothIntensity", mFaceBeauty.getToothIntensity());
			params.put("removePouchIntensity",
					mFaceBeauty.getRemovePouchIntensity());
			params.put("removeLawPatternIntensity",
					mFaceBeauty.getRemoveLawPatternIntensity());
			params.put("cheekThinningIntensity",
					mFaceBeauty.getCheekThinningIntensity());
			params.put("cheekVIntensity", mFaceBeauty.getCheekVIntensity());
			params.put("cheekNarrowIntensity",
					mFaceBeauty.getCheekNarrowIntensity());
			params.put("cheekShortIntensity",
					mFaceBeauty.getCheekShortIntensity());
			params.put("cheekSmallIntensity",
					mFaceBeauty.getCheekSmallIntensity());
			params.put("cheekBonesIntensity",
					mFaceBeauty.getCheekBonesIntensity());
			params.put("lowerJawIntensity", mFaceBeauty.getLowerJawIntensity());
			params.put("eyeEnlargingIntensity",
					mFaceBeauty.getEyeEnlargingIntensity());
			params.put("eyeCircleIntensity",
					mFaceBeauty.getEyeCircleIntensity());
			params.put("chinIntensity", mFaceBeauty.getChinIntensity());
			params.put("forHeadIntensity", mFaceBeauty.getForHeadIntensity());
			params.put("noseIntensity", mFaceBeauty.getNoseIntensity());
			params.put("mouthIntensity", mFaceBeauty.getMouthIntensity());
			params.put("lipThickIntensity", mFaceBeauty.getLipThickIntensity());
			params.put("eyeHeightIntensity",
					mFaceBeauty.getEyeHeightIntensity());
			params.put("canthusIntensity", mFaceBeauty.getCanthusIntensity());
			params.put("eyeLidIntensity", mFaceBeauty.getEyeLidIntensity());
			params.put("eyeSpaceIntensity", mFaceBeauty.getEyeSpaceIntensity());
			params.put("eyeRotateIntensity",
					mFaceBeauty.getEyeRotateIntensity());
			params.put("longNoseIntensity", mFaceBeauty.getLongNoseIntensity());
			params.put("philtrumIntensity", mFaceBeauty.getPhiltrumIntensity());
			params.put("smileIntensity", mFaceBeauty.getSmileIntensity());
			params.put("browHeightIntensity",
					mFaceBeauty.getBrowHeightIntensity());
			params.put("browSpaceIntensity",
					mFaceBeauty.getBrowSpaceIntensity());
			params.put("browThickIntensity",
					mFaceBeauty.getBrowThickIntensity());
		}
		return params;
	}

	private ViewGroup getRootView(Activity context) {
		// Casts both the content frame and its first child, so the page's root view must be a
		// ViewGroup.
		return (ViewGroup) ((ViewGroup) context.findViewById(android.R.id.content))
				.getChildAt(0);
	}
}
