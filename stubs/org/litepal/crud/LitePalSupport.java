// Stand-in for the ORM library's model base class: save() inserts or updates this object's row.
package org.litepal.crud;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class LitePalSupport {

    public boolean save() {
        try {
            // The store's save is package-private to keep its public surface to what callers use.
            Method m = org.litepal.LitePal.class.getDeclaredMethod("save", Object.class);
            m.setAccessible(true);
            return (Boolean) m.invoke(null, this);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
