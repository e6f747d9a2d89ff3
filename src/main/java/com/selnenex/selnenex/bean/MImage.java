/*
 * Wraps one picked image path. of() is the only way to set it; for example,
 * MImage.of("default_add") produces ImagePickerAdapter's add cell.
 */
package com.selnenex.selnenex.bean;

/**
 * 选中的图片
 */

public class MImage {
    private String path;

    public static MImage of(String path) {
        MImage image = new MImage();
        image.path = path;
        return image;
    }

    public String getPath() {
        return path;
    }
}
