/*
 * Turns three parallel arrays (category ids, names and image resource ids) into grid cells, one
 * for each entry of the name array. Every cell shows the name on two buttons, keeps the id in a
 * text view and sets the image as background. Four views in each cell (the image, the two layouts
 * and the alldata button) all open MainActivity with the same extras: the name, the id and the
 * IsSoundPlay value passed to the constructor.
 */
package com.lordevia.kbc2015;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

@SuppressLint("ViewHolder")
public class category_grid extends BaseAdapter {
    private final String[] catname;
    private final String[] catid;
    private final String IsSoundPlay;
    LayoutInflater inflater;
    final Animation animTranslate;
    private Context mContext;
    private final int[] category_img;

    /**
     * The arrays are stored by reference, not copied; catid and category_imgs must be at least as
     * long as catnamearray, or getView fails with an index error.
     */
    public category_grid(Context c, String[] catid, String[] catnamearray,String IsSoundPlay , int[] category_imgs) {
        mContext = c;
        this.catid = catid;
        this.catname = catnamearray;
        this.IsSoundPlay = IsSoundPlay;
        this.category_img = category_imgs;
        animTranslate = AnimationUtils.loadAnimation(mContext, R.anim.anim_scale);
    }

    /**
     * The name array alone sets the cell count.
     */
    public int getCount() {
        return catname.length;
    }

    /**
     * No item object is exposed; cells read the arrays by position instead.
     */
    public Object getItem(int position) {
        return null;
    }

    /**
     * Every position reports the same id, 0.
     */
    public long getItemId(int position) {
        return 0;
    }

    /**
     * A new view is inflated on every call and convertView is ignored, which is why the ViewHolder
     * lint warning is suppressed on the class.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View itemView = inflater.inflate(R.layout.grid_item, parent, false);

        final Button name = (Button) itemView.findViewById(R.id.catname);
        final TextView id = (TextView) itemView.findViewById(R.id.catid);
        final Button alldata = (Button) itemView.findViewById(R.id.alldata);
        final ImageView category_image = (ImageView) itemView.findViewById(R.id.category_image);
        final LinearLayout top_grid = (LinearLayout) itemView.findViewById(R.id.top_grid) ;
        final LinearLayout top_grid_ = (LinearLayout) itemView.findViewById(R.id.top_grid_) ;
        name.setText(catname[position]);
        alldata.setText(catname[position]);
        id.setText(catid[position]);
        // Logs the image resource id beside the name for each cell built.
        Log.i("category_img[position]" , String.valueOf(category_img[position]) + "--" + catname[position]);
        // category_img[position] is used as a drawable resource id.
        category_image.setBackgroundResource(category_img[position]);
        category_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent detail = new Intent(mContext, MainActivity.class);
                Bundle b = new Bundle();
                // The extras are read back from the views, so they equal catname[position] and
                // catid[position].
                b.putString("name", name.getText().toString());
                b.putString("id", id.getText().toString());
                b.putString("IsSoundPlay", IsSoundPlay);
                detail.putExtras(b);
                mContext.startActivity(detail);
            }
        });
        // Same launch as the image click, so tapping the button or either layout has the same
        // result.
        alldata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent detail = new Intent(mContext, MainActivity.class);
                Bundle b = new Bundle();
                b.putString("name", name.getText().toString());
                b.putString("id", id.getText().toString());
                b.putString("IsSoundPlay", IsSoundPlay);
                detail.putExtras(b);
                mContext.startActivity(detail);
            }
        });
        top_grid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent detail = new Intent(mContext, MainActivity.class);
                Bundle b = new Bundle();
                b.putString("name", name.getText().toString());
                b.putString("id", id.getText().toString());
                b.putString("IsSoundPlay", IsSoundPlay);
                detail.putExtras(b);
                mContext.startActivity(detail);
            }
        });

        top_grid_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent detail = new Intent(mContext, MainActivity.class);
                Bundle b = new Bundle();
                b.putString("name", name.getText().toString());
                b.putString("id", id.getText().toString());
                b.putString("IsSoundPlay", IsSoundPlay);
                detail.putExtras(b);
                mContext.startActivity(detail);
            }
        });
        return itemView;
    }
}
