/*
 * Provides the shared base for the SMS managers. The constructor registers two broadcast receivers
 * on mContext for the actions each subclass supplies. Incoming messages are parsed by the subclass
 * and broadcast again as com.dream.action.receive_message with a "message" extra. Send replies and
 * delivery reports are passed to every registered MessageSendListener. Which intent extra holds a
 * reply's request ID depends on whether initEnsImpl or initTftsbImpl was called. Until one of them
 * runs, requestIdKey is null.
 */
package com.dream.api.manager.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.dream.api.bean.SmsMessage;
import com.dream.api.bean.SmsSendReport;
import com.dream.api.utils.LogUtil;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

abstract class SmsManagerImpl extends BaseDataManager implements SmsManager {
    public static final String SEND_REPORT = "report";
    private static final String REQUEST_ID_KEY_TFTSB = "resultid";
    private static final String REQUEST_ID_KEY_ENS = "requestID";
    /**
     * A copy-on-write list lets listeners be added or removed while a broadcast is iterating over
     * them.
     */
    private List<MessageSendListener> messageSendListenerList = new CopyOnWriteArrayList<MessageSendListener>();
    private String requestIdKey;

    /**
     * The subclass action getters are called here, before any subclass constructor body runs. The
     * getters shown return constants or literals, so they are usable at this point.
     */
    public SmsManagerImpl() {
        initReplyReceiver();
        initMsgReceiver();
    }

    private void initMsgReceiver() {
        MessageReceiver receiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(getReceiveMsgAction());
        mContext.registerReceiver(receiver, filter);
    }

    private void initReplyReceiver() {
        SendMessageReceiver receiver = new SendMessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(getReplyAction());
        filter.addAction(getReportAction());
        mContext.registerReceiver(receiver, filter);
    }

    abstract public String getReplyAction();

    abstract public String getReceiveMsgAction();

    abstract public String getReportAction();

    abstract public SmsSendReport analysisToReport(Intent intent);

    abstract public SmsMessage analysisToMessage(Intent intent);

    abstract public String getDescByResult(int result);

    @Override
    public void removeMessageSendListener(MessageSendListener l) {
        messageSendListenerList.remove(l);
    }

    @Override
    public void addMessageSendListener(MessageSendListener l) {
        messageSendListenerList.add(l);
    }

    @Override
    public int getTftsbSDSType() {
        return mTftsbSDSManager.getTftsbSDSType();
    }

    @Override
    public int getTftsbTShortDataPID() {
        // This base returns 0 for every subclass that does not override it.
        return 0;
    }

    @Override
    public void initEnsImpl() {
        requestIdKey = REQUEST_ID_KEY_ENS;
    }

    @Override
    public void initTftsbImpl() {
        requestIdKey = REQUEST_ID_KEY_TFTSB;
    }

    /**
     * A message fails when it is null, has empty text, or has a callType other than 0 or 1. On
     * failure, every listener gets onMessageSendReply with the requestID (0 for a null message)
     * and code 32768. The ENS T subclass describes that code as "Parameter error".
     */
    public boolean checkoutData(SmsMessage smsMessage) {
        boolean checkoutResult = true;

        if (smsMessage == null || TextUtils.isEmpty(smsMessage.msg)) {
            LogUtil.e("your inputted data is null");
            checkoutResult = false;
        } else if (smsMessage.callType != 0 && smsMessage.callType != 1) {
            LogUtil.e("callType must inputted 0 or 1 ");
            checkoutResult = false;
        }

        if (!checkoutResult) {
            for (MessageSendListener l : messageSendListenerList) {
                l.onMessageSendReply(smsMessage == null ? 0 : smsMessage.requestID, 32768);
            }
        }
        return checkoutResult;
    }

    /**
     * Throws NullPointerException on null and otherwise returns the argument unchanged.
     */
    public static <T> T requireNonNull(T obj) {
        return Objects.requireNonNull(obj);
    }

    public class MessageReceiver extends BroadcastReceiver {
        private MessageReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            /**
             * receive message
             */
            if (action.equals(getReceiveMsgAction())) {
                // The subclass parses the platform intent, and the result is broadcast again under
                // a single SDK-wide action.
                SmsMessage message = analysisToMessage(intent);
                Intent forwardIntent = new Intent();
                forwardIntent.putExtra("message", message);
                forwardIntent.setAction("com.dream.action.receive_message");
                mContext.sendBroadcast(forwardIntent);
            }
        }
    }

    public class SendMessageReceiver extends BroadcastReceiver {
        private SendMessageReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (action == null) {
                return;
            }
            /**
             * reply message's sending result
             */
            if (action.equals(getReplyAction())) {
                // If either extra is missing, -1 is reported in its place.
                int resultCode = intent.getIntExtra("result", -1);
                int requestID = intent.getIntExtra(requestIdKey, -1);
                for (MessageSendListener l : messageSendListenerList) {
                    l.onMessageSendReply(requestID, resultCode);
                }
            }

            /**
             * delivery report
             */
            if (action.equals(getReportAction())) {
                // Listeners receive the result code together with the subclass's text for it.
                SmsSendReport report = analysisToReport(intent);

                LogUtil.d(report.toString());
                for (MessageSendListener l : messageSendListenerList) {
                    l.onMessageSendReport(report.result, getDescByResult(report.result));
                }
            }
        }
    }
}
