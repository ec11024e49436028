/*
 * Lazily built single instance holding a countdown length, 60 unless set, and a first-in first-out
 * TimerTask queue. push appends to the tail, and peek or pop take the head, so the earliest added
 * task is returned first.
 */
package com.ralbedor.cheyoutianxia.ui.widget;

import com.ralbedor.cheyoutianxia.util.CountDownTimerInterface;

import java.util.LinkedList;
import java.util.TimerTask;

/**
 * 
 * 修改密码计时器
 * 
 * 单例,倒计时默认60秒
 * 
 */
public class SetPassCountDown implements CountDownTimerInterface {

	private int time = 60;

	private static SetPassCountDown instance;

	private LinkedList<TimerTask> storage;

	private SetPassCountDown() {
		storage = new LinkedList<TimerTask>();
	}

	public static SetPassCountDown getInstance() {
		if (instance == null) {
			instance = new SetPassCountDown();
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
		// An empty queue makes this throw NoSuchElementException, so check empty() before calling.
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
