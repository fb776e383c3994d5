/*
 * Renders this week's leaderboard from a list of DashboardModel entries, one row_dashboard row per
 * entry. Each bind shows the position counted from 1, the name, the points and an avatar loaded
 * with Picasso. The bind also checks the row's id against the uid kept in LoginPrefs; the matching
 * row sets the static rank and reveals the static Dashboard_ThisWeek.tvrank_week label. That label
 * therefore has to be assigned before the list is displayed.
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

import com.lordevia.kbc2015.Dashboard_ThisWeek;
import com.lordevia.kbc2015.Model.DashboardModel;
import com.lordevia.kbc2015.R;
import com.lordevia.kbc2015.widget.CircularImageView;
import com.lordevia.kbc2015.widget.Font;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DashboardAdapter_thisweek extends RecyclerView.Adapter<DashboardAdapter_thisweek.ViewHolder> {
    private List<DashboardModel> list;
    private Context mContext;
    Activity act;
    public static final String PREFS_NAME = "LoginPrefs";
    SharedPreferences settings;
    String uid;
    public static String rank;

    /**
     * The cast requires an Activity context. The list is kept as given and is only read by the
     * binding methods.
     */
    public DashboardAdapter_thisweek(Context context, List<DashboardModel> itemList) {
        this.list = itemList;
        this.mContext = context;
        act = (Activity) context;
    }

    @Override
    public DashboardAdapter_thisweek.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_dashboard, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(DashboardAdapter_thisweek.ViewHolder holder, int i) {
        settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The uid is read from preferences on every bind, instead of once in the constructor, so
        // each row is compared against the current saved value.
        uid = settings.getString("uid", "");
        DashboardModel item = list.get(i);
        Font.Fontawsome.apply(mContext, holder.tvRupeeSign);
        holder.tvSerialId.setText(String.valueOf(i + 1));
        holder.tvUsername.setText(item.getName());
        holder.tvPoints.setText(" " + item.getPoint());
        Log.e("uidddd-", uid);
        // A match records position plus one. The rank changes only when the user's row is bound,
        // so scrolling other rows into view leaves the label as it is.
        if (uid.equals(item.getId())) {
            rank = String.valueOf(i + 1);
            Log.e("rankthisweek-",rank);
            Dashboard_ThisWeek.tvrank_week.setText("Your Rank : " + rank);
            Dashboard_ThisWeek.tvrank_week.setVisibility(View.VISIBLE);
        }
        Log.e("UserImage-", item.getImage());
        Picasso.with(mContext).load(item.getImage()).placeholder(R.drawable.ic_loading).fit().error(R.drawable.ic_user31).into(holder.imgUser);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which keeps RecyclerView from asking for any position.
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
