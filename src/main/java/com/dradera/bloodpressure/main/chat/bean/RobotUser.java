/*
 * Chat user whose name is lowercased before it reaches EaseUser, so "Bot" and "bot" give the same
 * username.
 */
package com.dradera.bloodpressure.main.chat.bean;

import com.hyphenate.easeui.domain.EaseUser;

public class RobotUser extends EaseUser {

    public RobotUser(String username) {
        super(username.toLowerCase());
    }

}
