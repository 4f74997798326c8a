/*
 * Callbacks for AddMemberPresenter: onAddMember and onUpdateSuccess get the server message, and
 * onSelectMember gets the member returned by selectMember or selectMy.
 */
package com.dradera.bloodpressure.main.home.iviewer;

import com.dradera.bloodpressure.base.BaseIViewer;
import com.dradera.bloodpressure.main.my.bean.OneMemberBean;

public interface IAddMemberViewer extends BaseIViewer{
    void onAddMember(String msg);
    void onSelectMember(OneMemberBean member);
    void onUpdateSuccess(String msg);
}
