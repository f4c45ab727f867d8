/*
 * Binds each Vote to a list row and runs one countdown shared by the whole list. For a vote with a
 * countdown, convert stores that row's view and remaining seconds in countdownView and
 * countdownTime. It then schedules countdownRunnable on the handler unless one is already pending.
 * Because the runnable and convert share these fields, the last countdown row bound is the one
 * that ticks. formatTime and appendTwo turn the remaining seconds into HH:MM:SS text.
 */
package com.lorlezo.mobile.zanli.view.vote;

import android.content.res.Resources;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorlezo.mobile.zanli.R;
import com.lorlezo.mobile.zanli.service.remote.dto.vote.Vote;

import java.util.List;

import unnamed.ImageLoader;
import unnamed.ImageRequest;
import unnamed.StringUtils;

public class VoteListAdapter extends BaseQuickAdapter<Vote, BaseViewHolder> {
    /**
     * Only one view and one count are held; binding another countdown row replaces both, and a
     * tick already pending then continues on the new row.
     */
    public TextView countdownView;
    public int countdownTime;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the adapter.
     */
    public Handler handler = new Handler();
    public boolean isCountDownRuning = false;

    /**
     * Ticks once per 1000 ms, decrementing countdownTime and repainting countdownView. It stops
     * rescheduling itself once the count reaches 0, no view is set or the view has left the
     * screen; binding a countdown row again starts it anew.
     */
    public Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (countdownTime > 0 && countdownView != null && countdownView.isAttachedToWindow()) {
                countdownTime--;
                countdownView.setText(formatTime(countdownTime));
                handler.postDelayed(countdownRunnable, 1000);
            } else {
                isCountDownRuning = false;
            }
        }
    };

    public VoteListAdapter(int layoutResId, List<Vote> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Vote item) {
        Resources resources = helper.getView(R.id.vote_title).getResources();
        // Fixed character positions are cut from the vote fields. size is the first ten characters
        // of the end time, banner is title characters 1 and 2, and the shown title starts at index
        // 4. For a title "ABCDEFG" the banner part is "BC" and the shown title "EFG"; a title
        // shorter than four characters makes substring throw.
        String
                size = ((Vote) item).getEndTime().substring(0, 10),
                points = String.valueOf(item.getAnswerPoint()),
                people = ((Vote) item).getParticipateNum(),
                banner = item.getTitle().substring(1, 3),
                images = item.getVoteImagePath();
        ImageRequest imageRequest = ImageLoader.withContext(mContext).load(images);
        imageRequest.crossFade();
        imageRequest.centerCrop();
        imageRequest.placeholder(R.drawable.img_placeholder_square);

        helper.setText(R.id.vote_title, ((Vote) item).getTitle().substring(4, ((Vote) item).getTitle().length()))
                .setText(R.id.size, size)
                .setText(R.id.points, points)
                .setText(R.id.people, people)
                .setText(R.id.banner, resources.getString(R.string.vote_vote_banner) + banner);

        imageRequest.into((ImageView) helper.getView(R.id.thumbnail));
        // The title's color resource is chosen by state: standard_orange once the vote is voted or
        // expired, vote_title_active otherwise.
        if (item.isVoted() || item.isExpired()) {
            helper.c(R.id.vote_title, resources.getColor(R.color.standard_orange));
        } else {
            helper.c(R.id.vote_title, resources.getColor(R.color.vote_title_active));
        }
        if (!item.isCountDown()) {
            helper.a(R.id.vote_list_countdown_layout, false);
        } else {
            helper.a(R.id.vote_list_countdown_layout, true);
            // countdownTime is in seconds, since the runnable subtracts one per 1000 ms tick and
            // formatTime reads it as seconds.
            countdownTime = ((Vote) item).getCountDown();
            countdownView = helper.getView(R.id.vote_list_countdown);
            // The flag is cleared when the runnable stops rescheduling, so at most one runnable is
            // pending at a time.
            if (!isCountDownRuning) {
                handler.postDelayed(countdownRunnable, 1000);
                isCountDownRuning = true;
            }
        }
    }

    /**
     * 补齐两位数
     *
     * @param time 需要更改的时间字符串
     * @return 更改时间后的字符串
     */
    public final String appendTwo(String time) {
        // Strings of two or more characters come back unchanged, so 100 hours stays "100"; only
        // one-character strings get the leading zero, "7" becoming "07".
        if (time.length() < 2) {
            time = StringUtils.join(new String[]{"0", time});
        }
        return time;
    }

    /**
     * 格式化倒计时显示方式，显示效果为：xx:xx:xx
     *
     * @param time 秒的时间表示
     * @return 格式化后的字符串
     */
    public final String formatTime(int time) {
        StringBuffer mTime = new StringBuffer();
        // The cast to long comes before multiplying by 1000, so counts above about 2.1 million
        // seconds do not overflow int arithmetic.
        long mTimems = (long) time * 1000;

        //计算天
        long days = mTimems / (1000 * 60 * 60 * 24);
        //计算时
        long hours = (mTimems - (1000 * 60 * 60 * 24 * days)) / (1000 * 60 * 60);
        //计算分
        long minutes = (mTimems - (1000 * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hours))
                / (1000 * 60);
        //计算秒
        long seconds = (mTimems - (1000 * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hours)
                - (1000 * 60 * minutes)) / 1000;
        // Days are removed before hours are taken, so hours stays in 0 to 23, and only hours,
        // minutes and seconds are appended. For example, 3725 seconds gives 0 days, 1 hour, 2
        // minutes and 5 seconds, which formats as "01:02:05".
        mTime.append(appendTwo(String.valueOf(hours)));
        mTime.append(":").append(appendTwo(String.valueOf(minutes)));
        mTime.append(":").append(appendTwo(String.valueOf(seconds)));
        return mTime.toString();
    }

}
