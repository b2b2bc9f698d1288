/*
 * Gives empty bodies for every DeviceStateListener callback so subclasses override only the ones
 * they need.
 */
package com.study.vascular.core.connect;

public abstract class DeviceStateAdapter implements DeviceStateListener {
    @Override
    public void onStateChanged(BltDevice device, int connectState) {

    }

    @Override
    public void onConnected(BltDevice device) {

    }

    @Override
    public void onDisconnected(BltDevice device) {

    }
}
