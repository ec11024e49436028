/*
 * Event carrying a login flag; getLoginStatus boxes it, and the no-argument constructor leaves it
 * false.
 */
package com.ralbedor.cheyoutianxia.event;

/**
 * desc   : 登陆状态事件
 */

public class LoginStatusEvent {

    private boolean isLoginStatus;

    public LoginStatusEvent(){

    }

    public LoginStatusEvent(boolean status){
        this.isLoginStatus = status;
    }

    public Boolean getLoginStatus() {
        return isLoginStatus;
    }
}
