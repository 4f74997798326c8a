// Stand-in for ImagePicker's com.lzy.imagepicker.bean.ImageItem (not served here): one picked picture.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String path;
}
