/*
 * Declares an integer time accessor pair plus push, pop, peek, empty and clean operations over
 * TimerTask objects.
 */
package com.ralbedor.cheyoutianxia.util;

import java.util.TimerTask;

public interface CountDownTimerInterface {

    void setTime(int time);
    int getTime();

    void push(TimerTask timerTask);

    TimerTask pop();
    TimerTask peek();
    boolean empty();

    void clean();
}
