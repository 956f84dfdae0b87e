// Stand-in for the media picker library's result (name spelled as the app uses it).
package com.quexin.pickmedialib;

import android.app.Activity;

import java.util.ArrayList;

public class PickerMediaResutl {
    private final int resultCode;
    private final int requestCode;
    private final ArrayList<MediaModel> resultData;

    public PickerMediaResutl(int resultCode, int requestCode, ArrayList<MediaModel> resultData) {
        this.resultCode = resultCode;
        this.requestCode = requestCode;
        this.resultData = resultData == null ? new ArrayList<>() : resultData;
    }

    public boolean isPicker() {
        return resultCode == Activity.RESULT_OK && !resultData.isEmpty();
    }

    public ArrayList<MediaModel> getResultData() {
        return resultData;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
