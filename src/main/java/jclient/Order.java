package jclient;

import java.util.Observable;
import java.util.Observer;

import jfix.FixOrderState;

/**
 * An order sent to the server. Its observers are told of each new state, with the order as argument.
 */
public class Order extends Observable {

	private FixOrderState state;

	public FixOrderState getState() {
		return state;
	}

	public void setState(FixOrderState state) {
		this.state = state;
		setChanged();
		notifyObservers(this);
	}

	public void removeObserver(Observer observer) {
		deleteObserver(observer);
	}
}
