/*
 * Turns incoming push broadcasts into system notifications whose tap opens MainActivity at a
 * screen chosen from the payload. The JSON body supplies a title, content and an ext object. The
 * ext type picks a large icon, and routeByPayloadType builds the launch intent and calls
 * loadTargetDetail. For vote and survey types, a remote detail request settles the final target
 * extras before showNotification posts. Failed or cancelled requests go through scheduleRetry,
 * which waits on a worker thread and posts back to mainHandler to retry or to fall back to a list
 * screen. Title, content, icon, launch intent and retry count are fields shared by all these
 * steps, so showNotification must run only after they are set.
 */
package com.lorlezo.mobile.zanli.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.lorlezo.mobile.zanli.R;
import com.lorlezo.mobile.zanli.service.remote.dto.survey.SurveyDetail;
import com.lorlezo.mobile.zanli.service.remote.dto.vote.Vote;
import com.lorlezo.mobile.zanli.service.remote.dto.vote.VoteDetail;
import com.lorlezo.mobile.zanli.service.remote.response.BaseResponse;
import com.lorlezo.mobile.zanli.view.MainActivity;

import java.util.HashMap;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DeviceUtils;
import unnamed.EventTracker;
import unnamed.ResponseCallback;
import unnamed.StringUtils;
import unnamed.SurveyRequest;
import unnamed.VoteDetailRequest;
import unnamed.VoteSerializer;

public class NotificationReceiver extends BroadcastReceiver {

    /**
     * Set on each onReceive and read later by showNotification, including from request callbacks
     * and handler messages that run after onReceive has returned.
     */
    public Context context;
    public Notification.Builder notificationBuilder = null;
    /**
     * Built fresh by routeByPayloadType for each push. The routeTo methods and the detail
     * callbacks add or overwrite its target_fragment and payload extras before showNotification
     * wraps it in a PendingIntent.
     */
    public Intent launchIntent = null;
    public String title = null;
    public String content = null;
    public Bitmap largeIcon = null;
    /**
     * Shared by both request kinds and reset to 0 only when scheduleRetry gives up; a successful
     * response leaves it unchanged.
     */
    public int retryCount = 0;

    /**
     * Bound to the main looper, so retries scheduled from scheduleRetry's worker thread resume on
     * the main thread. what 1 carries type and params for another loadTargetDetail, and what 2
     * means retries are used up and a fallback list is chosen.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Bundle bundle = (Bundle) msg.obj;
                    String type = bundle.getString("type");
                    HashMap<String, String> params = (HashMap<String, String>) bundle.get("params");
                    loadTargetDetail(type, params);
                    break;
                case 2:
                    Bundle bundle1 = (Bundle) msg.obj;
                    String type1 = bundle1.getString("type");
                    // A voteChoice failure falls back to the vote list; every other type,
                    // sopSurveyStart included, falls back to the survey list.
                    if ("voteChoice".equals(type1)) {
                        routeToVoteList();
                    } else {
                        routeToSurveyList();
                    }
                    break;
            }
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // getAction can be null, and a switch on a null String would throw NullPointerException.
        if (intent.getAction() == null){
            return;
        }
        switch (intent.getAction()) {
            case "com.alibaba.sdk.android.push.RECEIVE":
                handlePushIntent(context, intent);
                break;
            // Sent by the delete PendingIntent that showNotification attaches, when the user
            // dismisses a notification.
            case "remove push notification":
                EventTracker.track(context, "remove_notification", null);
                break;
            default:
                break;
        }
    }

    public final void routeToVoteList() {
        launchIntent.putExtra("target_fragment", "voteList");
        showNotification();
    }

    public final void routeToSurveyList() {
        launchIntent.putExtra("target_fragment", "surveyList");
        showNotification();
    }

    /**
     * The body must be JSON with title, content and an ext object. A missing key throws
     * JSONException, which is logged and ends processing before any notification is built.
     */
    public final void handlePushIntent(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            Log.e("NotificationReceiver", "Intent getExtras is null");
            return;
        }
        String jsonStr = bundle.getString("body");
        if (StringUtils.isEmpty(jsonStr)) {
            Log.e("NotificationReceiver", "Get json from ali push notification intent is null");
            return;
        } else {
            try {
                JSONObject json = new JSONObject(jsonStr);
                this.title = json.getString("title");
                this.content = json.getString("content");
                JSONObject pushData = json.getJSONObject("ext");
                // The icon is chosen before routing because routing can reach showNotification
                // synchronously (the default type), and showNotification reads largeIcon.
                largeIcon = chooseLargeIcon(context, pushData);
                routeByPayloadType(context, pushData);
                if (StringUtils.isEmpty(title) || StringUtils.isEmpty(content)) {
                    Log.e("NotificationReceiver", "Get title and content with null");
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("NotificationReceiver", "JsonException:" + e.getMessage());
            }
        }
    }

    /**
     * Maps the ext type to a first target: vote needs details.voteId, survey needs
     * details.surveyId and category, and any other type goes to surveyList. Example:
     * {"type":"vote","details":{"voteId":"42"}} sets voteId 42 and target voteChoice, then
     * requests the vote detail with params {id=42}.
     */
    public final void routeByPayloadType(Context context, JSONObject pushData) {
        launchIntent = new Intent(context, MainActivity.class);
        // Clears activities above an existing MainActivity in the task instead of stacking another
        // on top.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launchIntent.putExtra("open_from_notification", true);
        String type = "";
        try {
            type = pushData.getString("type");
            if ("vote".equals(type)) {
                String voteId = pushData.getJSONObject("details").getString("voteId");
                launchIntent.putExtra("voteId", voteId);
                launchIntent.putExtra("target_fragment", "voteChoice");
                HashMap<String, String> map = new HashMap<>();
                map.put("id", String.valueOf(voteId));
                loadTargetDetail("voteChoice", map);
            } else if ("survey".equals(type)) {
                JSONObject details = pushData.getJSONObject("details");
                String surveyId = details.getString("surveyId");
                String category = details.getString("category");
                launchIntent.putExtra("surveyId", surveyId);
                launchIntent.putExtra("target_fragment", "sopSurveyStart");
                HashMap<String, String> map = new HashMap<>();
                map.put("surveyId", surveyId);
                map.put("category", category);
                loadTargetDetail("sopSurveyStart", map);
            } else {
                launchIntent.putExtra("target_fragment", "surveyList");
                loadTargetDetail("surveyList", null);
            }
        } catch (JSONException e) {
            Log.e("NotificationReceiver", "get type json string failed");
            e.printStackTrace();
        }
    }

    public final void showNotification() {
        // A random request code keeps each notification's PendingIntent separate; with
        // FLAG_UPDATE_CURRENT, a matching code would overwrite an earlier notification's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, new Random().nextInt(), launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Intent intent = new Intent("remove push notification", null, context, NotificationReceiver.class);
        // A fixed request code is enough here because every delete intent carries the same action
        // and target.
        PendingIntent pi = PendingIntent.getBroadcast(context, 1, intent, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a channel id is required. Only this branch adds BigTextStyle, so long
            // content expands only on these versions.
            notificationBuilder = new Notification.Builder(context, context.getString(R.string.default_notification_channel_id))
                    .setSmallIcon(R.drawable.logo_small)
                    .setStyle(new Notification.BigTextStyle().bigText(content))
                    .setContentTitle(title)
                    .setContentText(content)
                    .setAutoCancel(true)
                    .setShowWhen(true)
                    .setLargeIcon(largeIcon)
                    .setContentIntent(pendingIntent)
                    .setDeleteIntent(pi);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            notificationBuilder = new Notification.Builder(context)
                    .setSmallIcon(R.drawable.logo_small)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setAutoCancel(true)
                    .setShowWhen(true)
                    .setLargeIcon(largeIcon)
                    .setContentIntent(pendingIntent)
                    .setDeleteIntent(pi);
        } else {
            // setShowWhen needs API 17, so the oldest branch leaves it out.
            notificationBuilder = new Notification.Builder(context)
                    .setSmallIcon(R.drawable.logo_small)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setAutoCancel(true)
                    .setLargeIcon(largeIcon)
                    .setContentIntent(pendingIntent)
                    .setDeleteIntent(pi);
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            Bundle extras = new Bundle();
            // The launch intent's extras go to the tracker, so the event records the final target
            // and payload.
            if (launchIntent != null) extras = launchIntent.getExtras();
            EventTracker.track(context, "receive_notification", extras);
            // A random id gives each push its own notification rather than replacing the previous
            // one.
            notificationManager.notify(new Random().nextInt(), notificationBuilder.build());
        }
    }

    public final void loadTargetDetail (final String type, final HashMap<String, String> params) {
        // Only "voteChoice" and "sopSurveyStart" start a request. Any other type, such as
        // "surveyList", needs no detail: its notification shows at once.
        if (type == null) return;
        // The request uses params for both detail types; the survey branch also reads surveyId and
        // category back from it when adding extras.
        switch (type) {
            case "voteChoice":
                // Only onResponse decides the screen. A cancel or an error queues another attempt
                // through scheduleRetry.
                new VoteDetailRequest().getVoteDetail(params, new ResponseCallback<VoteDetail>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onResponse(BaseResponse<VoteDetail> response) {
                        // A null launchIntent, response or data all count as no vote and fall back
                        // to the vote list.
                        Vote vote = null;
                        if (launchIntent != null && response != null && response.getData() != null) {
                            vote = response.getData().getVote();
                        }
                        if (vote == null) {
                            routeToVoteList();
                        } else {
                            // A voted or expired vote opens the result screen with the serialized
                            // vote. Otherwise target_fragment stays voteChoice, and the vote is
                            // attached under that same key.
                            if (vote.isVoted() || vote.isExpired()) {
                                launchIntent.putExtra("target_fragment", "voteResult");
                                launchIntent.putExtra("voteResult", VoteSerializer.serialize(vote));
                            } else {
                                launchIntent.putExtra("voteChoice", VoteSerializer.serialize(vote));
                            }
                            showNotification();
                        }
                    }

                    @Override
                    public void onCancel() {
                        scheduleRetry(type, params);
                    }

                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        scheduleRetry(type, params);
                    }
                });
                break;
            case "sopSurveyStart":
                new SurveyRequest().getSurveyDetail(params, new ResponseCallback<SurveyDetail>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onResponse(BaseResponse<SurveyDetail> response) {
                        SurveyDetail surveyDetail = null;
                        // Missing data falls back to the survey list; otherwise the target stays
                        // sopSurveyStart, with its ids copied from params.
                        if (response != null && response.getData() != null) {
                            surveyDetail = response.getData();
                        }
                        if (surveyDetail == null) {
                             routeToSurveyList();
                        } else {
                            launchIntent.putExtra("surveyId", params.get("surveyId"));
                            launchIntent.putExtra("category", params.get("category"));
                            showNotification();
                        }
                    }

                    @Override
                    public void onCancel() {
                        scheduleRetry(type, params);
                    }

                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        scheduleRetry(type, params);
                    }
                });
                break;
            default:
                // surveyList and any unrecognised type post at once, with no request.
                showNotification();
        }
    }

    // Retries the detail load up to three times, then falls back to the list screen.
    public final void scheduleRetry(final String type, final HashMap<String, String> params) {
        // The one-second sleep runs on a new thread so it does not block the main thread; the
        // outcome goes back through mainHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Bundle bundle = new Bundle();
                // With the count starting at 0, failures 1, 2 and 3 each trigger a retry. The
                // fourth failure resets the count and sends what 2, so a target gets at most four
                // requests.
                if (NotificationReceiver.this.retryCount < 3) {
                    NotificationReceiver.this.retryCount ++;
                    bundle.putString("type", type);
                    // A HashMap is Serializable, which lets the handler read params back with
                    // bundle.get and cast them.
                    bundle.putSerializable("params", params);
                    Message message = new Message();
                    message.what = 1;
                    message.obj = bundle;
                    mainHandler.sendMessage(message);
                } else {
                    NotificationReceiver.this.retryCount = 0;
                    Message message = new Message();
                    // The fallback choice needs only the type, so params are not passed on.
                    bundle.putString("type", type);
                    message.what = 2;
                    message.obj = bundle;
                    mainHandler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * Returns null when pushData is null. Otherwise it decodes a drawable by type, and survey and
     * unknown types share the same image.
     */
    public final Bitmap chooseLargeIcon(Context context, JSONObject pushData) {
        String type = "";
        Bitmap bitmap = null;
        if (pushData != null && !"".equals(pushData)) {
            try {
                // On a missing type, type stays empty and takes the default branch.
                type = pushData.getString("type");
            } catch (JSONException e) {
                Log.e("NotificationReceiver", "get type json string failed");
                e.printStackTrace();
            }
            if ("vote".equals(type)) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.new_vote);
            } else if ("survey".equals(type)) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.sop_survey);
            } else {
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.sop_survey);
            }
            // When the manufacturer string contains this name in either of the two casings, the
            // small logo replaces the type-specific image.
            if (DeviceUtils.getManufacturer().contains("xiaomi") || DeviceUtils.getManufacturer().contains("Xiaomi")) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_small);
            }
            return bitmap;
        } else {
            return null;
        }
    }
}
