/*
 * Builds the message tab's list: three fixed rows at indices SYSTEM, FRIENDS and COMMENT, then one
 * row per IM conversation, and the adapter adds a search row just past the end of rows.
 * onCreateBindNoteChanged seeds the fixed rows. onResume and each V2TIMMessage from EventBus
 * reload the conversation rows, while refreshMsgCount asks the presenter for unread counts, which
 * come back through loadApplyMsg and, when notices are unread, loadSystemMsg. Row COMMENT + 1 + i
 * shows conversations.get(i), so both lists are replaced together, and onRowClick clears a row's
 * dot and opens the screen for its position.
 */
package com.selnolin.xjg.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.holder.ConversationBaseHolder;
import com.tofu.mvp.note.PMTarget;
import com.tofu.mvp.note.Presenter;
import com.tofu.mvp.util.WindowUtil;
import com.selnolin.video.activity.SystemMessageActivity;
import com.selnolin.video.bean.SystemMessageBean;
import com.selnolin.video.fragment.BaseMvpFragment;
import com.selnolin.video.utils.SpUtil;
import com.selnolin.xjg.R;
import com.selnolin.xjg.bean.SystemNotifyMsg;
import com.selnolin.xjg.event.MessageUnreadEvent;
import com.selnolin.xjg.holder.ChatMsgPlaceViewHolder;
import com.selnolin.xjg.holder.ChatMsgSystemViewHolder;
import com.selnolin.xjg.mvp.contract.MainMessageChatContract;
import com.selnolin.xjg.mvp.impl.model.MainMessageChatModel;
import com.selnolin.xjg.mvp.impl.presenter.MainMessageChatPresenter;
import com.selnolin.xjg.ui.activity.ChatActivity;
import com.selnolin.xjg.ui.activity.NewBuddyActivity;
import com.selnolin.xjg.ui.activity.SearchBuddyActivity;
import com.selnolin.xjg.ui.activity.UserToCommentActivity;
import com.selnolin.xjg.util.CollectionUtils;
import com.selnolin.xjg.util.GoXml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The message tab: rows for the system notices (showing the newest one), friend requests and
 * comments on my videos, each with a dot while User.applys counts unread ones, then a row per
 * one-to-one conversation of the IM (dotted while it has unread messages), and a last row that opens
 * the user search. Each row opens its screen.
 */
@PMTarget(m = MainMessageChatModel.class, p = MainMessageChatPresenter.class)
public class MainMessageChatFragment extends BaseMvpFragment implements MainMessageChatContract.View {

    /**
     * These are indices into rows and adapter positions at once; loadConversations and onRowClick
     * rely on them being 0, 1 and 2, with the conversation rows starting right after COMMENT.
     */
    private static final int SYSTEM = 0;
    private static final int FRIENDS = 1;
    private static final int COMMENT = 2;

    @Presenter
    MainMessageChatContract.Presenter presenter;

    /**
     * Backs the adapter and stays empty until onCreateBindNoteChanged seeds it, which is why the
     * async callbacks return early while it is empty.
     */
    private final List<ConversationInfo> rows = new ArrayList<>();
    /** The conversations shown from the row after COMMENT on. */
    private List<V2TIMConversation> conversations = new ArrayList<>();
    /**
     * Its item count is rows.size() + 1, the extra position being the search row.
     */
    private final RowAdapter adapter = new RowAdapter();
    /**
     * Fetching the newest notice for the row may count the notices read on the server, so the dot
     * stays on until the user opens the list.
     */
    private boolean systemUnread;

    public static MainMessageChatFragment newInstance() {
        return new MainMessageChatFragment();
    }

    @Override
    public String getTitle() {
        return "消息";
    }

    @Override
    protected int onCreateBindViewLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_main_message_chat_layout;
    }

    @Override
    protected void onCreateBindNoteChanged(Bundle savedInstanceState, View root) {
        ((LinearLayout.LayoutParams) root.findViewById(R.id.main_message_chat_title_layout).getLayoutParams())
                .topMargin = WindowUtil.getStatusBarHeight(getActivity());
        // Clearing first keeps a recreated view from stacking a second set of rows, and the order
        // of the three adds is what fixes the SYSTEM, FRIENDS and COMMENT indices.
        rows.clear();
        // The title comes from the notice cached by loadSystemMsg, so the row shows the last known
        // notice before any network answer.
        rows.add(row(R.mipmap.icon_app, systemTitle(GoXml.getLocateLastSystemMsg())));
        rows.add(row(R.mipmap.icon_add_buddy, "新朋友"));
        rows.add(row(R.mipmap.icon_avatar_placeholder, "评论"));
        RecyclerView listView = root.findViewById(R.id.main_message_chat_list_view);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setAdapter(adapter);
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fixed rows and conversation rows are both built here, each with a single drawable resource
     * id as its icon.
     */
    private static ConversationInfo row(int icon, String title) {
        ConversationInfo info = new ConversationInfo();
        info.setIconUrlList(Collections.singletonList(icon));
        info.setTitle(title);
        return info;
    }

    /**
     * A null notice gives the bare label; otherwise its title follows the label after a full-width
     * colon.
     */
    private static String systemTitle(SystemMessageBean last) {
        return last == null ? "系统消息" : "系统消息：" + last.getTitle();
    }

    /**
     * The pager resumes only the page shown, so the tab is in view: MainActivity takes its badge down
     * on this page whatever the count.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().post(new MessageUnreadEvent());
        refreshMsgCount();
        loadConversations();
    }

    /**
     * NimManager posts each one-to-one text it receives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatMessage(V2TIMMessage message) {
        // Any V2TIMMessage posted on the bus reloads the whole conversation list, not just the row
        // it belongs to.
        loadConversations();
    }

    private void loadConversations() {
        // Without a login the conversation rows stay as they were.
        if (!GoXml.isLogin()) {
            return;
        }
        // Only the first page of up to 100 conversations, from offset 0, is fetched, so later ones
        // never appear.
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                // Until the fixed rows exist, subList(COMMENT + 1, size) would throw, since its
                // start would be past the end.
                if (rows.isEmpty()) {
                    return;
                }
                // Keeps the three fixed rows and drops the old conversation rows, e.g. a size of 8
                // goes back to 3 before the new ones are appended.
                rows.subList(COMMENT + 1, rows.size()).clear();
                conversations = result.getConversationList();
                for (V2TIMConversation conversation : conversations) {
                    V2TIMMessage last = conversation.getLastMessage();
                    // Only a text element is shown; a missing or non-text last message leaves the
                    // text after the colon empty.
                    String text = last == null || last.getTextElem() == null ? "" : last.getTextElem().getText();
                    ConversationInfo row = row(R.mipmap.icon_avatar_placeholder,
                            conversation.getShowName() + "：" + text);
                    row.setUnRead(conversation.getUnreadCount());
                    rows.add(row);
                }
                // A full refresh, because the number of rows can change.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String desc) {
                // Not logged in to the IM yet: the next message or visit loads them.
            }
        });
    }

    /**
     * Asks for the unread counts again; MainActivity calls this on each "system" push.
     */
    public void refreshMsgCount() {
        if (presenter != null && GoXml.isLogin()) {
            presenter.loadApplyMsg();
        }
    }

    @Override
    public void loadApplyMsg(SystemNotifyMsg counts) {
        if (rows.isEmpty()) {
            return;
        }
        // A positive count sets the flag and fetches page 1 of the notices for the row's title.
        // The flag is not reset by a later count of 0, only by a click, e.g. a count of 3 followed
        // by a count of 0 still leaves the dot on.
        if (counts.getSystem() > 0) {
            systemUnread = true;
            presenter.loadSystemMsg(1);
        }
        // The system row shows a dot of 1 rather than the count; the other two rows take the
        // server's counts as they are.
        rows.get(SYSTEM).setUnRead(systemUnread ? 1 : 0);
        rows.get(FRIENDS).setUnRead(counts.getFriends());
        rows.get(COMMENT).setUnRead(counts.getComment());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadSystemMsg(List<SystemMessageBean> list) {
        // An empty or null page leaves the title and the cache untouched.
        if (rows.isEmpty() || CollectionUtils.isEmpty(list)) {
            return;
        }
        // The first element is taken as the newest and cached, so the next onCreateBindNoteChanged
        // builds the row with it.
        GoXml.putLastSystemMsg(list.get(0));
        rows.get(SYSTEM).setTitle(systemTitle(list.get(0)));
        adapter.notifyItemChanged(SYSTEM);
    }

    private void onRowClick(int position) {
        if (!SpUtil.isLogin()) {
            SpUtil.toLogin();
            return;
        }
        // The search row at position rows.size() has no ConversationInfo, so there is no dot to
        // clear.
        if (position < rows.size()) {
            // Clears the dot locally only; the next refreshMsgCount brings the server's counts
            // back.
            rows.get(position).setUnRead(0);
            adapter.notifyItemChanged(position);
        }
        if (position == SYSTEM) {
            // Without this, systemUnread would keep the system dot on after every later count.
            systemUnread = false;
            SystemMessageActivity.forward(getContext());
        } else if (position == FRIENDS) {
            NewBuddyActivity.forward(getContext());
        } else if (position == COMMENT) {
            UserToCommentActivity.forward(getContext());
        } else if (position < rows.size()) {
            // Subtracts the three fixed rows, e.g. position 5 maps to conversations.get(2).
            V2TIMConversation conversation = conversations.get(position - COMMENT - 1);
            ChatInfo chatInfo = new ChatInfo();
            chatInfo.setChatName(conversation.getShowName());
            chatInfo.setType(1);
            chatInfo.setId(conversation.getUserID());
            ChatActivity.forword(getContext(), chatInfo);
        } else {
            // Reached only for the extra last position, rows.size(), which opens the user search.
            SearchBuddyActivity.forward(getContext());
        }
    }

    /**
     * The rows, then one ChatMsgPlaceViewHolder for the search row.
     */
    private class RowAdapter extends RecyclerView.Adapter<ConversationBaseHolder> {

        @Override
        public int getItemViewType(int position) {
            // Type 0 for every entry of rows and type 1 for the one position past them, the search
            // row.
            return position < rows.size() ? 0 : 1;
        }

        @Override
        public ConversationBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == 0) {
                return new ChatMsgSystemViewHolder(inflater.inflate(R.layout.item_chat_msg_system_layout, parent, false));
            }
            return new ChatMsgPlaceViewHolder(inflater.inflate(R.layout.item_chat_msg_place_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(ConversationBaseHolder holder, int position) {
            // The search row is bound with a null ConversationInfo.
            holder.layoutViews(position < rows.size() ? rows.get(position) : null, position);
            // The position is read when the click happens rather than at bind time, so a holder
            // bound before rows changed still maps to its current row.
            holder.itemView.setOnClickListener(v -> onRowClick(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            // With no conversations this gives 4 items: the three fixed rows and the search row.
            return rows.size() + 1;
        }
    }
}
