/*
 * Carries one page of votes together with the Pagination that describes that page, as returned by
 * a list request.
 */
package com.lorlezo.mobile.zanli.service.remote.dto.vote;

import com.lorlezo.mobile.zanli.service.remote.dto.Pagination;

import java.io.Serializable;
import java.util.List;

public class VoteList implements Serializable {

    public Pagination pagination;
    /**
     * The votes on the page that pagination describes.
     */
    public List<Vote> votes;

    public Pagination getPagination() {
        return pagination;
    }

    public List<Vote> getVotes() {
        return votes;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public void setVotes(List<Vote> votes) {
        this.votes = votes;
    }
}
