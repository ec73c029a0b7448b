package cn.alralio.fubeauty;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

/**
 * Starts the plug-in in the stand-in uni-app host and calls it as a page would, printing what
 * comes back: mvn -B test -Dtest=UniAppHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UniAppHostExample {
    private Page page;

    @Test
    public void run() throws Exception {
        page = new Page();
        call("setBeautyCallback", (UniJSCallback) data -> System.out.println("event: " + data));
        call("initFaceUnity", "", JSONObject.parseObject("{\"type\":\"trtc\"}"));
        call("setBeautyLanguage", "en");
        call("showBeautyMenuView", JSONObject.parseObject("{\"clickHide\":true}"));
        call("setBeauty", JSONObject.parseObject("{\"blurIntensity\":4.2,\"filterName\":\"ziran1\"}"));
        call("getBeauty");
        call("setBeautyEnable", true);
        call("switchCamera", false);
        call("hideBeautyMenuView");
        call("setBeautyEnable", false);
        call("unInitFaceUnity");
    }

    /** Calls the module's JS method by name, as the host's bridge does for a page. */
    private void call(String name, Object... args) throws Exception {
        for (Method method : page.module.getClass().getMethods()) {
            if (method.getName().equals(name) && method.isAnnotationPresent(UniJSMethod.class)) {
                Object result = method.invoke(page.module, args);
                System.out.println(name + (method.getReturnType() == void.class ? ": done" : ": " + result));
                return;
            }
        }
        throw new NoSuchMethodException(name);
    }
}
