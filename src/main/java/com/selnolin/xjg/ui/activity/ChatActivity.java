/*
 * Shows a one-to-one text chat with the user named by the ChatInfo extra and lets the user send
 * text. On open it shows the messages NimManager holds, then asks the IM for the chat's history
 * and merges both lists by message id. Sends go through NimManager. Incoming texts arrive through
 * the EventBus handler onChatMessage. Every change redraws the whole list through showMessages.
 */
package com.selnolin.xjg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tofu.mvp.util.Tu;
import com.tofu.mvp.util.WindowUtil;
import com.selnolin.xjg.R;
import com.selnolin.xjg.base.BaseMvpActivity;
import com.selnolin.xjg.socket.NimManager;
import com.selnolin.xjg.util.GoXml;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A one-to-one chat over the IM: the texts exchanged with the ChatInfo's user, those from the IM's history
 * as it opens and then those since login (kept by NimManager, which counts them read while this is open),
 * and a box to send text.
 */
public class ChatActivity extends BaseMvpActivity {

    /**
     * Its id is the other user's IM id, used for the history request, for sending and for
     * filtering incoming messages.
     */
    private ChatInfo chatInfo;
    private RecyclerView listView;
    private EditText inputView;
    /** The IM's history of the chat as it opened, oldest first, by message id. */
    private final Map<String, V2TIMMessage> history = new LinkedHashMap<>();
    /**
     * A row is aligned to the end and drawn red on white when the sender id equals
     * GoXml.getUserId(); otherwise it is aligned to the start and drawn gray. Messages without a
     * text element show "[消息]".
     */
    private final BaseQuickAdapter<V2TIMMessage, BaseViewHolder> adapter =
            new BaseQuickAdapter<V2TIMMessage, BaseViewHolder>(R.layout.item_chat_msg_layout) {
                @Override
                protected void convert(BaseViewHolder helper, V2TIMMessage item) {
                    boolean mine = TextUtils.equals(item.getSender(), GoXml.getUserId());
                    ((LinearLayout) helper.itemView).setGravity(mine ? Gravity.END : Gravity.START);
                    TextView text = helper.getView(R.id.chat_msg_item_text);
                    text.setText(item.getTextElem() != null ? item.getTextElem().getText() : "[消息]");
                    text.setBackgroundResource(mine ? R.drawable.bg_red_r5 : R.drawable.bg_gray_r5);
                    text.setTextColor(ContextCompat.getColor(mContext, mine ? R.color.white : R.color.black1));
                }
            };

    /**
     * ChatInfo travels as a Serializable extra and is read back with getSerializableExtra.
     */
    public static void forword(Context context, ChatInfo chatInfo) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        context.startActivity(intent);
    }

    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_chat_layout;
    }

    @Override
    protected void onCreateBindNoteChanged(Bundle savedInstanceState) {
        // A missing extra leaves this null, and the getChatName call below then throws.
        chatInfo = (ChatInfo) getIntent().getSerializableExtra("chatInfo");
        ((LinearLayout.LayoutParams) findViewById(R.id.chat_title_layout).getLayoutParams())
                .topMargin = WindowUtil.getStatusBarHeight(this);
        ((TextView) findViewById(R.id.chat_title_view)).setText(chatInfo.getChatName());
        findViewById(R.id.chat_back_view).setOnClickListener(v -> finish());
        findViewById(R.id.chat_send_btn).setOnClickListener(v -> send());
        inputView = findViewById(R.id.chat_input_et);
        listView = findViewById(R.id.chat_list_view);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        // Draws what NimManager already holds before the history request returns.
        showMessages();
        // Asks the IM for up to 50 messages of this chat; the result fills history and triggers
        // another redraw.
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(chatInfo.getId(), 50, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                // Walks the reply backwards, so the LinkedHashMap's insertion order runs from
                // oldest to newest.
                for (int i = messages.size() - 1; i >= 0; i--) {
                    history.put(messages.get(i).getMsgID(), messages.get(i));
                }
                showMessages();
            }

            @Override
            public void onError(int code, String desc) {
                // On failure the error text is shown, and the list keeps only NimManager's
                // messages.
                Tu.get().tu(desc);
            }
        });
    }

    /**
     * Trims the input, so blank or whitespace-only text sends nothing.
     */
    private void send() {
        String text = inputView.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        V2TIMMessage message = V2TIMManager.getMessageManager().createTextMessage(text);
        NimManager.getInstance().sendC2CMessage(message, chatInfo.getId(), new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                Tu.get().tu(desc);
            }

            @Override
            public void onSuccess(V2TIMMessage sent) {
                // The input is cleared only on success, so after a failed send the text stays
                // ready to send again.
                inputView.setText("");
                showMessages();
            }

            @Override
            public void onProgress(int progress) {
            }
        });
    }

    /**
     * NimManager posts each text it receives after keeping it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatMessage(V2TIMMessage message) {
        // Ignores messages from other chats; only this chat's user id causes a redraw.
        if (TextUtils.equals(message.getUserID(), chatInfo.getId())) {
            showMessages();
        }
    }

    /**
     * Builds the list as the history first, then each NimManager message whose id is not in the
     * history. For example, history A,B and NimManager B,C give A,B,C.
     */
    private void showMessages() {
        List<V2TIMMessage> messages = new ArrayList<>(history.values());
        for (V2TIMMessage message : NimManager.getInstance().readChat(chatInfo.getId())) {
            if (!history.containsKey(message.getMsgID())) {
                messages.add(message);
            }
        }
        adapter.setNewData(messages);
        // Scrolls to the newest message, guarded so an empty list gives no -1 position.
        if (adapter.getItemCount() > 0) {
            listView.scrollToPosition(adapter.getItemCount() - 1);
        }
    }
}
