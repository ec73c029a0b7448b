// Stand-in for FaceUnity's beauty menu view: a bar of the menu's three tab titles, which takes taps itself.
package com.faceunity.nama.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.faceunity.nama.FUConfigManager;
import com.faceunity.nama.data.FaceUnityDataFactory;

public class FaceUnityView extends LinearLayout {
    private FaceUnityDataFactory dataFactory;

    public FaceUnityView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.rgb(32, 32, 32));
        setClickable(true);
        for (String key : new String[]{"skin", "shape", "filter"}) {
            TextView tab = new TextView(context);
            tab.setText(FUConfigManager.getInstance().getText(key));
            tab.setTextColor(Color.WHITE);
            tab.setTextSize(16);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 40, 0, 40);
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * Only keeps the factory, which nothing here reads; FaceUnity's view builds its menu panels
     * from it.
     */
    public void bindDataFactory(FaceUnityDataFactory dataFactory) {
        this.dataFactory = dataFactory;
    }
}
