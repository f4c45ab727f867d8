/*
 * Holds one vote as read from the remote service, with its choices, timing fields and the viewer's
 * chosen option, and derives display state from them. The participant total is summed from the
 * choices. isVoted checks whether a choice is recorded. isExpired compares the parsed end time
 * with the current clock, and isCountDown reports whether the remaining seconds are under one day.
 */
package com.lorlezo.mobile.zanli.service.remote.dto.vote;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.StringUtil;

public class Vote implements Serializable {

    public int id;
    public String title;
    public String voteImagePath;
    /**
     * Non-empty only once the current user has voted; isVoted reads it through
     * StringUtil.isNotEmpty.
     */
    public String votedChoice;
    public String description;
    public String startTime;
    /**
     * Expected in yyyy-MM-dd HH:mm:ss form, because isExpired parses it with that pattern.
     */
    public String endTime;
    public int answerPoint;
    public String author;
    public String authorPoint;
    public List<Choices> choices;
    /**
     * Remaining time in seconds as read by isCountDown; zero or a negative value never counts as a
     * countdown.
     */
    public int countDown;

    public int getAnswerPoint() {
        return answerPoint;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorPoint() {
        return authorPoint;
    }

    public List<Choices> getChoices() {
        return choices;
    }

    public int getCountDown() {
        return countDown;
    }

    public String getDescription() {
        return description;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    /**
     * Sums getVotedCount over every choice and returns the total as text; an empty list gives "0",
     * and choices must be set before this is called.
     */
    public String getParticipateNum() {
        int totalNum = 0;
        for (Choices choice : choices) {
            totalNum += choice.getVotedCount();
        }

        return String.valueOf(totalNum);
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public String getVoteImagePath() {
        return voteImagePath;
    }

    public String getVotedChoice() {
        return votedChoice;
    }

    public void setAnswerPoint(int answerPoint) {
        this.answerPoint = answerPoint;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthorPoint(String authorPoint) {
        this.authorPoint = authorPoint;
    }

    public void setChoices(List<Choices> choices) {
        this.choices = choices;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVoteImagePath(String voteImagePath) {
        this.voteImagePath = voteImagePath;
    }

    public void setVotedChoice(String votedChoice) {
        this.votedChoice = votedChoice;
    }

    public Boolean isVoted() {
        return StringUtil.isNotEmpty(votedChoice);
    }

    public Boolean isExpired() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date endDate = null;
        try {
            // A parse failure is only logged, which leaves endDate null, so the vote is reported
            // as not expired.
            endDate = sdf.parse(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Expired means the end instant is strictly before now, so an end time equal to the
        // current millisecond still counts as open.
        return endDate != null && endDate.getTime() < (new Date()).getTime();
    }

    public Boolean isCountDown() {
        // true while less than one day (in seconds) remains
        if (countDown > 0) {
            // Integer division truncates, so 3600 seconds gives 0 and returns true, while 90000
            // seconds gives 1 and returns false.
            return (countDown / (24 * 60 * 60)) < 1;
        }

        return false;
    }
}
