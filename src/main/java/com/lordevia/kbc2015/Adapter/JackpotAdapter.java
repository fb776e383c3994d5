/*
 * Lists jackpot winners from JackpotModel entries in a RecyclerView, one row_jackpot row each,
 * showing a 1-based serial number, a date, a username and a Picasso-loaded avatar.
 * onCreateViewHolder inflates the row and caches its views in a ViewHolder, and onBindViewHolder
 * fills them by position. Unlike the dashboard adapters, no preferences or rank labels are
 * involved.
 */
package com.lordevia.kbc2015.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordevia.kbc2015.Model.JackpotModel;
import com.lordevia.kbc2015.R;
import com.lordevia.kbc2015.widget.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class JackpotAdapter extends RecyclerView.Adapter<JackpotAdapter.ViewHolder> {
    private List<JackpotModel> list;
    private Context mContext;
    Activity act;

    /**
     * The context must be an Activity, since the cast throws ClassCastException otherwise.
     */
    public JackpotAdapter(Context context, List<JackpotModel> itemList) {
        this.list = itemList;
        this.mContext = context;
        act = (Activity)context;
    }

    @Override
    public JackpotAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_jackpot, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(JackpotAdapter.ViewHolder holder, int i) {
        JackpotModel item = list.get(i);
        Log.e("date","-"+item.getDate());
        // Concatenating with "" turns whatever getDate returns into its string form before it is
        // set on the TextView.
        holder.tvDate.setText(""+item.getDate());
        holder.tvSerialId.setText(String.valueOf(i + 1));
        holder.tvUsername.setText(item.getUsername());
        Log.e("UserImage-", item.getImage());
        // While loading, ic_loading is shown; if the load fails, ic_user31 is shown. fit() sizes
        // the image to the circular view.
        Picasso.with(mContext).load(item.getImage()).placeholder(R.drawable.ic_loading).fit().error(R.drawable.ic_user31).into(holder.imgUser);
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        public TextView tvSerialId, tvUsername, tvPoints,tvDate;
        public CircularImageView imgUser;

        public ViewHolder(View v) {
            super(v);
            tvSerialId = (TextView) v.findViewById(R.id.txtSerialId_jackpot);
            tvUsername = (TextView) v.findViewById(R.id.txtUserName);
            imgUser = (CircularImageView) v.findViewById(R.id.imageUser);
            tvDate = (TextView)v.findViewById(R.id.tvjackpotwindater);
        }
    }
}
