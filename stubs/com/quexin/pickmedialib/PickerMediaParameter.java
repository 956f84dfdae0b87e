// Stand-in for the picker library's launch options: media type and request code.
package com.quexin.pickmedialib;

public class PickerMediaParameter {
    String mimeType = "*/*";
    int requestCode;

    public PickerMediaParameter picture() {
        mimeType = "image/*";
        return this;
    }

    public PickerMediaParameter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }
}
