/*
 * Empty type with no state, so only its class tells its instances apart.
 */
package com.dradera.bloodpressure.main.home.event;

public class AddBus {
}
