/*
 * Empty class with no fields or logic, so only its type carries meaning.
 */
package com.dradera.bloodpressure.main.store.bean;

public class FinishChatEvent {
    public FinishChatEvent() {
    }
}
