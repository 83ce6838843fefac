/*
 * Shows a feed of circle posts, each a FriendBean or a FriendAllBean, with a round avatar, name,
 * place and time, text, a row of thumbnails, a comment count and a like counter. getView picks the
 * branch by the item's runtime type; items of any other type get no fields set. Tapping a
 * thumbnail opens TaskBigImgActivity on the post's image list at that index. Tapping the like
 * counter runs getZan, and a FriendAllBean written by the current user offers a one-entry menu
 * whose choice runs getCircleDel. Both send a request through AsyncTaskService behind a wait
 * dialog and update infoBeans and the row from the reply.
 */
package com.jalvomex.myapplication.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jalvomex.myapplication.R;
import com.jalvomex.myapplication.activity.TaskBigImgActivity;
import com.jalvomex.myapplication.base.BaseBean;
import com.jalvomex.myapplication.base.BaseResultBean;
import com.jalvomex.myapplication.bean.FriendAllBean;
import com.jalvomex.myapplication.bean.FriendBean;
import com.jalvomex.myapplication.bean.User;
import com.jalvomex.myapplication.bean.ZanBean;
import com.jalvomex.myapplication.service.AsyncTaskService;
import com.jalvomex.myapplication.service.UserService;
import com.jalvomex.myapplication.util.DialogThridUtils;
import com.jalvomex.myapplication.util.GlideCircleWithBorder;
import com.jalvomex.myapplication.util.ImageUtil;
import com.jalvomex.myapplication.util.PopupWindowUtil;
import com.jalvomex.myapplication.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class FriendAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Activity mContext;
    private List<BaseBean> infoBeans = new ArrayList<BaseBean>();
    /**
     * The current user: its id is sent with like requests and compared with a FriendAllBean's
     * owner id to decide whether the more button shows.
     */
    private User user;

    public FriendAdapter(Activity mContext, List<BaseBean> infoBeans, User user) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.infoBeans = infoBeans;
        this.user = user;
    }

    @Override
    public int getCount() {
        return infoBeans.size();
    }

    @Override
    public BaseBean getItem(int position) {
        return infoBeans.get(position);
    }

    @Override
    public long getItemId(int i) {
        // All rows report id 0; positions are the only way to tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Child views are looked up only when a row is first inflated; recycled rows bring their
        // ViewHolder in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.friend_list_item, viewGroup, false);
            holder = new ViewHolder();
            holder.head_img = (ImageView) convertView.findViewById(R.id.head_img);
            holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.cityAtime_tv = (TextView) convertView.findViewById(R.id.cityAtime_tv);
            holder.content_tv = (TextView) convertView.findViewById(R.id.content_tv);
            holder.time_tv = (TextView) convertView.findViewById(R.id.time);
            holder.message_tv = (TextView) convertView.findViewById(R.id.message);
            holder.zan_check = (TextView) convertView.findViewById(R.id.zan_check);
            holder.img_linear = (LinearLayout) convertView.findViewById(R.id.img_linear);
            holder.more = (ImageView) convertView.findViewById(R.id.more);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Effectively final copy of the row so the more-button listener can capture it and search
        // it for the tagged button.
        View rowView = convertView;
        BaseBean base = infoBeans.get(i);
        if (base instanceof FriendBean) {
            final FriendBean bean = (FriendBean) base;
            // Glide shows photo_shape while loading and on failure, then crops the avatar and
            // applies GlideCircleWithBorder with a width argument of 2 in white.
            Glide.with(mContext).load(StringUtil.POST_URL_IMAGE + bean.getUser_head()).
                    apply(new RequestOptions()
                    .error(mContext.getResources().getDrawable(R.drawable.photo_shape))
                    .placeholder(R.drawable.photo_shape) // 占位图
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new GlideCircleWithBorder(mContext, 2, Color.parseColor("#ffffff")))).into(holder.head_img);
            holder.name_tv.setText(bean.getUser_nicname());
            String city = bean.getFriends_circle_address() + "  " + bean.getCreate_time();
            holder.cityAtime_tv.setText(city);
            holder.content_tv.setText(bean.getFriends_circle_content());
            holder.time_tv.setText(bean.getShijian());
            // FriendBean posts never show the more button, so a recycled row that showed it for an
            // owned FriendAllBean hides it here.
            holder.more.setVisibility(View.GONE);
            // Thumbnails are built anew on every bind; clearing first keeps a recycled row from
            // also showing the previous post's images.
            holder.img_linear.removeAllViews();
            if (bean.getFriends_circle_img().size() > 0) {
                for (int j = 0; j < bean.getFriends_circle_img().size(); j++) {
                    final ImageView imageView = new ImageView(mContext);
                    // Each thumbnail is 80dp square converted to pixels, with a right margin of 10
                    // raw pixels rather than dp.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(StringUtil.dip2px(mContext, 80), StringUtil.dip2px(mContext, 80));
                    params.rightMargin = 10;
                    imageView.setLayoutParams(params);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // Entries starting with "http" are loaded as they are; any other entry is
                    // appended to StringUtil.POST_URL_IMAGE.
                    if (bean.getFriends_circle_img().get(j).startsWith("http")) {
                        ImageUtil.loadImage(mContext, imageView, bean.getFriends_circle_img().get(j), 0);
                    } else {
                        ImageUtil.loadImage(mContext, imageView, StringUtil.POST_URL_IMAGE + bean.getFriends_circle_img().get(j), 0);
                    }
                    // The index is kept as a string tag and parsed back on click, so each
                    // thumbnail opens the viewer at its own place, e.g. the third image carries
                    // "2".
                    imageView.setTag(j + "");
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, TaskBigImgActivity.class);
                            // The cast needs the bean's image list to be an ArrayList at runtime,
                            // otherwise a ClassCastException is thrown.
                            intent.putStringArrayListExtra("paths", (ArrayList<String>) bean.getFriends_circle_img());
                            intent.putExtra("title", "缺陷记录图片");
                            intent.putExtra("position", Integer.parseInt(imageView.getTag().toString()));
                            mContext.startActivity(intent);
                        }
                    });
                    holder.img_linear.addView(imageView);
                }
            }
            holder.message_tv.setText(bean.getPinglun_count());
            // For a FriendBean the icon is coloured whenever the count string is not "0", e.g. "5"
            // gives the coloured icon, whoever gave the likes.
            if (!"0".equals(bean.getZan_count())) {
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.dynamic_ic_like);
                holder.zan_check.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else {
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.dynamic_ic_like_gray);
                holder.zan_check.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
            holder.zan_check.setText(bean.getZan_count());
            // Final copy so the listener can hand this holder to getZan, which edits its counter
            // when the reply arrives.
            final ViewHolder finalHolder = holder;
            holder.zan_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getZan(finalHolder, bean, bean.getFriends_circle_id(), user.getUser_id());
                }
            });
        } else if (base instanceof FriendAllBean) {
            final FriendAllBean bean = (FriendAllBean) base;
            Glide.with(mContext).load(StringUtil.POST_URL_IMAGE + bean.getUser_head()).
                    apply(new RequestOptions()
                  .error(mContext.getResources().getDrawable(R.drawable.photo_shape))
                            .placeholder(R.drawable.photo_shape) // 占位图
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .transform(new GlideCircleWithBorder(mContext, 2, Color.parseColor("#ffffff")))).into(holder.head_img);
            holder.name_tv.setText(bean.getUser_nicname());
            String city = bean.getFriends_circle_address() + "  " + bean.getCreate_time();
            holder.cityAtime_tv.setText(city);
            holder.content_tv.setText(bean.getFriends_circle_content());
            holder.time_tv.setText(bean.getShijian());
            // The more button shows only when the current user wrote the post; the ids are
            // compared as strings with the current user's id on the left.
            if (!user.getUser_id().equals(bean.getUser_id())) {
                holder.more.setVisibility(View.GONE);
            } else {
                holder.more.setVisibility(View.VISIBLE);
            }
            // The post id is set as the button's tag so the listener can find this button again
            // inside the row with findViewWithTag and anchor the menu to it.
            holder.more.setTag(bean.getFriends_circle_id());
            holder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ImageView imageView = rowView.findViewWithTag(bean.getFriends_circle_id());
                    initMenu(imageView, bean, bean.getFriends_circle_id());
                }
            });
            holder.img_linear.removeAllViews();
            if (bean.getFriends_circle_img().size() > 0) {
                for (int j = 0; j < bean.getFriends_circle_img().size(); j++) {
                    final ImageView imageView = new ImageView(mContext);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(StringUtil.dip2px(mContext, 80), StringUtil.dip2px(mContext, 80));
                    params.rightMargin = 10;
                    imageView.setLayoutParams(params);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    if (bean.getFriends_circle_img().get(j).startsWith("http")) {
                        ImageUtil.loadImage(mContext, imageView, bean.getFriends_circle_img().get(j), 0);
                    } else {
                        ImageUtil.loadImage(mContext, imageView, StringUtil.POST_URL_IMAGE + bean.getFriends_circle_img().get(j), 0);
                    }
                    imageView.setTag(j + "");
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, TaskBigImgActivity.class);
                            intent.putStringArrayListExtra("paths", (ArrayList<String>) bean.getFriends_circle_img());
                            intent.putExtra("title", "缺陷记录图片");
                            intent.putExtra("position", Integer.parseInt(imageView.getTag().toString()));
                            mContext.startActivity(intent);
                        }
                    });
                    holder.img_linear.addView(imageView);
                }
            }
            holder.message_tv.setText(bean.getPinglun_count());
            // FriendAllBean carries is_zan, so here the icon follows whether the current user
            // liked the post: "1" is coloured, any other value gray.
            if ("1".equals(bean.getIs_zan())) {
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.dynamic_ic_like);
                holder.zan_check.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else {
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.dynamic_ic_like_gray);
                holder.zan_check.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
            holder.zan_check.setText(bean.getZan_count());
            final ViewHolder finalHolder = holder;
            holder.zan_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getZan(finalHolder, bean, bean.getFriends_circle_id(), user.getUser_id());
                }
            });
        }
        return convertView;
    }

    public static class ViewHolder {
        ImageView head_img, more;
        TextView name_tv, cityAtime_tv, content_tv, time_tv, message_tv, zan_check;
        LinearLayout img_linear;
    }

    /**
     * Keeps the caller's list itself; getCircleDel later removes entries from this same list.
     */
    public void setData(List<BaseBean> infoBeans) {
        this.infoBeans = infoBeans;
        notifyDataSetChanged();
    }

    /**
     * Builds a popup with the single entry "删除" anchored at view; tapping any entry runs
     * getCircleDel for this post and then dismisses the popup.
     */
    private void initMenu(View view, final FriendAllBean bean, final String sid) {
        List<String> list = new ArrayList<>();
        list.add("删除");
        final PopupWindowUtil popupWindow = new PopupWindowUtil(mContext, list);
        popupWindow.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                getCircleDel(bean, sid);
                popupWindow.dismiss();
            }
        });
        popupWindow.show(view, 1);
    }

    private void getCircleDel(final FriendAllBean bean, final String circleId) {
        // The wait dialog opens before the request and is closed in the finally block whatever the
        // reply.
        final Dialog mDialog = DialogThridUtils.showWaitDialog(mContext, false, false);
        AsyncTaskService service = new AsyncTaskService(mContext, null) {

            @Override
            public BaseResultBean doInBack() {
                // The delete request carries only the circle id; the user's id is not sent.
                return UserService.getFriend_Del(mContext, circleId);
            }

            @Override
            public void onPost(BaseResultBean result) {
                try {
                    // Code 100 counts as success: the post leaves infoBeans through List.remove
                    // and the list redraws; any other code closes the dialog with no message.
                    if (result.getResult() == 100) {
                        infoBeans.remove(bean);
                        notifyDataSetChanged();
                        Toast.makeText(mContext, result.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // An exception while handling the reply still shows the server message before
                    // the finally block closes the dialog.
                    Toast.makeText(mContext, result.getMessage(), Toast.LENGTH_SHORT).show();
                } finally {
                    DialogThridUtils.closeDialog(mDialog);
                }
            }

        };
        service.start();
    }

    /**
     * Sends one like request, and the reply message tells which way it toggled. The post's bean
     * keeps the new state, so its row shows it again when the list draws it anew.
     */
    private void getZan(final ViewHolder holder, final BaseBean post, final String circleId, final String id) {
        // The dialog blocks further taps until the reply arrives, and the finally block below
        // always closes it.
        final Dialog mDialog = DialogThridUtils.showWaitDialog(mContext, false, false);
        AsyncTaskService service = new AsyncTaskService(mContext, null) {

            @Override
            public BaseResultBean doInBack() {
                return UserService.getFriend_good(mContext, circleId, id);
            }

            @Override
            public void onPost(BaseResultBean result) {
                try {
                    // On code 100 the reply data is cast to ZanBean, whose friends_circle_num
                    // becomes the count shown and stored.
                    if (result.getResult() == 100) {
                        ZanBean bean = (ZanBean) result.getData();
                        // The new state is read from the exact message text: only "点赞成功" counts as
                        // liked, any other message with code 100 as not liked.
                        if (result.getMessage().equals("点赞成功")) {
                            Drawable drawable = mContext.getResources().getDrawable(R.drawable.dynamic_ic_like);
                            holder.zan_check.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        } else {
                            Drawable drawable = mContext.getResources().getDrawable(R.drawable.dynamic_ic_like_gray);
                            holder.zan_check.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        }
                        holder.zan_check.setText(bean.getFriends_circle_num());
                        // Only FriendAllBean stores a liked flag; a FriendBean keeps just the
                        // count, since getView derives its icon from the count.
                        if (post instanceof FriendAllBean) {
                            ((FriendAllBean) post).setIs_zan(result.getMessage().equals("点赞成功") ? "1" : "0");
                            ((FriendAllBean) post).setZan_count(bean.getFriends_circle_num());
                        } else {
                            ((FriendBean) post).setZan_count(bean.getFriends_circle_num());
                        }
                        // Redrawing rebinds visible rows from the updated beans, so the values
                        // written to the holder above are set again from the bean.
                        notifyDataSetChanged();
                        Toast.makeText(mContext, result.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // If the success path throws, the counter turns gray and its shown number
                    // drops by one, e.g. "3" becomes "2" and "1" becomes "0"; the bean is left
                    // unchanged, so the next redraw shows its stored values again.
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.dynamic_ic_like_gray);
                    holder.zan_check.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    Integer num = Integer.parseInt(holder.zan_check.getText().toString());
                    if (num == 1) {
                        holder.zan_check.setText("0");
                    } else {
                        holder.zan_check.setText((num - 1) + "");
                    }
                    Toast.makeText(mContext, result.getMessage(), Toast.LENGTH_SHORT).show();
                } finally {
                    DialogThridUtils.closeDialog(mDialog);
                }
            }

        };
        service.start();
    }
}
