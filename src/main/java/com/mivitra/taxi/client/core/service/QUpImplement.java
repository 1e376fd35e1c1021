package com.mivitra.taxi.client.core.service;

/**
 * Records the lifecycle step of the screen in front: 1 view created, 2 started, 3 resumed, 5 view
 * destroyed.
 */
public class QUpImplement implements QUpListener {
    /**
     * Reads 0 until a screen reports its first step.
     */
    private int state;

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
