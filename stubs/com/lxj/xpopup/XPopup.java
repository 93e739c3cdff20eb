// Stands in for XPopup (com.lxj.xpopup), which no reachable registry serves; popups are shown as dialogs.
package com.lxj.xpopup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupType;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * Entry point: a Builder makes popups; nothing shows until their show().
 */
public class XPopup {

    private XPopup() {
    }

    public static class Builder {

        private final Context context;
        private PopupType popupType;
        private PopupAnimation popupAnimation;
        private int maxHeight;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder maxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        public Builder popupType(PopupType popupType) {
            this.popupType = popupType;
            return this;
        }

        /**
         * Only TranslateFromBottom changes anything in this stub, where BasePopupView.show gives
         * it the input-method window animation; XPopup plays each of its popup animations.
         */
        public Builder popupAnimation(PopupAnimation popupAnimation) {
            this.popupAnimation = popupAnimation;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.popupInfo.popupType = popupType;
            popup.popupInfo.popupAnimation = popupAnimation;
            popup.popupInfo.maxHeight = maxHeight;
            return popup;
        }

        public LoadingPopupView asLoading() {
            return asLoading(null);
        }

        public LoadingPopupView asLoading(String title) {
            return (LoadingPopupView) asCustom(new LoadingPopupView(context, title));
        }

        public BasePopupView asConfirm(String title, String content, OnConfirmListener confirmListener) {
            return asConfirm(title, content, null, null, confirmListener, null, false);
        }

        public BasePopupView asConfirm(String title, String content, String cancelText, String confirmText,
                                       OnConfirmListener confirmListener) {
            return asConfirm(title, content, cancelText, confirmText, confirmListener, null, false);
        }

        /** Null button texts keep the system's OK and Cancel. */
        public BasePopupView asConfirm(String title, String content, String cancelText, String confirmText,
                                       OnConfirmListener confirmListener, OnCancelListener cancelListener,
                                       boolean isHideCancel) {
            return asCustom(new BasePopupView(context) {
                @Override
                protected Dialog createDialog() {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getContext()).setTitle(title).setMessage(content)
                            .setPositiveButton(confirmText != null ? confirmText : getContext().getString(android.R.string.ok),
                                    (d, which) -> {
                                        if (confirmListener != null) {
                                            confirmListener.onConfirm();
                                        }
                                    });
                    if (!isHideCancel) {
                        dialog.setNegativeButton(cancelText != null ? cancelText : getContext().getString(android.R.string.cancel),
                                (d, which) -> {
                                    if (cancelListener != null) {
                                        cancelListener.onCancel();
                                    }
                                });
                    }
                    return dialog.create();
                }
            });
        }

        /** A list at the bottom; choosing an item closes it and reports the item. */
        public BasePopupView asBottomList(String title, String[] data, OnSelectListener selectListener) {
            BasePopupView popup = asCustom(new BasePopupView(context) {
                @Override
                protected Dialog createDialog() {
                    ListView list = new ListView(getContext());
                    list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, data));
                    list.setOnItemClickListener((parent, view, position, id) -> {
                        dismiss();
                        if (selectListener != null) {
                            selectListener.onSelect(position, data[position]);
                        }
                    });
                    addView(list);
                    return new AlertDialog.Builder(getContext()).setTitle(title).setView(this).create();
                }
            });
            popup.popupInfo.popupType = PopupType.Bottom;
            return popup;
        }

        /** A text field; confirm reports what was typed. */
        public BasePopupView asInputConfirm(String title, String content, String hint,
                                            OnInputConfirmListener inputConfirmListener) {
            return asCustom(new BasePopupView(context) {
                @Override
                protected Dialog createDialog() {
                    EditText edit = new EditText(getContext());
                    edit.setHint(hint);
                    addView(edit);
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getContext()).setTitle(title).setView(this)
                            .setPositiveButton(android.R.string.ok, (d, which) -> {
                                if (inputConfirmListener != null) {
                                    inputConfirmListener.onConfirm(edit.getText().toString());
                                }
                            })
                            .setNegativeButton(android.R.string.cancel, null);
                    if (content != null && !content.isEmpty()) {
                        dialog.setMessage(content);
                    }
                    return dialog.create();
                }
            });
        }
    }
}
