/*
 * Registers a module class with the uni-app engine under the name "FaceUnity-Beauty" when the app
 * process is created, printing and swallowing any registration exception; sub-process creation
 * does nothing.
 */
package cn.alralio.fubeauty;

import android.app.Application;

import cn.alralio.fubeauty.faceunity.FaceUnityModule;

import io.dcloud.feature.uniapp.UniAppHookProxy;
import io.dcloud.feature.uniapp.UniSDKEngine;

public class FUBeautyAppProxy implements UniAppHookProxy {
	@Override
	public void onCreate(Application application) {
		try {
			// 注册uni-app module到jsbridge中以便uni-app调用
			UniSDKEngine.registerUniModule("FaceUnity-Beauty", FaceUnityModule.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onSubProcessCreate(Application application) {

	}
}
