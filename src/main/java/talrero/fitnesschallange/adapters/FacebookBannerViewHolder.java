package talrero.fitnesschallange.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A Facebook banner row (cell_admob_facebook): an empty container, no banner is loaded into it.
 */
public class FacebookBannerViewHolder extends RecyclerView.ViewHolder {

    public FacebookBannerViewHolder(View itemView) {
        super(itemView);
    }
}
