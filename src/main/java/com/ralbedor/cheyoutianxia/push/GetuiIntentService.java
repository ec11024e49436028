/*
 * Receives callbacks from the Getui push SDK and acts on two of them. A pass-through message is
 * acknowledged back to the SDK, its payload parsed as JSON, and a message of type 1 opens a dialog
 * activity with its title and content, only while a user id is stored. A newly issued client id is
 * saved to the private "init_phone" preferences and announced on the default EventBus with a
 * PushIdEvent. The other callbacks do nothing with their arguments.
 */
package com.ralbedor.cheyoutianxia.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.event.PushIdEvent;
import com.ralbedor.cheyoutianxia.ui.activity.AssignmentIntegralDailogActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 继承 GTIntentService 接收来自个推的消息
 */
public class GetuiIntentService extends GTIntentService {

    private int NOTIFICATION_ID = 1;  //默认id为1
    private String PUSH_CHANNEL_ID = "1";//默认渠道为1

    public GetuiIntentService() {

    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // taskid and messageid are sent back to the SDK in a feedback receipt before the payload
        // is checked, so the receipt goes out even when the payload is null or not JSON.
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        // 第三方回执调用接口
        PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        Log.d("GTIntentService", "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg
                + "\ncid = " + cid);
        // A message with no payload is only logged; nothing is shown.
        if (payload == null) {
            Log.e("GTIntentService", "receiver payload = null");
        } else {
            // Bytes are decoded with the platform default charset.
            String data = new String(payload);
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A payload that is not a JSON object leaves jsonObject null and the message is
            // dropped after the stack trace.
            if (jsonObject == null) {
                return;
            }
            Log.e("json", jsonObject.toString());
            // optInt yields 0 when msgType is missing or not a number, so such messages open
            // nothing; a missing title or content becomes an empty string.
            int msgType = jsonObject.optInt("msgType");
            String title = jsonObject.optString("title", "");
            String conent = jsonObject.optString("content", "");
            // userId is empty when nobody is signed in, for example after
            // UserPreference.clearUsePre, and then type-1 messages are ignored.
            if (1 == msgType && !TextUtils.isEmpty(MyApplication.getPref().userId)) {
                Intent intent = new Intent(context, AssignmentIntegralDailogActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("content", conent);
                // Needed because the activity is started from a service context rather than from
                // an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("clientid", clientid);
        // The id goes to a separate private preferences file, not the default one that
        // UserPreference reads.
        SharedPreferences.Editor editor = getSharedPreferences("init_phone", MODE_PRIVATE).edit();
        editor.putString("clientid", clientid);
        editor.commit();
        // The commit above is synchronous, so a subscriber reacting to this event can already read
        // the new "clientid".
        EventBus.getDefault().post(new PushIdEvent());


    }

    private void handerMsgCallToActivity(Context context, String msg) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        String payload = msg.getContent();
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }
}
