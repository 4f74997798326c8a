/*
 * Base for requests. A subclass supplies the URL and marks its parameter fields with @FieldName.
 * getParams collects those fields by reflection. ispost_form decides whether RequestManager posts
 * them as a form or as JSON.
 */
package com.dradera.bloodpressure.base.net;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求基类：getUrl() 给出地址，带 @FieldName 的字段是参数
 */
public abstract class BaseRequest {

    /** true: 表单提交；false: 参数作为 JSON 提交 */
    protected boolean ispost_form = true;

    public abstract String getUrl();

    public boolean isPostForm() {
        return ispost_form;
    }

    /**
     * 收集所有带 @FieldName 的字段（含父类、私有字段），null 值不发送
     */
    public Map<String, String> getParams() {
        Map<String, String> params = new LinkedHashMap<>();
        // Walks from the concrete class up through its parents and stops before BaseRequest. A
        // parent field with the same @FieldName overwrites the subclass value, because parents are
        // visited later.
        for (Class<?> c = getClass(); c != null && c != BaseRequest.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                FieldName name = field.getAnnotation(FieldName.class);
                if (name == null) {
                    continue;
                }
                try {
                    // setAccessible allows private fields to be read; if access still fails, that
                    // field is silently skipped.
                    field.setAccessible(true);
                    Object value = field.get(this);
                    if (value != null) {
                        params.put(name.value(), String.valueOf(value));
                    }
                } catch (IllegalAccessException ignored) {
                }
            }
        }
        return params;
    }
}
