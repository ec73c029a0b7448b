/*
 * Exposes the beauty features to uni-app JavaScript, with most methods forwarding to the
 * FaceUnityManager singleton and passing the page's context, so every page works on one shared
 * engine state. Language and label calls go to FUConfigManager instead. Menu events come back to
 * JavaScript as objects carrying a "type" field, and destroying the page hides the menu and turns
 * beauty off.
 */
package cn.alralio.fubeauty;

import android.app.Activity;

import java.util.Set;

import cn.alralio.fubeauty.faceunity.FaceUnityManager;

import com.alibaba.fastjson.JSONObject;
import com.faceunity.nama.FUConfigManager;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class FUBeautyModule extends UniModule {
	/**
	 * 页面销毁时调用
	 */
	@Override
	public void onActivityDestroy() {
		// Runs the parent cleanup first, then hides the menu and disables beauty so neither
		// outlives the page.
		super.onActivityDestroy();

		// 隐藏美颜视图
		hideBeautyMenuView();
		// 取消美颜
		setBeautyEnable(false);
	}
	
	/**
	 * 初始化FaceUnity
	 */
	@UniJSMethod
	public void initFaceUnity(String authpack, JSONObject params) {
		FaceUnityManager.getInstance().initFaceUnity(
				mUniSDKInstance.getContext(), authpack, params);
	}

	/**
	 * 重新初始化FaceUnity
	 */
	@UniJSMethod
	public void reInitFaceUnity() {
		FaceUnityManager.getInstance().reInitFaceUnity(
				mUniSDKInstance.getContext());
	}

	/**
	 * 销毁FaceUnity
	 */
	@UniJSMethod
	public void unInitFaceUnity() {
		FaceUnityManager.getInstance().unInitFaceUnity(
				mUniSDKInstance.getContext());
	}

	/**
	 * 设置是否开启美颜
	 */
	@UniJSMethod
	public void setBeautyEnable(boolean enable) {
		FaceUnityManager.getInstance().setBeautyEnable(
				mUniSDKInstance.getContext(), enable);
	}

	/**
	 * 切换摄像头
	 */
	@UniJSMethod
	public void switchCamera(boolean isFront) {
		FaceUnityManager.getInstance().switchCamera(isFront);
	}

	/**
	 * 设置美颜语言
	 */
	@UniJSMethod
	public void setBeautyLanguage(String language) {
		// Matching ignores case, so "EN" selects English; any other value, null included, falls
		// back to the Chinese texts.
		if ("en".equalsIgnoreCase(language)) {
			FUConfigManager.getInstance().setEnglishTexts();
		} else if ("ja".equalsIgnoreCase(language)) {
			FUConfigManager.getInstance().setJapanTexts();
		} else {
			FUConfigManager.getInstance().setChinaTexts();
		}
	}

	/**
	 * 设置美颜文本
	 */
	@UniJSMethod
	public void setBeautyLabels(JSONObject labels) {
		// A null object leaves existing texts unchanged; each key overwrites the text stored under
		// that key.
		if (labels != null) {
			Set<String> keys = labels.keySet();
			for (String key : keys) {
				FUConfigManager.getInstance()
						.putText(key, labels.getString(key));
			}
		}
	}

	/**
	 * 设置美颜事件回调
	 */
	@UniJSMethod
	public void setBeautyCallback(final UniJSCallback jsCallback) {
		// The manager holds a single listener, so a later call replaces the callbacks registered
		// by an earlier one.
		FaceUnityManager.getInstance().setEventListener(
				new FaceUnityManager.OnEventListener() {
					@Override
					public void onShowBeautyMenuView() {
						// 显示美颜菜单视图回调
						if (jsCallback != null) {
							JSONObject data = new JSONObject();
							data.put("type", "onShowBeautyMenuView");
							// invokeAndKeepAlive keeps the JavaScript callback usable, so show and
							// hide events can reach it any number of times.
							jsCallback.invokeAndKeepAlive(data);
						}
					}

					@Override
					public void onHideBeautyMenuView() {
						// 隐藏美颜菜单视图回调
						if (jsCallback != null) {
							JSONObject data = new JSONObject();
							data.put("type", "onHideBeautyMenuView");
							jsCallback.invokeAndKeepAlive(data);
						}
					}
				});
	}

	/**
	 * 显示美颜视图
	 */
	@UniJSMethod
	public void showBeautyMenuView(JSONObject params) {
		// Without an Activity context nothing is shown, because the menu is attached to an
		// activity's view tree.
		if (mUniSDKInstance.getContext() instanceof Activity) {
			Activity context = (Activity) mUniSDKInstance.getContext();
			boolean clickHide = true;
			if (params != null && params.containsKey("clickHide")) {
				// clickHide defaults to true when the key is absent, and it only matters on the
				// call that first builds the menu.
				clickHide = params.getBooleanValue("clickHide");
			}
			FaceUnityManager.getInstance().showBeautyMenuView(context,
					clickHide);
		}
	}

	/**
	 * 隐藏美颜视图
	 */
	@UniJSMethod
	public void hideBeautyMenuView() {
		FaceUnityManager.getInstance().hideBeautyMenuView();
	}

	/**
	 * 设置美颜
	 */
	@UniJSMethod
	public void setBeauty(JSONObject params) {
		FaceUnityManager.getInstance().setBeauty(params);
	}

	/**
	 * 获取美颜
	 */
	@UniJSMethod(uiThread = false)
	public JSONObject getBeauty() {
		// Declared off the UI thread so the values can be returned synchronously to JavaScript.
		return FaceUnityManager.getInstance().getBeauty();
	}
}
