// Stand-in for LitePal's model base class: save() inserts or updates this object's row.
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {

    public boolean save() {
        return LitePal.save(this);
    }
}
