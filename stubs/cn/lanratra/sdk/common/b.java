package cn.lanratra.sdk.common;

import java.util.Observable;

/**
 * Stand-in for the beauty SDK's observable (its name is obfuscated; see TiSDK): every
 * notification reaches the observers, so it marks itself changed first.
 */
public class b extends Observable {

    @Override
    public void notifyObservers(Object arg) {
        setChanged();
        super.notifyObservers(arg);
    }
}
