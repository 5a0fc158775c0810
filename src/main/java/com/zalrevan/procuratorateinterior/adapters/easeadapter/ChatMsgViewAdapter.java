/*
 * Renders a chat history with two row layouts: received messages use listview_item_chatfrom and
 * sent messages (chatType 3) use listview_item_chatto. getItemViewType and getViewTypeCount keep
 * recycled rows matched to the layout they were inflated from. getView first clears whatever a
 * reused row last showed, then fills in the time, avatar and, for chatType 1, the sender name. It
 * then switches on the message style: text with emoticon spans or a big expression looked up
 * through EaseUI's provider, voice with a click-to-play listener, or an image loaded from its
 * local file. Entities with no message style produce an empty row.
 */
package com.zalrevan.procuratorateinterior.adapters.easeadapter;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.zalrevan.procuratorateinterior.R;
import com.zalrevan.procuratorateinterior.customui.easeui.EaseEmojicon;
import com.zalrevan.procuratorateinterior.customui.easeui.EaseUI;
import com.zalrevan.procuratorateinterior.utils.currency.MString;
import com.zalrevan.procuratorateinterior.utils.imageutil.UriUtil;

import java.io.File;
import java.util.List;

/**
 * 聊天消息列表：chatType 0 单聊收到、1 群聊收到（显示发送者名字）在左，3 发出的在右。
 * 文字带表情，语音点击播放，图片和大表情显示图片。
 */
public class ChatMsgViewAdapter extends BaseAdapter {
    Activity activity;
    List<ChatMsgEntity> list;
    LayoutInflater inflater;

    public ChatMsgViewAdapter(Activity activity, List<ChatMsgEntity> list, String currId) {
        this.activity = activity;
        this.list = list;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 0 收到的消息，1 发出的消息
     */
    @Override
    public int getItemViewType(int position) {
        // Any chatType other than 3 counts as received, so types 0 and 1 share the left-side
        // layout.
        return list.get(position).getChatType() == 3 ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        // This must equal the number of distinct values getItemViewType returns (0 and 1), so the
        // list recycles each row only into a row of the same layout.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMsgEntity entity = list.get(position);
        Holldler holldler;
        if (convertView == null) {
            // Because recycling follows the view type, a non-null convertView always comes from
            // the matching layout, and the tag cast below fits.
            convertView = inflater.inflate(getItemViewType(position) == 1 ? R.layout.listview_item_chatto : R.layout.listview_item_chatfrom, null);
            holldler = new Holldler(convertView);
            convertView.setTag(holldler);
        } else {
            holldler = (Holldler) convertView.getTag();
        }
        // A reused row may still hold the previous message's click listener, drawables or visible
        // views. These four resets stop, for example, a voice listener or an image from showing up
        // on a text row.
        holldler.content.setOnClickListener(null);
        holldler.content.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        holldler.content.setVisibility(View.GONE);
        holldler.image.setVisibility(View.GONE);
        // 带 activityId 的消息没有内容，显示为空行
        if (entity.getMsgTypeStyle() == null) {
            holldler.time.setVisibility(View.GONE);
            holldler.avatar.setVisibility(View.GONE);
            // findViewById gives null when the inflated layout has no chatrow_name, so the name is
            // checked before every use.
            if (holldler.name != null) {
                holldler.name.setVisibility(View.GONE);
            }
            // The content and image were already hidden above, so the returned row shows nothing
            // at all.
            return convertView;
        }
        if (entity.getDateShow()) {
            holldler.time.setText(entity.getDate());
            holldler.time.setVisibility(View.VISIBLE);
        } else {
            holldler.time.setVisibility(View.GONE);
        }
        // The avatar is made visible again because this row may last have been an empty row that
        // hid it.
        holldler.avatar.setVisibility(View.VISIBLE);
        holldler.avatar.setImageURI(UriUtil.getUri(entity.getAvatar()));
        if (holldler.name != null) {
            holldler.name.setText(entity.getName());
            // The name is shown only for chatType 1, the received group message.
            holldler.name.setVisibility(entity.getChatType() == 1 ? View.VISIBLE : View.GONE);
        }
        EMMessage message = entity.getEMMessage();
        switch (entity.getMsgTypeStyle()) {
            case TXT:
                // 大表情显示表情图片
                if (message.getBooleanAttribute(MString.MESSAGE_ATTR_IS_BIG_EXPRESSION, false)
                        && EaseUI.getInstance().getEmojiconInfoProvider() != null) {
                    // This branch runs only when the message is flagged as a big expression and a
                    // provider is registered. If the lookup by expression id returns null, control
                    // falls through to the plain-text display below.
                    EaseEmojicon emojicon = EaseUI.getInstance().getEmojiconInfoProvider()
                            .getEmojiconInfo(message.getStringAttribute(MString.MESSAGE_ATTR_EXPRESSION_ID, ""));
                    if (emojicon != null) {
                        holldler.image.setImageURI(UriUtil.getUri(MString.getInstence().LOCALIMAGEHEAD + emojicon.getIcon()));
                        holldler.image.setVisibility(View.VISIBLE);
                        // This break leaves the switch, so a found big expression never also shows
                        // as text.
                        break;
                    }
                }
                // Reached for ordinary text and for big expressions that could not be resolved.
                holldler.content.setText(entity.getTexticon(), BufferType.SPANNABLE);
                holldler.content.setVisibility(View.VISIBLE);
                break;
            case VOICE:
                holldler.content.setText(entity.getText());
                holldler.content.setVisibility(View.VISIBLE);
                // A fresh listener is attached on every bind. It is removed at the top of getView
                // when the row is reused for another message.
                holldler.content.setOnClickListener(new MyVoicePlayClickListener(message, holldler.content, null, this, activity));
                break;
            case IMAGE:
                EMImageMessageBody imageBody = (EMImageMessageBody) message.getBody();
                // The cast assumes that an IMAGE-style message carries an EMImageMessageBody. The
                // picture is read from the body's local file path.
                holldler.image.setImageURI(Uri.fromFile(new File(imageBody.getLocalUrl())));
                holldler.image.setVisibility(View.VISIBLE);
                break;
            // Other styles leave the content and image hidden, so only the time, avatar and name
            // appear.
            default:
                break;
        }
        return convertView;
    }

    /**
     * Looks up the five views of a row once, when it is inflated; name may be null (see above).
     */
    class Holldler {
        TextView time;
        SimpleDraweeView avatar;
        TextView name;
        TextView content;
        SimpleDraweeView image;

        Holldler(View v) {
            time = (TextView) v.findViewById(R.id.chatrow_time);
            avatar = (SimpleDraweeView) v.findViewById(R.id.chatrow_avatar);
            name = (TextView) v.findViewById(R.id.chatrow_name);
            content = (TextView) v.findViewById(R.id.chatrow_content);
            image = (SimpleDraweeView) v.findViewById(R.id.chatrow_image);
        }
    }
}
