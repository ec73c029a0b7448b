/*
 * Exposes the beauty features to uni-app JavaScript as a module whose methods are mostly one-line
 * forwards to the FaceUnityManager singleton, passing the page's context where the call needs one.
 * FUConfigManager is driven directly for menu language and label texts. Event delivery back to JS
 * is set up by setBeautyCallback, which swaps in a listener on the manager. When the hosting
 * activity is destroyed the menu is hidden and beauty is switched off, so nothing stays attached
 * to a dead page.
 */
package cn.alralio.fubeauty.faceunity;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.faceunity.nama.FUConfigManager;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class FaceUnityModule extends UniModule {
    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        hideBeautyMenuView();
        setBeautyEnable(false);
    }

    @UniJSMethod
    public void initFaceUnity(String authpack, JSONObject options) {
        FaceUnityManager.getInstance().initFaceUnity(mUniSDKInstance.getContext(), authpack, options);
    }

    @UniJSMethod
    public void reInitFaceUnity() {
        FaceUnityManager.getInstance().reInitFaceUnity(mUniSDKInstance.getContext());
    }

    @UniJSMethod
    public void unInitFaceUnity() {
        FaceUnityManager.getInstance().unInitFaceUnity(mUniSDKInstance.getContext());
    }

    @UniJSMethod
    public void setBeautyEnable(boolean enable) {
        FaceUnityManager.getInstance().setBeautyEnable(mUniSDKInstance.getContext(), enable);
    }

    @UniJSMethod
    public void switchCamera(boolean isFront) {
        FaceUnityManager.getInstance().switchCamera(isFront);
    }

    @UniJSMethod
    public void setBeautyLanguage(String language) {
        // The literal is the receiver, so a null language is safe and falls to the Chinese branch,
        // as does any code other than "en" or "ja" (for example "fr").
        if ("en".equalsIgnoreCase(language)) {
            FUConfigManager.getInstance().setEnglishTexts();
        } else if ("ja".equalsIgnoreCase(language)) {
            FUConfigManager.getInstance().setJapanTexts();
        } else {
            FUConfigManager.getInstance().setChinaTexts();
        }
    }

    @UniJSMethod
    public void setBeautyLabels(JSONObject labels) {
        // A null object is ignored; otherwise every key overrides one text entry, so
        // {"a":"x","b":"y"} makes two putText calls and later calls for the same key overwrite
        // earlier ones.
        if (labels != null) {
            for (String key : labels.keySet()) {
                FUConfigManager.getInstance().putText(key, labels.getString(key));
            }
        }
    }

    @UniJSMethod
    public void setBeautyCallback(UniJSCallback jsCallback) {
        // Each call replaces the manager's listener, so only the latest JS callback receives
        // events; a null callback still installs a listener that drops them.
        FaceUnityManager.getInstance().setEventListener(new FaceUnityManager.OnEventListener() {
            @Override
            public void onShowBeautyMenuView() {
                if (jsCallback != null) {
                    JSONObject object = new JSONObject();
                    object.put("type", "onShowBeautyMenuView");
                    // invokeAndKeepAlive keeps the JS callback usable, so it can fire for every
                    // show and hide, not just once.
                    jsCallback.invokeAndKeepAlive(object);
                }
            }

            @Override
            public void onHideBeautyMenuView() {
                if (jsCallback != null) {
                    JSONObject object = new JSONObject();
                    object.put("type", "onHideBeautyMenuView");
                    jsCallback.invokeAndKeepAlive(object);
                }
            }
        });
    }

    @UniJSMethod
    public void showBeautyMenuView(JSONObject options) {
        Context context = mUniSDKInstance.getContext();
        // The menu needs an Activity; with any other context the call does nothing.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;

            // clickHide defaults to true when options is null or lacks the key.
            boolean clickHide = true;
            if (options != null && options.containsKey("clickHide")) {
                clickHide = options.getBooleanValue("clickHide");
            }

            FaceUnityManager.getInstance().showBeautyMenuView(activity, clickHide);
        }
    }

    @UniJSMethod
    public void hideBeautyMenuView() {
        FaceUnityManager.getInstance().hideBeautyMenuView();
    }

    @UniJSMethod
    public void setBeauty(JSONObject options) {
        FaceUnityManager.getInstance().setBeauty(options);
    }

    /**
     * Not dispatched to the UI thread, which lets the JSON value be returned straight to the JS
     * caller.
     */
    @UniJSMethod(uiThread = false)
    public JSONObject getBeauty() {
        return FaceUnityManager.getInstance().getBeauty();
    }
}
