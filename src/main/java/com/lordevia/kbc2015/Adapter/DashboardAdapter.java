/*
 * Shows a list of DashboardModel entries in a RecyclerView as ranked rows, each with a 1-based
 * position, a name, points and a remote avatar. RecyclerView calls onCreateViewHolder to inflate
 * row_dashboard and cache its views in a ViewHolder, then calls onBindViewHolder for each visible
 * position. While binding, each row's id is compared with the uid saved in the LoginPrefs
 * preferences. On a match, the position is written into the static rank and into the static label
 * Dashboard_Today.tvrank_today, so that label must already exist before any rows are bound.
 */
package com.lordevia.kbc2015.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordevia.kbc2015.Dashboard_Today;
import com.lordevia.kbc2015.Model.DashboardModel;
import com.lordevia.kbc2015.R;
import com.lordevia.kbc2015.widget.CircularImageView;
import com.lordevia.kbc2015.widget.Font;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DashboardAdapter extends RecyclerView.Adapter<DashboardAdapter.ViewHolder> {
    private List<DashboardModel> list;
    private Context mContext;
    Activity act;
    public static final String PREFS_NAME = "LoginPrefs";
    SharedPreferences settings;
    String uid;
    public static String rank;

    /**
     * The context must be an Activity, or the cast throws ClassCastException. The list is stored
     * by reference, so later changes to it show up only after the adapter is notified.
     */
    public DashboardAdapter(Context context, List<DashboardModel> itemList) {
        this.list = itemList;
        this.mContext = context;
        act = (Activity) context;
    }

    @Override
    public DashboardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_dashboard, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(DashboardAdapter.ViewHolder holder, int i) {
        // The preferences are read again on every bind, so a uid changed elsewhere takes effect
        // the next time any row is bound.
        settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        uid = settings.getString("uid", "");
        DashboardModel item = list.get(i);
        Font.Fontawsome.apply(mContext, holder.tvRupeeSign);
        holder.tvSerialId.setText(String.valueOf(i + 1));
        holder.tvUsername.setText(item.getName());
        holder.tvPoints.setText(" " + item.getPoint());
        Log.e("uidddd-", uid);
        // The rank is the 1-based position: the user at index 2 gets "Your Rank : 3". Only rows on
        // screen are bound, so the label stays hidden or unchanged until the user's own row has
        // been bound.
        if (uid.equals(item.getId())) {
            rank = String.valueOf(i + 1);
            Log.e("ranktoday-",rank);
            Dashboard_Today.tvrank_today.setText("Your Rank : " + rank);
            Dashboard_Today.tvrank_today.setVisibility(View.VISIBLE);
        }
        Log.e("UserImage-", item.getImage());
        Picasso.with(mContext).load(item.getImage()).placeholder(R.drawable.ic_loading).fit().error(R.drawable.ic_user31).into(holder.imgUser);
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        public TextView tvSerialId, tvUsername, tvPoints, tvRupeeSign;
        public CircularImageView imgUser;

        public ViewHolder(View v) {
            super(v);
            tvSerialId = (TextView) v.findViewById(R.id.txtSerialId);
            tvUsername = (TextView) v.findViewById(R.id.txtUserName);
            tvPoints = (TextView) v.findViewById(R.id.txtPoints);
            tvRupeeSign = (TextView) v.findViewById(R.id.txtRupeesign);
            imgUser = (CircularImageView) v.findViewById(R.id.imageUser);
        }
    }
}
