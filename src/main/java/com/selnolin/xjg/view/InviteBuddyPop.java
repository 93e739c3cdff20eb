package com.selnolin.xjg.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lxj.xpopup.core.BasePopupView;
import com.selnolin.xjg.R;
import com.selnolin.xjg.bean.Buddy;
import com.selnolin.xjg.holder.InviteBuddyViewHolder;

/**
 * Popup that delegates its whole buddy-invite content to an InviteBuddyViewHolder built over the
 * popup's layout. The holder exists only after onCreate. Every call before that is ignored, and
 * each show passes on the stored action and triggers a refresh.
 */
public class InviteBuddyPop extends BasePopupView {

    private InviteBuddyViewHolder inviteBuddyViewHolder;

    private InviteBuddyViewHolder.OnInviteBuddyAction action;

    public InviteBuddyPop(Context context) {
        super(context);
    }

    public InviteBuddyPop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InviteBuddyPop(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The content view is available from this point, so the holder is created here, not in the
        // constructor.
        inviteBuddyViewHolder = new InviteBuddyViewHolder(getPopupContentView());
    }

    @Override
    protected void onShow() {
        // The action is passed on at every show, so setAction takes effect on the next show, even
        // after creation.
        if (inviteBuddyViewHolder != null) {
            inviteBuddyViewHolder.setAction(action);
            // Refreshes the holder's data each time the popup opens.
            inviteBuddyViewHolder.onRefresh(null);
        }
    }

    /**
     * Forwards to the holder; it does nothing until onCreate has run.
     */
    public void notifyBuddyDataChanged(Buddy data) {
        if (inviteBuddyViewHolder != null) {
            inviteBuddyViewHolder.notifyBuddyDataChanged(data);
        }
    }

    public void notifyItemDataChanged(int position) {
        if (inviteBuddyViewHolder != null) {
            inviteBuddyViewHolder.notifyItemDataChanged(position);
        }
    }

    public void setAction(InviteBuddyViewHolder.OnInviteBuddyAction action) {
        // Only stored here; onShow hands it to the holder.
        this.action = action;
    }

    @Override
    protected int getPopupLayoutId() {
        return R.layout.view_invite_buddy_layout;
    }
}
