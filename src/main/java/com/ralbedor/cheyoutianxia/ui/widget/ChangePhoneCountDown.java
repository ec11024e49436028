/*
 * Lazily created single instance that keeps a countdown length, 60 unless set, and a first-in
 * first-out queue of TimerTask objects behind the CountDownTimerInterface methods: push appends at
 * the tail while peek and pop read the head, so tasks leave in the order they were added.
 */
package com.ralbedor.cheyoutianxia.ui.widget;

import com.ralbedor.cheyoutianxia.util.CountDownTimerInterface;

import java.util.LinkedList;
import java.util.TimerTask;

/**
 * 
 * 修改手机计时器
 * 
 * 单例,倒计时默认60秒
 * 
 */
public class ChangePhoneCountDown implements CountDownTimerInterface {

	private int time = 60;

	private static ChangePhoneCountDown instance;

	private LinkedList<TimerTask> storage;

	private ChangePhoneCountDown() {
		storage = new LinkedList<TimerTask>();
	}

	public static ChangePhoneCountDown getInstance() {
		if (instance == null) {
			instance = new ChangePhoneCountDown();
		}
		return instance;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	@Override
	public void push(TimerTask timerTask) {
		if (storage == null)
			storage = new LinkedList<TimerTask>();
		storage.addLast(timerTask);
	}

	@Override
	public TimerTask peek() {
		// Throws NoSuchElementException when the queue is empty, so check empty() first.
		return storage.getFirst();
	}

	@Override
	public TimerTask pop() {
		return storage.removeFirst();
	}

	@Override
	public boolean empty() {
		return storage.isEmpty();
	}

	@Override
	public void clean() {
		if (!this.empty()) {
			storage.clear();
		}
	}
}
