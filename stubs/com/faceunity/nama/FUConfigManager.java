// Stand-in for the FaceUnity beauty menu's texts: the three tab titles in Chinese, English or Japanese, each one
// open to an override by key.
package com.faceunity.nama;

import java.util.HashMap;
import java.util.Map;

public class FUConfigManager {
    private static FUConfigManager instance;
    private final Map<String, String> texts = new HashMap<>();

    private FUConfigManager() {
        setChinaTexts();
    }

    public static FUConfigManager getInstance() {
        if (instance == null) {
            instance = new FUConfigManager();
        }
        return instance;
    }

    public void setChinaTexts() {
        setTexts("美肤", "美型", "滤镜");
    }

    public void setEnglishTexts() {
        setTexts("Skin", "Shape", "Filter");
    }

    public void setJapanTexts() {
        setTexts("美肌", "美型", "フィルター");
    }

    private void setTexts(String skin, String shape, String filter) {
        texts.put("skin", skin);
        texts.put("shape", shape);
        texts.put("filter", filter);
    }

    public void putText(String key, String text) {
        texts.put(key, text);
    }

    public String getText(String key) {
        return texts.get(key);
    }
}
