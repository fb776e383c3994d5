/*
 * Fills a RecyclerView with all-time leaderboard rows built from DashboardModel entries, using the
 * same row_dashboard layout and holder fields as the other dashboard adapters. onCreateViewHolder
 * inflates the row and looks up its views once. onBindViewHolder then fills them for each
 * position, numbering rows from their list index. When a row's id matches the uid stored in
 * LoginPrefs, its position is published through the static rank and the static label
 * Dashboard_AllTime.tvrank_alltime, which must be set before binding starts.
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

import com.lordevia.kbc2015.Dashboard_AllTime;
import com.lordevia.kbc2015.Model.DashboardModel;
import com.lordevia.kbc2015.R;
import com.lordevia.kbc2015.widget.CircularImageView;
import com.lordevia.kbc2015.widget.Font;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DashboardAdapter_alltime extends RecyclerView.Adapter<DashboardAdapter_alltime.ViewHolder> {
    private List<DashboardModel> list;
    private Context mContext;
    Activity act;
    public static final String PREFS_NAME = "LoginPrefs";
    SharedPreferences settings;
    String uid;
    public static String rank;

    /**
     * Passing a Context that is not an Activity fails here with ClassCastException. A null list is
     * allowed, because getItemCount then reports zero and no rows are bound.
     */
    public DashboardAdapter_alltime(Context context, List<DashboardModel> itemList) {
        this.list = itemList;
        this.mContext = context;
        act = (Activity) context;
    }

    @Override
    public DashboardAdapter_alltime.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_dashboard, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(DashboardAdapter_alltime.ViewHolder holder, int i) {
        settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        uid = settings.getString("uid", "");
        DashboardModel item = list.get(i);
        Font.Fontawsome.apply(mContext, holder.tvRupeeSign);
        // The serial number comes from the adapter position, not from the model, so it follows the
        // order of the list as given: index 0 shows "1".
        holder.tvSerialId.setText(String.valueOf(i + 1));
        holder.tvUsername.setText(item.getName());
        holder.tvPoints.setText(" " + item.getPoint());
        Log.e("uidddd-", uid);
        // rank is static, so it keeps the last matched rank across adapter instances until the
        // user's row is bound again.
        if (uid.equals(item.getId())) {
            rank = String.valueOf(i + 1);
            Log.e("rankalltime-",rank);
            Dashboard_AllTime.tvrank_alltime.setText("Your Rank : " + rank);
            Dashboard_AllTime.tvrank_alltime.setVisibility(View.VISIBLE);
        }
        Log.e("UserImage-", item.getImage());
        // Picasso shows ic_loading while it fetches the image, fit() scales the image to the
        // view's measured size, and ic_user31 is shown if loading fails. A recycled holder's
        // ImageView gets a new request, which replaces the earlier one.
        Picasso.with(mContext).load(item.getImage()).placeholder(R.drawable.ic_loading).fit().error(R.drawable.ic_user31).into(holder.imgUser);
    }

    @Override
    public int getItemCount() {
        // Returning zero for a null list means onBindViewHolder is never called, so list.get is
        // never reached.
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
