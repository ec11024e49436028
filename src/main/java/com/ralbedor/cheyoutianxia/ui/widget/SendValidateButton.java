/*
 * Clicks go to the listener; startTickWork runs a java.util.Timer whose task fires every second on
 * a background thread and posts tick to the UI thread, which updates the label until the count
 * reaches zero. Each task is also pushed into mCountDown so stopTickWork can cancel every task
 * still stored there.
 */
package com.ralbedor.cheyoutianxia.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.View;

import com.ralbedor.cheyoutianxia.util.CountDownTimerInterface;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 发送验证码按钮：点击交给监听发送，发送成功后 startTickWork 开始倒计时(时长取自计时器，默认60秒)，
 * 倒计时中不可点，结束或 stopTickWork 后恢复。运行中的计时任务记在计时器单例里，
 * 页面重开时可据此清掉上一次的计时。
 */
public class SendValidateButton extends AppCompatButton {

    private static final String TEXT = "获取验证码";

    private CountDownTimerInterface mCountDown;
    private SendValidateButtonListener mListener;
    private Timer mTimer;
    private int mLeft;

    public SendValidateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(TEXT);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickSendValidateButton();
                }
            }
        });
    }

    public void setCountDownTimerInterface(CountDownTimerInterface countDown) {
        mCountDown = countDown;
    }

    public void setmListener(SendValidateButtonListener listener) {
        mListener = listener;
    }

    public void startTickWork() {
        // Cancelling first keeps two timers from counting down the same label.
        stopTickWork();
        mLeft = mCountDown != null ? mCountDown.getTime() : 60;
        setEnabled(false);
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        tick();
                    }
                });
            }
        };
        if (mCountDown != null) {
            mCountDown.push(task);
        }
        mTimer = new Timer();
        // Delay 0 and period 1000 ms: with 60, labels 60 through 1 show during the first 59
        // seconds, and the run at 60 seconds finds mLeft 0 and re-enables the button.
        mTimer.schedule(task, 0, 1000);
    }

    private void tick() {
        // A run posted before stopTickWork cancelled the timer can still arrive; the null timer
        // makes it do nothing.
        if (mTimer == null) {
            return;
        }
        if (mLeft <= 0) {
            stopTickWork();
            return;
        }
        // Post-decrement shows the current count, then lowers it for the next second.
        setText(mLeft-- + "秒后重发");
        if (mListener != null) {
            mListener.onTick();
        }
    }

    public void stopTickWork() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mCountDown != null) {
            // Empties mCountDown, cancelling every task stored there, not only this button's
            // latest one.
            while (!mCountDown.empty()) {
                mCountDown.pop().cancel();
            }
        }
        setText(TEXT);
        setEnabled(true);
    }

    public interface SendValidateButtonListener {
        void onClickSendValidateButton();

        void onTick();
    }
}
