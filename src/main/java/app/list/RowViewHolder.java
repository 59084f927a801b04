/*
 * Holds the icon and title views of one action row, looked up once by id from the row layout.
 */
package app.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.garlavik.android.R;

/**
 * Action Row
 */
public final class RowViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_VALUE;

    public final View itemView;
    public final ImageView icon;
    public final TextView title;

    static {
        DEFAULT_VALUE = 0;
    }

    public RowViewHolder(View view) {
        super(view);
        this.itemView = view;
        // If the inflated layout lacks these ids, findViewById returns null and the fields stay
        // null.
        icon = (ImageView) view.findViewById(R.id.icon);
        title = (TextView) view.findViewById(R.id.title);
    }
}
