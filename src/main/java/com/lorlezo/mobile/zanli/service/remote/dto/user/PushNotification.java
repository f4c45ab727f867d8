/*
 * Wraps the list of Unsubscribes entries, each pairing an id and label with its configs.
 */
package com.lorlezo.mobile.zanli.service.remote.dto.user;

import java.util.List;

public class PushNotification {

    public List<Unsubscribes> unsubscribes;

    public List<Unsubscribes> getUnsubscribes() {
        return unsubscribes;
    }

    public void setUnsubscribes(List<Unsubscribes> unsubscribes) {
        this.unsubscribes = unsubscribes;
    }

}
