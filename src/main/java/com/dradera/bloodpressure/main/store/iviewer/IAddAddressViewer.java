/*
 * Extends BaseIViewer with a single callback that receives an address id string.
 */
package com.dradera.bloodpressure.main.store.iviewer;

import com.dradera.bloodpressure.base.BaseIViewer;

public interface IAddAddressViewer extends BaseIViewer {
    void addAddress(String addressId);
}
