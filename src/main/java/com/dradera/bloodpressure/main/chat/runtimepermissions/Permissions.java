/*
 * The three possible results of a permission lookup: granted, denied or not found. The enum is
 * visible only inside its package.
 */
package com.dradera.bloodpressure.main.chat.runtimepermissions;

enum Permissions {

  GRANTED,

  DENIED,

  NOT_FOUND
}
