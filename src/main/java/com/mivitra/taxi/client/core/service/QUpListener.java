package com.mivitra.taxi.client.core.service;

/**
 * The listener every screen is injected with and every socket request carries.
 */
public interface QUpListener {
}
