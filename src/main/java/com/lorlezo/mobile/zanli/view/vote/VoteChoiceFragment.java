/*
 * Shows one vote taken from the argument bundle under "vote_item" and lists its choices. It
 * records the tapped choice, then either submits it through the presenter or opens the result
 * screen with it. initListeners must run before initViews, because it reads the vote and finds the
 * views that initViews fills; initData then attaches the click handler to both buttons.
 * selectedChoiceId is written by the list's item click listener and read by submitVote and
 * showResult. The choices list outlives the view, so onDestroyView empties it before the next
 * populateChoices appends again.
 */
package com.lorlezo.mobile.zanli.view.vote;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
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

import unnamed.ChoiceAdapter;
import unnamed.ImageLoader;
import unnamed.ImageRequest;
import unnamed.PreferenceStore;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.VoteChoicePresenter;
import unnamed.VoteChoiceView;

public class VoteChoiceFragment extends BaseFragment<VoteChoicePresenter> implements VoteChoiceView {
    public TextView titleView;

    public TextView startTimeView;

    public TextView endTimeView;

    public TextView descriptionView;

    public NoScrollListView choiceList;

    public Button submitButton;

    public TextView resultButton;

    public ImageView coverImage;

    public Vote selectedVote;
    /**
     * Filled only by populateChoices and emptied in onDestroyView; the item click listener indexes
     * it by the position the list reports.
     */
    public List<Choices> choices = new ArrayList<>();
    public ChoiceAdapter choiceAdapter;
    /**
     * Starts empty and is set only when a choice row is tapped, so a submit made before any tap is
     * rejected with a toast.
     */
    public String selectedChoiceId = "";

    /**
     * initListeners reads the vote back from the same "vote_item" key; without these arguments
     * selectedVote stays null and initViews fails on its first call to it.
     */
    public static VoteChoiceFragment newInstance(Vote vote) {
        VoteChoiceFragment fragment = new VoteChoiceFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("vote_item", vote);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_submit:
                // With no choice picked only a toast appears and the button stays usable.
                // Otherwise the button is disabled and given the off background before the request
                // goes out, so a second tap cannot send the vote twice.
                if(!StringUtils.hasText(selectedChoiceId)) {
                    ToastUtils.showToast(R.string.vote_no_choice_error);
                } else {
                    submitButton.setEnabled(false);
                    submitButton.setBackgroundResource(R.drawable.button_continue_off);
                    submitVote();
                }
                break;
            // The result button opens results even when no choice was picked; showResult then
            // passes the still empty id along.
            case R.id.result_button:
                showResult();
                break;
        }
    }

    @Override
    public VoteChoicePresenter createPresenter() {
        presenter = new VoteChoicePresenter();
        return presenter;
    }

    @Override
    public String getToolbarTitle() {
        // On every call, as a side effect, the toolbar type "others" is written to PreferenceStore
        // before the title is returned.
        PreferenceStore.put("toolbar_type", "others");
        return getString(R.string.vote_choice_title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vote_choice;
    }

    @Override
    public void initListeners() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            selectedVote = (Vote) bundle.getSerializable("vote_item");
        }
        titleView = (TextView) rootView.findViewById(R.id.vote_title);
        startTimeView = (TextView) rootView.findViewById(R.id.vote_start_time);
        endTimeView = (TextView) rootView.findViewById(R.id.vote_end_time);
        descriptionView = (TextView) rootView.findViewById(R.id.vote_description);

        choiceList = (NoScrollListView) rootView.findViewById(R.id.choice_list);
        submitButton = (Button) rootView.findViewById(R.id.button_submit);
        resultButton = (TextView) rootView.findViewById(R.id.result_button);
        coverImage = (ImageView) rootView.findViewById(R.id.vote_cover);
    }

    @Override
    public void popFragment() {
        // Back is handled by restarting MainActivity rather than popping the back stack:
        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing MainActivity instance,
        // the intent carries "voteList" under "target_fragment", and the slide animations run in
        // the reverse direction of a forward step.
        Intent it = new Intent(mainActivity,MainActivity.class);
        it.putExtra("target_fragment","voteList");
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(it);
        mainActivity.overridePendingTransition(R.anim.anim_slide_in_left,R.anim.anim_slide_out_right);
    }

    @Override
    public void initViews() {
        ImageRequest imageRequest = ImageLoader.withFragment(this).load(selectedVote.getVoteImagePath());
        imageRequest.centerCrop();
        imageRequest.placeholder(R.drawable.img_placeholder_square);
        imageRequest.into(coverImage);

        titleView.setText(selectedVote.getTitle());
        // Start and end times are cut down to the month and day part by formatDate.
        startTimeView.setText(formatDate(selectedVote.getStartTime()));
        endTimeView.setText(formatDate(selectedVote.getEndTime()));
        descriptionView.setText(selectedVote.getDescription());

        // The adapter is given the choices list before populateChoices fills it, and is then
        // notified of the change.
        choiceAdapter = new ChoiceAdapter(getContext(),choices);

        populateChoices();

        choiceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows map one to one to choices, so the tapped position indexes the list
                // directly. The id is kept as a string because submitVote sends it as a request
                // parameter, and the adapter is redrawn with the new selected position.
                Choices choice = (Choices) choices.get(position);
                selectedChoiceId = String.valueOf(choice.getId());
                choiceAdapter.setSelectedPosition(position);
                choiceAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initData() {
        submitButton.setOnClickListener(this);
        resultButton.setOnClickListener(this);
    }

    /**
     * Expects a string of at least ten characters shaped like year-month-day: characters 5 to 9
     * are kept and dashes become slashes, so "yyyy-MM-dd HH:mm" yields "MM/dd". A shorter string
     * makes substring throw StringIndexOutOfBoundsException.
     */
    public String formatDate(String dateShowString){
        return dateShowString.substring(5,10).replace("-","/");
    }

    public void populateChoices() {
        // Appends rather than replaces, which is why onDestroyView clears the list; a rebuilt view
        // would otherwise show every choice twice.
        choices.addAll((List) selectedVote.getChoices());
        choiceList.setAdapter(choiceAdapter);
        choiceAdapter.notifyDataSetChanged();
    }

    public void submitVote(){
        HashMap<String, String> params = new HashMap<>();

        // The vote id and the chosen choice id are both sent as strings, under "id" and
        // "voted_choice".
        params.put("id", String.valueOf(selectedVote.getId()));
        params.put("voted_choice", selectedChoiceId);
        presenter.submit(params);
    }

    public void showResult(){
        // The picked id, possibly still empty, is written onto the vote so the result screen
        // receives it with the rest of the vote.
        selectedVote.setVotedChoice(selectedChoiceId);
        replaceFragment(VoteResultFragment.newInstance(selectedVote), VoteResultFragment.class.getSimpleName());
    }

    public void replaceFragment(Fragment fragment, String tag){
        // Adding to the back stack under the same tag lets Back return to this screen; commit
        // schedules the transaction rather than running it at once.
        FragmentTransaction transaction = mainActivity.getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack(tag);
        transaction.replace(R.id.content_container, fragment, tag);
        transaction.commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        choices.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reattaches the existing adapter each time the fragment resumes, so the list shows the
        // current choices and selection.
        choiceList.setAdapter(choiceAdapter);
    }
}
