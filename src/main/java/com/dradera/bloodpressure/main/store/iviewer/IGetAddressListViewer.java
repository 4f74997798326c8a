/*
 * Extends BaseIViewer; one callback takes the full list of AddressBean, while the delete and
 * set-default callbacks each take just one address id.
 */
package com.dradera.bloodpressure.main.store.iviewer;

import com.dradera.bloodpressure.base.BaseIViewer;
import com.dradera.bloodpressure.main.store.bean.AddressBean;

import java.util.List;

public interface IGetAddressListViewer extends BaseIViewer {
    void getAddressList(List<AddressBean> addressBeanList);

    void deleteAddress(String addressId);

    void setToDefault(String addressId);


}
