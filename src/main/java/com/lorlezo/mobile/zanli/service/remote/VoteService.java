package com.lorlezo.mobile.zanli.service.remote;

import com.lorlezo.mobile.zanli.service.remote.dto.vote.VoteDetail;
import com.lorlezo.mobile.zanli.service.remote.dto.vote.VoteList;
import com.lorlezo.mobile.zanli.service.remote.response.BaseResponse;

import java.util.Map;

import unnamed.dy1;
import unnamed.ez1;
import unnamed.gz1;
import unnamed.hz1;
import unnamed.kz1;
import unnamed.oz1;
import unnamed.sz1;
import unnamed.uz1;

/**
 * The Vote APIs.
 */
public interface VoteService {
    /**
     * Get vote list for current user.
     *
     * @param token : the authentication token.
     * @return the response with annotation BaseResponse.
     * @see BaseResponse
     */
    @hz1("/v1/votes")
    dy1<BaseResponse<VoteList>> getVoteList(@kz1("X-Auth-Token") String token,@uz1 Map<String, Integer> paramsMap);



    /**
     * Get vote detail for current user.
     *
     * @param token   : the authentication token.
     * @param voteId: the vote id.
     * @return the response with annotation BaseResponse.
     * @see BaseResponse
     */
    @hz1("/v1/votes/{id}")
    dy1<BaseResponse<VoteDetail>> getVoteDetail(@kz1("X-Auth-Token") String token, @sz1("id") String voteId);

    /**
     * Post vote choice detail for current user.
     *
     * @param token   : the authentication token.
     * @param voteId: the vote id.
     * @return the response with annotation BaseResponse.
     * @see BaseResponse
     */
    @gz1
    @oz1("/v1/votes/{id}")
    dy1<BaseResponse<String>> submitChoice(@kz1("X-Auth-Token") String token, @sz1("id") String voteId,@ez1("voted_choice") String votedChoice);

}
