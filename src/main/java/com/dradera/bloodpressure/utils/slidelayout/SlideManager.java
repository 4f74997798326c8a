package com.dradera.bloodpressure.utils.slidelayout;

/**
 * 列表适配器为侧滑行创建的管理对象；各行目前自行开合（绑定时关闭），没有交给它的行
 */
public class SlideManager {
}
