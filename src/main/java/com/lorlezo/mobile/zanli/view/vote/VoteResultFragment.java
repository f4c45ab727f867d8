/*
 * Shows a vote's header and its per-choice results. initListeners reads the vote from the
 * "vote_item" argument and derives the choices and participant count. It then finds the views and
 * calls showVoteInfo to fill the header; initViews next asks the presenter for results by vote id.
 * onVoteLoaded replaces the stored vote, choices and count with the loaded vote and builds a
 * ResultAdapter from them. showVoteInfo and requestVoteResult both read the vote field, so
 * initListeners must run first.
 */
package com.lorlezo.mobile.zanli.view.vote;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlezo.mobile.zanli.R;
import com.lorlezo.mobile.zanli.service.remote.dto.vote.Choices;
import com.lorlezo.mobile.zanli.service.remote.dto.vote.Vote;
import com.lorlezo.mobile.zanli.view.BaseFragment;
import com.lorlezo.mobile.zanli.view.MainActivity;
import com.lorlezo.mobile.zanli.view.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ImageLoader;
import unnamed.ImageRequest;
import unnamed.PreferenceStore;
import unnamed.ResultAdapter;
import unnamed.VoteResultPresenter;
import unnamed.VoteResultView;

public class VoteResultFragment extends BaseFragment<VoteResultPresenter> implements VoteResultView{
    public TextView titleView;
    public TextView startTimeView;
    public TextView endTimeView;
    public TextView descriptionView;
    public NoScrollListView resultList;

    public Vote vote;
    public int participantCount;
    public List<Choices> choices = new ArrayList<>();
    public ResultAdapter resultAdapter;
    public LinearLayout resultLayout;

    public static VoteResultFragment newInstance(Vote vote) {
        VoteResultFragment fragment = new VoteResultFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("vote_item", vote);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void onVoteLoaded(Vote vote) {
        resultLayout.setVisibility(View.GONE);
        this.vote = vote;
        // The loaded vote replaces the argument vote, so the header already shown came from the
        // argument while the adapter is built from the loaded data.
        choices = (List<Choices>) this.vote.getChoices();
        // The participant number must be a decimal integer string: "12" gives 12, while a value
        // such as "12 people" makes Integer.parseInt throw NumberFormatException.
        participantCount = Integer.parseInt(this.vote.getParticipateNum());
        // A new adapter is created on each load rather than updating the old one, so it always
        // holds the latest choices and count.
        resultAdapter = new ResultAdapter(getContext(), participantCount,choices);
        resultList.setAdapter(resultAdapter);
        resultAdapter.notifyDataSetChanged();
    }

    public void showVoteInfo(Vote vote) {
        // Reads this.vote, not the parameter, so the field must already hold the vote; the cover
        // view is looked up here rather than kept in a field.
        ImageRequest imageRequest = ImageLoader.withFragment(this).load(this.vote.getVoteImagePath());
        imageRequest.centerCrop();
        imageRequest.placeholder(R.drawable.img_placeholder_square);
        ImageView coverImage = (ImageView) rootView.findViewById(R.id.vote_cover);
        imageRequest.into(coverImage);

        titleView.setText(this.vote.getTitle());
        startTimeView.setText(formatDate(this.vote.getStartTime()));
        endTimeView.setText(formatDate(this.vote.getEndTime()));
        descriptionView.setText(this.vote.getDescription());

        resultLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewClicked(View view) {

    }

    @Override
    public String getToolbarTitle() {
        PreferenceStore.put("toolbar_type", "others");
        return getString(R.string.vote_choice_title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vote_result;
    }

    @Override
    public void initViews() {
        requestVoteResult();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {

        Bundle bundle = getArguments();
        if(bundle != null) {
            // A missing bundle or vote leaves choices empty and participantCount at 0, yet
            // showVoteInfo and later requestVoteResult still read the vote field.
            vote = (Vote) bundle.getSerializable("vote_item");
            if(vote!=null) {
                choices = (List<Choices>) vote.getChoices();
                participantCount = Integer.parseInt(vote.getParticipateNum());
            }

        }
        titleView = (TextView) rootView.findViewById(R.id.vote_title);
        startTimeView = (TextView) rootView.findViewById(R.id.vote_start_time);
        endTimeView = (TextView) rootView.findViewById(R.id.vote_end_time);
        descriptionView = (TextView) rootView.findViewById(R.id.vote_description);
        resultList = (NoScrollListView) rootView.findViewById(R.id.result_list);
        // The result list itself is made unable to take focus.
        resultList.setFocusable(false);
        resultLayout = (LinearLayout) rootView.findViewById(R.id.result_parts);
        showVoteInfo(vote);
    }

    @Override
    public VoteResultPresenter createPresenter() {
        presenter = new VoteResultPresenter();
        return presenter;
    }

    public void requestVoteResult() {
        HashMap<String, String> params = new HashMap<>();

        // Only the vote id is sent, as a string under "id".
        params.put("id", String.valueOf(vote.getId()));
        presenter.loadResult(params);
    }

    @Override
    public void popFragment() {
        // As in VoteChoiceFragment, Back restarts MainActivity with FLAG_ACTIVITY_CLEAR_TOP and
        // "voteList" under "target_fragment" instead of popping the back stack.
        Intent it = new Intent(mainActivity,MainActivity.class);
        it.putExtra("target_fragment","voteList");
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(it);
        mainActivity.overridePendingTransition(R.anim.anim_slide_in_left,R.anim.anim_slide_out_right);
    }

    /**
     * Keeps characters 5 to 9 and turns dashes into slashes, so "yyyy-MM-dd" gives "MM/dd"; a
     * string under ten characters makes substring throw.
     */
    public String formatDate(String dateShowString){
        return dateShowString.substring(5,10).replace("-","/");
    }
}
