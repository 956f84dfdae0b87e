/*
 * A LitePal row. Extending LitePalSupport lets instances save themselves, and each private field
 * is a column. id has no setter because LitePal fills it on save, and boxnum and type have setters
 * only.
 */
package tai.mengzhu.circle.entity;

import org.litepal.crud.LitePalSupport;

/**
 * One stored item of a box: boxnum is the box, type 0 少年 1 少女 2 更多.
 */
public class StorangboxModel extends LitePalSupport {
    private long id;
    private String name;
    private String picpath;
    private int boxnum;
    private int type;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }

    public void setBoxnum(int boxnum) {
        this.boxnum = boxnum;
    }

    public void setType(int type) {
        this.type = type;
    }
}
