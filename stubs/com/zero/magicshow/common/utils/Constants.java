// Stand-in for the magicshow library's Constants: the filter list offered to the user.
package com.zero.magicshow.common.utils;

import com.zero.magicshow.core.filter.utils.MagicFilterType;

public final class Constants {
    public static final MagicFilterType[] FILTER_TYPES = {MagicFilterType.NONE, MagicFilterType.GRAYSCALE,
            MagicFilterType.SEPIA, MagicFilterType.INVERT, MagicFilterType.VIVID};
}
