/*
 * Single shared instance, created on first request, that holds a countdown length of 60 until
 * changed and a queue of TimerTask objects. push adds at the end, and peek and pop read the front,
 * so tasks come out oldest first.
 */
package com.ralbedor.cheyoutianxia.ui.widget;

import com.ralbedor.cheyoutianxia.util.CountDownTimerInterface;

import java.util.LinkedList;
import java.util.TimerTask;

/**
 * 
 * 注册计时器
 * 
 * 单例,倒计时默认60秒
 * 
 */
public class RegisterCountDown implements CountDownTimerInterface {

	private int time = 60;

	private static RegisterCountDown instance;

	private LinkedList<TimerTask> storage;

	private RegisterCountDown() {
		storage = new LinkedList<TimerTask>();
	}
	
	public static RegisterCountDown getInstance(){
		if(instance==null){
			instance = new RegisterCountDown();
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
		if(storage==null) storage = new LinkedList<TimerTask>();
		storage.addLast(timerTask);
	}

	@Override
	public TimerTask peek() {
		// On an empty queue this throws NoSuchElementException; callers are expected to test
		// empty() first.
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
