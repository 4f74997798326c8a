/*
 * Empty type with no fields or methods, so it carries no data at all.
 */
package com.dradera.bloodpressure.login.bean;

public class QQWXBindBean {
}
