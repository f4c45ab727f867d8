/*
 * Wraps a single Vote so that a response payload carrying one vote can be deserialized into it.
 */
package com.lorlezo.mobile.zanli.service.remote.dto.vote;

import java.io.Serializable;

public class VoteDetail implements Serializable {

    public Vote vote;

    public Vote getVote() {
        return vote;
    }

    public void setVote(Vote vote) {
        this.vote = vote;
    }
}
