// Stand-in for the picker library's result (the name is spelled as the app uses it).
package com.quexin.pickmedialib;

import java.util.ArrayList;

public class PickerMediaResutl {
    private final boolean picked;
    private final int requestCode;
    private final ArrayList<MediaModel> resultData;

    public PickerMediaResutl(boolean picked, int requestCode, ArrayList<MediaModel> resultData) {
        this.picked = picked;
        this.requestCode = requestCode;
        this.resultData = resultData;
    }

    /** True when the user picked something. */
    public boolean isPicker() {
        return picked && !resultData.isEmpty();
    }

    public ArrayList<MediaModel> getResultData() {
        return resultData;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
