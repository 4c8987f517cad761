// Stand-in for the FaceUnity beauty demo's BeautyParameterModel (not served by any registry): the
// beauty values by name, loaded from SharedPreferences when an FURenderer is first built in the
// app and saved there by saveParams().
package com.faceunity;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class BeautyParameterModel {

    private static final Map<String, Float> PARAMS = new HashMap<>();
    private static Context sApp;
    private static SharedPreferences sPrefs;

    static synchronized void init(Context context) {
        if (sApp != context.getApplicationContext()) {
            sApp = context.getApplicationContext();
            sPrefs = sApp.getSharedPreferences("faceunity_beauty", Context.MODE_PRIVATE);
            PARAMS.clear();
            for (Map.Entry<String, ?> e : sPrefs.getAll().entrySet()) {
                PARAMS.put(e.getKey(), (Float) e.getValue());
            }
        }
    }

    static synchronized void set(String name, float value) {
        PARAMS.put(name, value);
    }

    public static synchronized void saveParams() {
        if (sPrefs != null) {
            SharedPreferences.Editor editor = sPrefs.edit();
            for (Map.Entry<String, Float> e : PARAMS.entrySet()) {
                editor.putFloat(e.getKey(), e.getValue());
            }
            editor.apply();
        }
    }
}
