/*
 * Retained at runtime so BaseRequest.getParams can read it by reflection; value() is the parameter
 * name that is sent.
 */
package com.dradera.bloodpressure.base.net;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 请求参数名：带此注解的字段会作为参数发送
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldName {
    String value();
}
