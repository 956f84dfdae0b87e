// Stand-in for the media picker library's launch options: media type and request code.
package com.quexin.pickmedialib;

public class PickerMediaParameter {
    private String mimeType = "*/*";
    private int requestCode;

    public PickerMediaParameter picture() {
        mimeType = "image/*";
        return this;
    }

    public PickerMediaParameter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
