// Stand-in for the magicshow library's MagicFilterType: the adjustment kinds and colour filters.
package com.zero.magicshow.core.filter.utils;

public enum MagicFilterType {
    NONE, BRIGHTNESS, CONTRAST, SATURATION, SHARPEN, HUE, IMAGE_ADJUST, GRAYSCALE, SEPIA, INVERT, VIVID
}
