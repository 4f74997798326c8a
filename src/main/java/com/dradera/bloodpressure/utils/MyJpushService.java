/*
 * Declares a JPush JCommonService subclass that adds no members.
 */
package com.dradera.bloodpressure.utils;

import cn.jpush.android.service.JCommonService;

public class MyJpushService  extends JCommonService {
}
