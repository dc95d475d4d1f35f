/*
 * Integer state holder that notifies weakly held observers on every change. Boolean states are
 * stored as ODStateHelper's 1 and 0, and the initial value 0 reads as false.
 */
package com.tencent.now.od.logic.common;

import com.tencent.now.od.logic.common.eventcenter.IODObservable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IODStateImpl implements IODState {
    private final static Logger mLogger = LoggerFactory.getLogger(IODStateImpl.class);
    private int m_state;
    private IODObservable.ObManager<IODStateObserver> m_obmgr = new IODObservable.ObManager<IODStateObserver>();

    @Override
    public int getState() {
	return m_state;
    }

    @Override
    public boolean getBooleanState(){
	return ODStateHelper.getBooleanState(m_state);
    }


    @Override
    public boolean setState(int newState) {
	return setState(newState, 0);
    }

    /**
     * The new value is stored before observers run, so getState inside a callback already returns
     * it. Observers come from a fresh snapshot list, so callbacks may add or remove observers.
     * Setting the current value again returns false and notifies nobody; detailState is only
     * passed through.
     */
    @Override
    public boolean setState(int newState, int detailState) {
	boolean notified = true;

	if (newState != m_state) {
	    if (mLogger.isDebugEnabled()) {
		mLogger.debug(getClass().getSimpleName() + " " + m_state + "->" + newState);
	    }
	    int oldState = m_state;
	    m_state = newState;

	    for (IODStateObserver ob : m_obmgr.getObservers()) {
		ob.onStateChange(this, newState, oldState, detailState);
	    }
	} else {
	    notified = false;
	}

	return notified;
    }

    @Override
    public boolean setState(boolean newState) {
	return setState(ODStateHelper.getIntState(newState));
    }

    @Override
    public boolean setState(boolean newState, int detailState) {
	return setState(ODStateHelper.getIntState(newState), detailState);
    }


    public boolean checkState(int state) {
	return (m_state == state);
    }

    @Override
    public IODObservable.ObManager<IODStateObserver> getObManager() {
	if (m_obmgr == null) {
	    m_obmgr = new IODObservable.ObManager<IODStateObserver>();
	}

	return m_obmgr;
    }
}
